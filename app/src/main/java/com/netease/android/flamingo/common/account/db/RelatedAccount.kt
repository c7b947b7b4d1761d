/*
 * One sender identity of an account; toMailAddress uses senderName as the display name, or
 * nickName when senderName is null.
 */
package com.netease.android.flamingo.common.account.db

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.model.MailAddress

data class RelatedAccount(
    val nickName: String?,
    val senderName: String?,
    val email: String,
    val delegatedSend: Boolean,
    var isDefaultSender: Boolean,
) : BaseModel {

    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it, and
     * copy() resets it to TYPE_MAIN.
     */
    var type: Int = TYPE_MAIN  // 0: 主账号；1: 别名； 2: POP账号

    fun toMailAddress() = MailAddress(senderName ?: nickName, email)

    companion object {

        const val TYPE_MAIN = 0
        const val TYPE_ALIAS = 1
        const val TYPE_POP = 2
    }
}
