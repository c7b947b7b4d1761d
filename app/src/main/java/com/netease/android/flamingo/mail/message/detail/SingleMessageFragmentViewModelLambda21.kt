/*
 * Returns the captured fragment itself each time, so the fragment acts as the view model store
 * owner.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.fragment.app.Fragment

/** ViewModelLazy lambda #21*/
class SingleMessageFragmentViewModelLambda21(val `$this_viewModels`: Fragment) : Function0<Fragment> {
  override operator fun invoke(): Fragment {
    return `$this_viewModels`
  }
}
