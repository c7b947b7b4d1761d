package com.netease.android.flamingo.common

import com.netease.android.core.base.ui.fragment.LazyLoadFragment

/**
 * Base for drawer menu fragments, joining LazyLoadFragment with DrawerMenuProvider.
 */
abstract class DrawerMenuFragment : LazyLoadFragment(), DrawerMenuProvider {
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
