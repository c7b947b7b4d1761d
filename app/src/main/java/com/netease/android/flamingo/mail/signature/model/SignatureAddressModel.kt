/*
 * Holds an address with an editable copy. The copy is compared against the original and checked
 * for emptiness and length.
 */
package com.netease.android.flamingo.mail.signature.model

import android.content.Context
import android.text.TextUtils
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.mail.R

//地址
data class SignatureAddressModel(var modelId: Int, val address: String) : SignatureDetailEditModel {

    var addressEditing: String = address

    override fun modified(): Boolean {
        return address != addressEditing
    }

    override fun isContentEmpty(): Boolean {
        return TextUtils.isEmpty(addressEditing)
    }

    override fun checkValidOrEmpty(context: Context): String {
        // A 101-character address returns the over-length message. An address of 100 or fewer
        // characters returns an empty string, meaning it is valid.
        if (addressEditing.length > 100) {
            return getString(R.string.mail__t_signature_position_overranging)
        }

        return ""
    }

    override val id: Int
        get() = modelId

    override val itemType: Int
        get() = 3

}
