/*
 * Carries mailbox settings read from the JSON keys named in the Gson annotations, plus helpers
 * that turn nullable fields into defaults or yes/no answers.
 */
package com.netease.android.flamingo.mail.data.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class UserMailBoxConfig(
    @SerializedName("pref_smtp_max_num_rcpts")
    val maxReceiversCount: Int?,
    @SerializedName("aftersend_saveaddr")
    var saveAddAfterSend: Int?,
    @SerializedName("ntes_defined")
    val folderFoldStatus: String?,
    @SerializedName("refuselist")
    val refuselist: String? = null,
    @SerializedName("safelist")
    val safelist: String? = null,
    @SerializedName("x-hm-top-mail-limit")
    val topLimit: Int? = null,
    @SerializedName("system_sender_list")
    val systemSenderList: ArrayList<String>? = null,
    var replyf: Int = 2,
    @SerializedName("ntes_option")
    var ntesOption: String = "2000000100100090",
    @SerializedName("perm_recall_mail")
    var permRecallMail: Boolean = true
) : BaseModel {
    /**
     * Falls back to 500 when no recipient limit is set.
     */
    fun maxReceiversCountOrDefault(): Int{
        return maxReceiversCount ?: 500
    }

    /**
     * A missing top-mail limit reads as 0.
     */
    fun topLimitOrZero(): Int{
        return topLimit?:0
    }


    /**
     * Needs an exact, case-sensitive match against the list; a null list gives false.
     */
    fun isSystemSender(email: String): Boolean {
        return systemSenderList?.contains(email) == true
    }


    /**
     * Only the value 1 counts as enabled; null or any other number gives false.
     */
    fun isAutoSave(): Boolean{
        return saveAddAfterSend == 1
    }
}
