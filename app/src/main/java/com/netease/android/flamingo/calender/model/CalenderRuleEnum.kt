/*
 * Lists repeat rules with numeric ids 0 to 6 and display labels loaded from string resources.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.calender.R

enum class CalenderRuleEnum(val id: Int, val value: String) {
    /**
     * Each label is resolved once, when the enum class is first initialized, not on each access.
     */
    NO(0, getString(R.string.calendar__s_un_repeat)),
    DAY(1, getString(R.string.calendar__s_every_day_repeat)),
    WORK_DAY(2, getString(R.string.calendar__s_every_workday_repeat)),
    WEEK(3, getString(R.string.calendar__s_every_week_repeat)),
    MONTH(4, getString(R.string.calendar__s_every_month_repeat)),
    YEAR(5, getString(R.string.calendar__s_every_year_repeat)),
    CUSTOM(6, "")
}
