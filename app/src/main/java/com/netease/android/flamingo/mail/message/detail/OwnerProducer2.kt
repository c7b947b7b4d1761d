/*
 * Each call runs the producer and casts its result to ViewModelStoreOwner; other types throw
 * ClassCastException.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer2(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
