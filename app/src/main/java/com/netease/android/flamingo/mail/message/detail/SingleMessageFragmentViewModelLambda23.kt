/*
 * Returns the view model store of the owner held in the lazy delegate; the first access resolves
 * that owner.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** ViewModelLazy lambda #23*/
class SingleMessageFragmentViewModelLambda23(val `$owner$delegate`: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
  override operator fun invoke(): ViewModelStore {
    val owner by `$owner$delegate`;
    return owner.viewModelStore
  }
}
