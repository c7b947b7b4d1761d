/*
 * Supplies CreationExtras by preferring the given producer, then the owner's default extras if it
 * implements HasDefaultViewModelProviderFactory, and finally CreationExtras.Empty.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider19(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading ownerDelegate.value here initializes the Lazy owner only on this fallback path.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
