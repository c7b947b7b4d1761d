package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    /**
     * Each call rereads the store from the lazily resolved owner.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
