/*
 * Holds one id string with a preset default; toString prints only it.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class endZones(
    var id:String = "290",
):BaseModel {

    override fun toString(): String {
        return "endZones(id='$id')"
    }
}
