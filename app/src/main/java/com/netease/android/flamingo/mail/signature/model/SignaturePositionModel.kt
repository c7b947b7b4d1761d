/*
 * Holds a position for editing, keeping the original text fixed and checking the editable copy by
 * length when validating.
 */
package com.netease.android.flamingo.mail.signature.model

import android.content.Context
import android.text.TextUtils
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.mail.R

data class SignaturePositionModel(
    var modelId: Int,
    val position: String
) : SignatureDetailEditModel {

    var positionEditing = position

    override fun isContentEmpty(): Boolean {
        return TextUtils.isEmpty(positionEditing)
    }

    override fun modified(): Boolean {
        return position != positionEditing
    }

    override fun checkValidOrEmpty(context: Context): String {
        // Empty text passes this check, so emptiness is reported only through isContentEmpty();
        // 101 characters return the message.
        return if (positionEditing.length > 100) {
            getString(R.string.mail__t_signature_position_overranging)
        } else ""
    }

    override val id: Int
        get() = modelId

    override val itemType: Int
        get() = 2
}
