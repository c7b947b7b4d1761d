/*
 * Calls the producer on each invocation and returns that owner's store, throwing
 * ClassCastException if the owner is not a ViewModelStoreOwner.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ThreadMessageStoreProvider6(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
