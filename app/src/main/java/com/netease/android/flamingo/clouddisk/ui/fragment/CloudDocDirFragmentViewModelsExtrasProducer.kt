/*
 * Supplies the CreationExtras used to build a view model. Extras from an explicit producer take
 * priority, then the owner's default extras if the owner provides them, and otherwise empty
 * extras, so the result is never null.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The owner is only resolved when extrasProducer is absent or returns null.
 */
class CloudDocDirFragmentViewModelsExtrasProducer(
  private val extrasProducer: (() -> CreationExtras?)?,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

  override fun invoke(): CreationExtras {
    // Producer's extras first, then the owner's defaults, then empty extras
    val result = extrasProducer?.invoke()
      ?: ownerDelegate.value.let { owner ->
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
      }
      ?: CreationExtras.Empty
    return result
  }
}
