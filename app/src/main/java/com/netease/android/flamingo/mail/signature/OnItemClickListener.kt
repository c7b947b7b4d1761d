/*
 * Reports either a chosen signature style item or a cancelled choice.
 */
package com.netease.android.flamingo.mail.signature

import com.netease.android.flamingo.mail.signature.model.SignatureStyleItemModel

interface OnItemClickListener {
    fun onItemClick(itemData: SignatureStyleItemModel)
    fun onCancel()
}
