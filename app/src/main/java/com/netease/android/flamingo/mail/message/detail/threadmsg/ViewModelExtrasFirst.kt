/*
 * Supplies CreationExtras for a view model lookup, as a function object that can be passed
 * wherever a producer lambda is expected.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasFirst(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The caller's producer wins. If there is none, or it returns null, the owner's default
        // extras are used, and Empty is the last resort.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
