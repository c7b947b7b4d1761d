/*
 * Yields the ViewModelStore of the owner held in the Lazy, initializing that owner on first use.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreFromOwner18(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
