/*
 * Returns the view model factory, preferring the default factory of the owner resolved through the
 * lazy delegate.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** ViewModelLazy lambda #5*/
class SingleMessageFragmentViewModelLambda5(
  val `$this_viewModels`: Fragment,
  val `$owner$delegate`: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
  override operator fun invoke(): ViewModelProvider.Factory {
    val owner by `$owner$delegate`;
    // If the owner is not a HasDefaultViewModelProviderFactory, the captured fragment's default
    // factory is used as the fallback.
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: `$this_viewModels`.defaultViewModelProviderFactory
  }
}
