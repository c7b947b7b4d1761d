/*
 * Wraps a signature name for editing: name stays as loaded while nameEditing takes changes, so
 * modified() compares the two and checkValidOrEmpty() returns an error message or an empty string.
 */
package com.netease.android.flamingo.mail.signature.model

import android.content.Context
import android.text.TextUtils
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.mail.R

data class SignatureNameModel(
    var modelId: Int,
    var name: String
) : SignatureDetailEditModel {

    /**
     * Starts equal to name, so a newly built model reports no modification.
     */
    var nameEditing = name

    override fun isContentEmpty(): Boolean {
        return TextUtils.isEmpty(nameEditing)
    }

    override fun modified(): Boolean {
        return name != nameEditing
    }

    override fun checkValidOrEmpty(context: Context): String {
        // Both empty text and names longer than 25 characters fail; a 25-character name passes and
        // a 26-character one returns the message.
        return if (isContentEmpty() || nameEditing.length > 25) {
            getString(R.string.mail__t_signature_name_overranging)
        } else ""
    }

    override val id: Int
        get() = modelId

    override val itemType: Int
        get() = 1
}
