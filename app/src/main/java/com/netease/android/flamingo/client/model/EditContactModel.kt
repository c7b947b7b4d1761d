/*
 * Holds one contact row under edit: item keeps the original values while itemEditing takes the
 * user's changes. Every comparison and check trims whitespace first. checkValidOrEmpty yields an
 * empty string for a blank or valid row, otherwise the name error before the email error, and map
 * builds a Contact from the trimmed edited values.
 */
package com.netease.android.flamingo.client.model

import android.content.Context
import android.text.TextUtils
import com.netease.android.core.extension.getQuantityString
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.network.bean.Contact
import com.netease.android.flamingo.common.util.EmailVerifier

data class EditContactModel(
    var modelId: Int,
    val item: ClientDetailModel.Item,
    var position: Int,
    var deleteVisible: Boolean = true,
    val contactId: String? = item.id,
) : ClientDetailEditModel, EditableModel {

    override val id: Int
        get() = modelId

    override val itemType: Int
        get() = 1

    /**
     * Starts as a copy of item's name and email with contactId as id, so modified() stays false
     * until edits change it.
     */
    var itemEditing = ClientDetailModel.Item(
        name = item.name,
        email = item.email,
        id = contactId,
    )

    override fun modified() = isNameModified() || isEmailModified()

    private fun isNameModified() = item.name.trim() != itemEditing.name.trim()

    private fun isEmailModified() = item.email.trim() != itemEditing.email.trim()

    fun isNameEmpty(): Boolean = TextUtils.isEmpty(itemEditing.name.trim())

    fun isEmailEmpty(): Boolean = TextUtils.isEmpty(itemEditing.email.trim())

    override fun isContentEmpty() = isNameEmpty() && isEmailEmpty()

    /**
     * Fails when the trimmed name is blank or longer than 25 characters; a 26-character name gets
     * the hint formatted with 25.
     */
    fun checkName(context: Context) = if (isNameEmpty() || itemEditing.name.trim().length > 25)
        String.format(getQuantityString(R.plurals.contact_name_error_hint, 25), 25)
    else ""

    fun checkEmail(context: Context) = if (isEmailEmpty() || !emailVerifier.verify(itemEditing.email.trim())) {
        context.getString(R.string.contact_email_error_hint)
    } else {
        ""
    }

    override fun checkValidOrEmpty(context: Context): String {
        // A row with both fields blank is accepted rather than flagged.
        if (isContentEmpty()) {
            return ""
        }

        val nameCheckResult = checkName(context)
        val emailCheckResult = checkEmail(context)

        return when {
            !TextUtils.isEmpty(nameCheckResult) -> nameCheckResult
            !TextUtils.isEmpty(emailCheckResult) -> emailCheckResult
            else -> ""
        }
    }

    companion object {
        fun map(model: EditContactModel) = Contact(
            model.contactId,
            model.itemEditing.name.trim(),
            model.itemEditing.email.trim(),
        )

        private val emailVerifier by lazy { EmailVerifier() }
    }
}
