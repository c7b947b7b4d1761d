/*
 * Supplies CreationExtras for building a ViewModel: the explicit extras producer wins, otherwise
 * the lazy owner's default extras, otherwise CreationExtras.Empty.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ExtrasProducer24(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Returning early here leaves ownerDelegate unresolved; the owner is created only when the
        // producer is absent or yields null.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
