/*
 * Wraps an owner producer and forwards each call to it without caching, so every invoke reruns
 * ownerProducer.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerProducer2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
