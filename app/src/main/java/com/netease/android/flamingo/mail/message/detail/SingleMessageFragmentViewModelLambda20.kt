/*
 * Supplies the factory for a lazily created view model by resolving the owner from the lazy
 * delegate and using its default factory.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** ViewModelLazy lambda #20*/
class SingleMessageFragmentViewModelLambda20(
  val `$this_viewModels`: Fragment,
  val `$owner$delegate`: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
  override operator fun invoke(): ViewModelProvider.Factory {
    val owner = `$owner$delegate`.value
    // If the owner does not implement HasDefaultViewModelProviderFactory, the fragment's own
    // default factory is used instead.
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: `$this_viewModels`.defaultViewModelProviderFactory
  }
}
