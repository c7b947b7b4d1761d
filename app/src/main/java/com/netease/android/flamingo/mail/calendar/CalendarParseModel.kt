/*
 * Holds one parsed calendar invite: its method, a propId, and the events Gson reads from the
 * veventList key.
 */
package com.netease.android.flamingo.mail.calendar

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

@Keep
data class CalendarParseModel(
    var method: String? = "",
    var propId: String? = "",
    @SerializedName("veventList") var events: MutableList<Event>? = arrayListOf()
) : BaseModel
