/*
 * Holds one mail rule as Gson data, with its condition and action lists, flags, id and name, each
 * under the JSON key in its annotation.
 */
package com.netease.android.flamingo.mail.data.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * Every parameter has a default, so a Kotlin no-arg constructor exists and missing keys keep false
 * or "autoReply".
 */
data class Item(
    @SerializedName("actions")
    var actions: List<Action>? = null,
    @SerializedName("condictions")
    var condictions: List<Condiction>? = null,
    @SerializedName("continue")
    var continueX: Boolean? = false,
    @SerializedName("disabled")
    var disabled: Boolean? = false,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = "autoReply"
) : BaseModel
