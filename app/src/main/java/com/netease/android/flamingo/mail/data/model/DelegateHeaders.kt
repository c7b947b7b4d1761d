/*
 * Carries mail header values keyed by their header names, with each header's values kept as a
 * nullable list of strings.
 */
package com.netease.android.flamingo.mail.data.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class DelegateHeaders(
    @SerializedName("Resent-From")
    val resentFrom: List<String>?,
    @SerializedName("Sender")
    val sender: List<String>?,
    @SerializedName("List-Unsubscribe")
    val listUnsubscribe: List<String>?,
    @SerializedName("Reply-To")
    val replyTo: List<String>?,
    @SerializedName("Original_Account")
    val originalAccount: List<String>?
) : BaseModel {
    /**
     * StringBuilder.append writes a null list as the text "null", so absent headers still show up
     * in the output.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("DelegateHeaders(")
            append("resentFrom=").append(resentFrom).append(", ")
            append("sender=").append(sender).append(", ")
            append("listUnsubscribe=").append(listUnsubscribe).append(", ")
            append("replyTo=").append(replyTo).append(", ")
            append("originalAccount=").append(originalAccount).append(')')
        }.toString()
    }
}
