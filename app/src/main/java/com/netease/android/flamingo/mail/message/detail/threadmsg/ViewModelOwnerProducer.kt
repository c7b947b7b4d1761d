/*
 * Wraps an owner-producing lambda as a function class. Each call forwards to it and returns
 * whatever it gives.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
