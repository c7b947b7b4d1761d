/*
 * Builds creation extras for a view model: the optional producer's extras are used when it yields
 * any, and otherwise the owner's defaults.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** ViewModelLazy lambda #4*/
class SingleMessageFragmentViewModelLambda4(val `$extrasProducer`: Function0<CreationExtras>?, val `$owner$delegate`: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
  override operator fun invoke(): CreationExtras {
    // The safe call makes a null producer behave like one that returned null.
    val extras = `$extrasProducer`?.invoke()
    if (extras != null) {
      return extras
    }
    val owner by `$owner$delegate`
    // Owners that do not implement HasDefaultViewModelProviderFactory receive
    // CreationExtras.Empty.
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
  }
}
