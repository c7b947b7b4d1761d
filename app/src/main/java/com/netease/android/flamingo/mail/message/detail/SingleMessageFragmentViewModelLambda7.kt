/*
 * Delegates each invocation to the wrapped owner producer and returns its owner directly, without
 * storing it.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelStoreOwner

/** ViewModelLazy lambda #7*/
class SingleMessageFragmentViewModelLambda7(
  val `$ownerProducer`: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
  override operator fun invoke(): ViewModelStoreOwner {
    return `$ownerProducer`.invoke()
  }
}
