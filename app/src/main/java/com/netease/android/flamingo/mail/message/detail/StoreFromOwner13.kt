/*
 * Returns the lazily resolved owner's ViewModelStore; the first call forces the Lazy to
 * initialize.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreFromOwner13(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
