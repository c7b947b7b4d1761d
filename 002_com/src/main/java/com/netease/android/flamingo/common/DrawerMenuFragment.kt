package com.netease.android.flamingo.common

import com.netease.android.core.base.ui.fragment.LazyLoadFragment

import lib.mail.android.app.common.DrawerMenuContract

/**
 * Base for drawer menu fragments, joining LazyLoadFragment with DrawerMenuContract.
 */
abstract class DrawerMenuFragment : LazyLoadFragment(), DrawerMenuContract {
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
