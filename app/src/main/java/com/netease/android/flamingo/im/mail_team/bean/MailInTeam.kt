/*
 * Holds one mail shared into a team; JSON keys email and createTime fill sharerEmail and
 * shareTime. Sender fields stay null until parseAddress reads them from the from header.
 */
package com.netease.android.flamingo.im.mail_team.bean

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.util.fetchMailAddressList

data class MailInTeam(
    @SerializedName("email") val sharerEmail: String?,
    @SerializedName("createTime") val shareTime: String?,
    val msgId: String?,
    val emailTid: String?,
    val emailMid: String?,
    var subject: String?,
    val from: String?,
    val to: String?,
    val summary: String?,
    val sentDate: String?,
    val receivedDate: String?,
    val attachments: List<Attachment>?,
) : BaseModel {
    var senderName: String? = null
    var senderEmail: String? = null
    var senderAvatar: String? = null

    // 分享者名字和头像
    var sharerName: String? = null
    var sharerAvatar: String? = null

    fun parseAddress() {
        // Expects from to yield at least one address; only the first is kept.
        val address = fetchMailAddressList(from)
        senderName = address[0].personal
        senderEmail = address[0].address
    }
}
