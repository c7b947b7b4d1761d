/*
 * Yields the captured fragment unchanged, which lets the fragment serve as the view model store
 * owner.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.fragment.app.Fragment

/** ViewModelLazy lambda #6*/
class SingleMessageFragmentViewModelLambda6(
  val `$this_viewModels`: Fragment
) : Function0<Fragment> {
  override operator fun invoke(): Fragment {
    return `$this_viewModels`
  }
}
