/*
 * Holds a company name with an editable copy. The copy is compared against the original, tested
 * for emptiness and limited to 100 characters.
 */
package com.netease.android.flamingo.mail.signature.model

import android.content.Context
import android.text.TextUtils
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.mail.R

//公司
data class SignatureCompanyModel(var modelId: Int, val company: String) : SignatureDetailEditModel {

    var companyEditing: String = company


    /**
     * Compares by value, so typing and then restoring the original text counts as unmodified.
     */
    override fun modified(): Boolean {
        return company != companyEditing
    }

    override fun isContentEmpty(): Boolean {
        return TextUtils.isEmpty(companyEditing)
    }

    override fun checkValidOrEmpty(context: Context): String {
        if (companyEditing.length > 100) {
            return getString(R.string.mail__t_signature_position_overranging)
        }
        return ""
    }

    override val id: Int
        get() = modelId

    override val itemType: Int
        get() = 3
}
