/*
 * Adapts an owner-producing lambda into a Function0; each invocation calls the lambda again,
 * caching nothing itself.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
