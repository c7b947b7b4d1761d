/*
 * Hands back the view model store belonging to the owner from the lazy delegate, and resolves that
 * owner on first read.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** ViewModelLazy lambda #3*/
class SingleMessageFragmentViewModelLambda3(val `$owner$delegate`: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
  override operator fun invoke(): ViewModelStore {
    val owner by `$owner$delegate`;
    return owner.viewModelStore
  }
}
