package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProducer(
    private val ownerProducer: () -> Any?
) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // The producer must return a non-null ViewModelStoreOwner, else this cast throws.
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
