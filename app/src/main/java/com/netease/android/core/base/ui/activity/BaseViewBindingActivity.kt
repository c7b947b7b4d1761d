/*
 * A base activity whose layout comes from a subclass-built view binding, with the binding's root
 * set as the content view in onCreate.
 */
package com.netease.android.core.base.ui.activity

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingActivity<VB : ViewBinding> : BaseActivity() {
    override fun getLayoutResId(): Int = 0

    abstract fun initViewBinding(): VB

    /**
     * The binding is built once, on first access.
     */
    val binding: VB by lazy {
        initViewBinding()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
