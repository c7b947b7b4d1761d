/*
 * Represents one selectable calendar color and builds the list for a color picker. catchColor
 * normalizes a color string and falls back to the palette's first entry when the string will not
 * parse. generateColorUIData marks the palette entry that matches the selection as checked, or
 * appends the selected color as an extra checked item.
 */
package com.netease.android.flamingo.calender.model

import android.graphics.Color
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.model.BaseModel

class CalendarColorModel(val color: String) : BaseModel {
    var checked = false


    fun catchColor(c: String, colorArray: Array<String>): String {
        var checkColor = c
        // Strings ending in ffffff or starting with #00 are replaced by a fixed color before
        // parsing.
        if (checkColor.endsWith("ffffff") || checkColor.startsWith("#00")) {
            checkColor = "#14000000"
        }
        try {
            Color.parseColor(checkColor)
        } catch (e: Exception) {
            if (AppContext.isDebug()) {
                UIThreadHelper.toast("颜色异常color:$checkColor")
            }
            e.printStackTrace()

            // Here colorArray must be non-empty, otherwise indexing throws.
            checkColor = colorArray[0]
        }
        return checkColor
    }

    fun generateColorUIData(
        colorArray: Array<String>,
        checkModel: CalendarColorModel
    ): ArrayList<CalendarColorModel> {
        val result = arrayListOf<CalendarColorModel>()
        var checkPos = -1
        // If the selected color appears more than once, only its last index stays as checkPos.
        colorArray.forEachIndexed { index, s ->
            if (checkModel.color == s) {
                checkPos = index
            }
            result.add(
                CalendarColorModel(s).apply {
                    checked = false
                }
            )
        }
        // Example: with a palette of 5 colors that lacks the selected one, the result has 6 items,
        // and only the appended last item is checked.
        if (checkPos != -1) {
            result[checkPos].checked = true
        } else {
            result.add(
                CalendarColorModel(checkModel.color).apply {
                    checked = true
                }
            )
        }
        return result
    }

}
