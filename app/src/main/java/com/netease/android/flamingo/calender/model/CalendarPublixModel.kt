/*
 * Represents a selectable privilege option with a check flag; generatePublixModel builds the
 * checked option for a privilege number, and generatePublixUIData turns a label array into 1-based
 * options, checking the one whose id matches.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

class CalendarPublixModel(var id: String, var name: String): BaseModel{
    var check: Boolean = false

    fun generatePublixModel(publixArray: Array<String>, privilege: Int): CalendarPublixModel{
        // Privileges 1 to 4 take label privilege-1; any other value falls back to id "2" with the
        // second label.
        return if (privilege >= 1 && privilege < 5) {
            val publix = CalendarPublixModel(privilege.toString(), publixArray[privilege - 1])
            publix.check = true
            publix
        } else {
            val publix = CalendarPublixModel("2", publixArray[1])
            publix.check = true
            publix
        }
    }

    fun generatePublixUIData(publixArray: Array<String>, checkModel: CalendarPublixModel): java.util.ArrayList<CalendarPublixModel>{
        val result = arrayListOf<CalendarPublixModel>()
        publixArray.forEachIndexed { index, s ->
            val publix = CalendarPublixModel((index + 1).toString(), s)
            publix.check = (checkModel.id == (index + 1).toString())
            result.add(publix)
        }
        return result
    }
}
