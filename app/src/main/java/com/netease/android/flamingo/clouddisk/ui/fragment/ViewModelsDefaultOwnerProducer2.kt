/*
 * Calls ownerProducer again on each invoke. Nothing is cached here, so any caching is left to the
 * caller, for example a Lazy.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsDefaultOwnerProducer2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
