/*
 * Mutable holder for a list of ColorModel entries, starting empty.
 */
package com.netease.android.flamingo.calender.event

import com.netease.android.flamingo.calender.model.ColorModel

class CalendarColorChangeEvent {
    var colorChangeList: ArrayList<ColorModel> = ArrayList()
}
