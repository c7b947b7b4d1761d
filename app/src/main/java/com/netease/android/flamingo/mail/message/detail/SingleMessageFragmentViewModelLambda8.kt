/*
 * Gives the view model store of the owner from the lazy delegate, so the owner is resolved only
 * when the store is first needed.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** ViewModelLazy lambda #8*/
class SingleMessageFragmentViewModelLambda8(val `$owner$delegate`: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
  override operator fun invoke(): ViewModelStore {
    val owner by `$owner$delegate`;
    return owner.viewModelStore
  }
}
