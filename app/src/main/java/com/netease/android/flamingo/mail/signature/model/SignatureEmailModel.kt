/*
 * Holds the email-address row of the signature editor. The loaded address stays in email, and the
 * edited text goes into emailEditing.
 */
package com.netease.android.flamingo.mail.signature.model

import android.content.Context
import android.text.TextUtils
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.mail.R

/**
 * 签名设置 - 签名详情编辑 item model - 邮件地址
 **/
data class SignatureEmailModel(
    var modelId: Int,
    val email: String
) : SignatureDetailEditModel {
    override val itemType: Int
        get() = SignatureDetailEditModel.TYPE_COMPANY

    override val id: Int
        get() = modelId

    //编辑中的邮件地址
    var emailEditing = email

    override fun checkValidOrEmpty(context: Context): String {
        // Uses the shared 100-character limit, so 100 characters pass and 101 return the
        // over-length message.
        return if (emailEditing.length > SignatureDetailEditModel.OTHER_LENGTH_LIMIT) {
            getString(R.string.mail__t_signature_position_overranging)
        } else {
            ""
        }
    }

    override fun isContentEmpty(): Boolean {
        return TextUtils.isEmpty(emailEditing)
    }

    override fun modified(): Boolean {
        // Reports a change as soon as the edited text differs from the loaded address, including
        // when the text was cleared.
        return email != emailEditing
    }
}
