/*
 * Returns the ViewModelStore of the lazily resolved owner. The first call forces the Lazy, so the
 * owner must be obtainable by then.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * ViewModelStoreProvider - 提供 ViewModelStore 的 lambda
 */
internal class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
