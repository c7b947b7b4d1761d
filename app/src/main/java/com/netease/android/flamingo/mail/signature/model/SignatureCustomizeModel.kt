/*
 * Holds one user-defined signature line for the detail editor. The loaded text stays fixed in
 * customize, while edits go into customizeEditing. The two are compared to detect a change, and
 * the edited text is checked against the shared 100-character limit.
 */
package com.netease.android.flamingo.mail.signature.model

import android.content.Context
import android.text.TextUtils
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.mail.R

/**
 * 签名设置 - 签名详情编辑 item model - 自定义参数
 **/
data class SignatureCustomizeModel(
    var modelId: Int,
    val customize: String,
    var position: Int
) : SignatureDetailEditModel {
    override val itemType: Int
        get() = SignatureDetailEditModel.TYPE_CUSTOMIZE

    override val id: Int
        get() = modelId

    //编辑中的自定义内容
    var customizeEditing = customize

    override fun checkValidOrEmpty(context: Context): String {
        // The check is strictly greater, so 100 characters pass and 101 return the over-length
        // message.
        return if (customizeEditing.length > SignatureDetailEditModel.OTHER_LENGTH_LIMIT) {
            getString(R.string.mail__t_signature_position_overranging)
        } else {
            ""
        }
    }

    /**
     * Ignores customizeEditing, so an item being edited stays equal to another with the same id,
     * original text and position.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignatureCustomizeModel) return false

        if (id != other.id) return false
        if (customize != other.customize) return false
        if (position != other.position) return false

        return true
    }

    override fun isContentEmpty(): Boolean {
        return TextUtils.isEmpty(customizeEditing)
    }

    override fun modified(): Boolean {
        return customize != customizeEditing
    }
}
