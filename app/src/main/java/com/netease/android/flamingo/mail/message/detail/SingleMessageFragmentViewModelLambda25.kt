/*
 * Provides the view model factory by taking the lazily resolved owner's default factory when it
 * has one.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** ViewModelLazy lambda #25*/
class SingleMessageFragmentViewModelLambda25(
  val `$this_viewModels`: Fragment,
  val `$owner$delegate`: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
  override operator fun invoke(): ViewModelProvider.Factory {
    val owner by `$owner$delegate`;
    // If the owner lacks a default factory, the fragment's default factory is returned, so a
    // factory is always produced.
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: `$this_viewModels`.defaultViewModelProviderFactory
  }
}
