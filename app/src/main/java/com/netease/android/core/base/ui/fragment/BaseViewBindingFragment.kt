/*
 * Supplies the fragment's root view from a binding that the subclass builds in initViewBinding,
 * created lazily on first access.
 */
package com.netease.android.core.base.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseViewBindingFragment<VB : ViewBinding> : BaseFragment() {
    val viewBinding: VB by lazy { initViewBinding() }
    override fun getRootView(): View? = viewBinding.root

    /**
     * viewBinding 初始化
     */
    abstract fun initViewBinding(): VB

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
    }
}
