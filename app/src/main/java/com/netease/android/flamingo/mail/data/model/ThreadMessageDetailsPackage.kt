/*
 * Pairs a response code with one mail's details, read from the JSON key "var".
 */
package com.netease.android.flamingo.mail.data.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class ThreadMessageDetailsPackage constructor(
    val code: String?,
    @SerializedName("var")
    val data: MailDetailsModel?
) : BaseModel
