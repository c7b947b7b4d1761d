/*
 * A base dialog fragment that inflates its content through a ViewBinding supplied by the subclass,
 * then passes the root view to the two-argument onCreateView hook before returning it to the
 * fragment framework.
 */
package com.netease.android.flamingo.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.netease.android.flamingo.im.ui.dialog.BaseDialogFragment

/**
 * fragment基类
 * 负责加载布局文件
 */
abstract class BaseViewBindingDlgFragment : BaseDialogFragment() {

    abstract override fun initViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Subclasses inflate here, so any binding field they store is set before the hook below
        // runs.
        val binding = initViewBinding(inflater, container)
        onCreateView(binding.root, savedInstanceState)
        return binding.root
    }

    fun getLayoutResId(): Int {
        return 0
    }
}
