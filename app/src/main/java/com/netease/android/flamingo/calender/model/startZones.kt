/*
 * Same shape as endZones: one defaulted id string, and toString reporting only that id.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class startZones(
    var id:String = "290",
):
    BaseModel {
    override fun toString(): String {
        return "startZones(id='$id')"
    }
}
