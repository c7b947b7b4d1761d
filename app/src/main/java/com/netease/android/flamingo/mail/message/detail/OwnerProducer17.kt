/*
 * Adapts an untyped producer by casting each result to ViewModelStoreOwner, throwing
 * ClassCastException otherwise.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer17(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
