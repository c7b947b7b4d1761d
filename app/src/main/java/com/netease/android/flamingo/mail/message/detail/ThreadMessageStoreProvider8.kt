/*
 * Gets the owner from the producer on every call and casts it; any other type throws
 * ClassCastException.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ThreadMessageStoreProvider8(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
