/*
 * Holds mail headers that Gson writes under their header names, such as Resent-From and Reply-To;
 * every field defaults to "A".
 */
package com.netease.android.flamingo.mail.data.model.post

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class ReturnHeaders(
    @SerializedName("Resent-From")
    val resentFrom: String = "A",
    val Sender: String = "A",
    @SerializedName("List-Unsubscribe")
    val ListUnsubscribe: String = "A",
    @SerializedName("Reply-To")
    val ReplyTo: String = "A",
    @SerializedName("Original_Account")
    val realSender: String = "A",
) : BaseModel
