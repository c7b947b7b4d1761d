/*
 * Forwards every call to the wrapped owner producer and returns whatever owner it yields, with no
 * caching of its own.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelStoreOwner

/** ViewModelLazy lambda #22*/
class SingleMessageFragmentViewModelLambda22(val `$ownerProducer`: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
  override operator fun invoke(): ViewModelStoreOwner {
    return `$ownerProducer`.invoke()
  }
}
