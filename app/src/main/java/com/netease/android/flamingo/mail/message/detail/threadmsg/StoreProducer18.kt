/*
 * Yields a ViewModelStore for the lazily resolved owner by passing the Lazy itself, with a fixed
 * label string, to StoreAndTextHelpers.viewModelStoreOf.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import android.support.v4.media.StoreAndTextHelpers
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class StoreProducer18(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return StoreAndTextHelpers.viewModelStoreOf(ownerDelegate, "owner.viewModelStore")
    }
}
