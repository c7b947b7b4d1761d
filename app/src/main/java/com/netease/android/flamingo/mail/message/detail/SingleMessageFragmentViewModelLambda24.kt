/*
 * Picks the creation extras for a view model: extras from the optional producer come first, and
 * the owner's default extras are the fallback.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** ViewModelLazy lambda #24*/
class SingleMessageFragmentViewModelLambda24(val `$extrasProducer`: Function0<CreationExtras>?, val `$owner$delegate`: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
  override operator fun invoke(): CreationExtras {
    val extras = `$extrasProducer`?.invoke()
    // A missing producer and a producer that returns null both fall through to the owner.
    if (extras != null) {
      return extras
    }
    val owner by `$owner$delegate`
    // An owner that is not a HasDefaultViewModelProviderFactory gets CreationExtras.Empty.
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
  }
}
