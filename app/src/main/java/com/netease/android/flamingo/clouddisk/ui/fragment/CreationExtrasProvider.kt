/*
 * Supplies CreationExtras for creating a ViewModel. An explicit producer wins; if there is none,
 * the owner's default extras are used when it has a default factory, and empty extras otherwise.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * CreationExtrasProvider - 提供 CreationExtras 的 lambda
 */
internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Since the producer returns a non-null value, the lazy owner is only resolved when no
        // producer was given.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
