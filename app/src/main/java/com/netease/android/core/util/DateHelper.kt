package com.netease.android.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateHelper {

    /**
     * Month and day of the date, e.g. 03月08日.
     */
    fun formatDate(date: Date): String {
        return SimpleDateFormat("MM月dd日", Locale.CHINA).format(date)
    }
}
