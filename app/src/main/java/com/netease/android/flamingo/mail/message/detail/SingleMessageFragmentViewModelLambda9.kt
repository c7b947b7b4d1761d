/*
 * Selects creation extras for a view model, using the optional producer's result first and the
 * owner's default extras second.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** ViewModelLazy lambda #9*/
class SingleMessageFragmentViewModelLambda9(
  val `$extrasProducer`: Function0<CreationExtras>?,
  val `$owner$delegate`: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
  override operator fun invoke(): CreationExtras {
    // If the producer is null or returns null, the owner path below is taken.
    val extras = `$extrasProducer`?.invoke()
    if (extras != null) {
      return extras
    }
    val owner by `$owner$delegate`
    // The cast fails for owners without a default provider factory, and those get
    // CreationExtras.Empty.
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
  }
}
