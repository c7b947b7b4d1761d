/*
 * Supplies CreationExtras in a fixed order. A given extrasProducer comes first. Next come the
 * owner's default extras, if the owner provides a default factory. Otherwise CreationExtras.Empty
 * is used. Reading ownerDelegate resolves its lazy owner.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsDefaultExtrasProducer3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
