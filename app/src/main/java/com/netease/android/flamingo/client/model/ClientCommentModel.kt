/*
 * Comment item for the customer edit list, with itemType 4. It keeps the original comment and
 * edits a separate commentEditing copy, which isContentEmpty, checkValidOrEmpty and modified
 * inspect.
 */
package com.netease.android.flamingo.client.model

import android.content.Context
import android.text.TextUtils

import com.netease.android.core.extension.getQuantityString
import com.netease.android.flamingo.client.R

data class ClientCommentModel(var modelId: Int, val comment: String) : ClientDetailEditModel, EditableModel {

    var commentEditing = comment

    override val itemType: Int
        get() = 4

    /**
     * Comes from modelId, which is mutable, so the id can change after construction.
     */
    override val id: Int
        get() = modelId

    override fun isContentEmpty(): Boolean {
        return TextUtils.isEmpty(commentEditing)
    }

    /**
     * Returns an empty string when the text is empty or at most 200 characters. For example, 201
     * characters returns the plural hint formatted with 200.
     */
    override fun checkValidOrEmpty(context: Context): String {
        if (isContentEmpty()) {
            return ""
        } else if (commentEditing.length > 200) {
            return String.format(
                getQuantityString(R.plurals.comment_edit_error_hint, 200),
                200
            )
        }
        return ""
    }

    override fun modified(): Boolean {
        // Reverting the text to its original value makes this false again.
        return comment != commentEditing
    }
}
