package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    /**
     * The owner is resolved lazily, on the first store request.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
