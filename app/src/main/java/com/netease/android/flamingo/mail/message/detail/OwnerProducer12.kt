/*
 * Casts the wrapped producer's result to ViewModelStoreOwner on each call; a non-owner throws
 * ClassCastException.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer12(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
