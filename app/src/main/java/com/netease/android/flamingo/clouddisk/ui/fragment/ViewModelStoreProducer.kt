/*
 * Supplies the ViewModelStore of a lazily held owner, resolving that owner through the Lazy only
 * when invoked.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
