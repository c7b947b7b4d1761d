/*
 * Plain record of an id, key, nullable content and offset, and an integer seq; every field
 * defaults.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class ZoneInfo (
    var id:String = "",
    var key:String = "",
    var content:String? = "",
    var offset:String? = "",
    var seq:Int = 0
): BaseModel
