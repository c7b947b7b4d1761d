/*
 * Supplies CreationExtras for ViewModel creation, preferring the optional producer's extras, else
 * the owner's default extras, or CreationExtras.Empty when the owner has no default factory.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

internal class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner is only resolved when no explicit extras are supplied
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        val ownerProvider = (owner as? HasDefaultViewModelProviderFactory)
        return ownerProvider?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
