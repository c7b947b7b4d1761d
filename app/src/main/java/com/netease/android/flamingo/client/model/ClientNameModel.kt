/*
 * Backs the client name row. nameEditing holds the edited text, and comparing it with the original
 * name drives modified, the emptiness check and the length check.
 */
package com.netease.android.flamingo.client.model

import android.content.Context
import android.text.TextUtils

import com.netease.android.core.extension.getQuantityString
import com.netease.android.flamingo.client.R

/**
 * 客户名称
 */
data class ClientNameModel(
    var modelId: Int,
    val name: String,
) : ClientDetailEditModel, EditableModel {

    /**
     * Starts equal to name, so modified() stays false until the text is edited.
     */
    var nameEditing = name

    override val itemType: Int = ClientDetailEditModel.TYPE_NAME

    override val id: Int
        get() = modelId

    override fun isContentEmpty(): Boolean {
        return TextUtils.isEmpty(nameEditing)
    }

    override fun modified(): Boolean {
        return name != nameEditing
    }

    override fun checkValidOrEmpty(context: Context): String {
        // An empty name returns an empty string here, so no message is shown.
        if (isContentEmpty()) {
            return ""
        }
        // Names over 50 characters return the hint: 51 characters fail and 50 pass.
        if (nameEditing.length > 50) {
            return getQuantityString(R.plurals.corp_name_edit_error_hint, 50).format(50)
        }
        return ""
    }
}
