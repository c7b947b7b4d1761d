/*
 * Event that reports a signature being deleted, created or updated, carrying its id and, where
 * available, the signature model.
 */
package com.netease.android.flamingo.mail.signature

import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel

data class SignatureUpdateEvent(val signId: Long, val type: Int, val signature: SignatureListItemModel?) {
    companion object {
        const val TYPE_DELETE = 1
        const val TYPE_CREATE = 2
        const val TYPE_UPDATE = 5
    }
}
