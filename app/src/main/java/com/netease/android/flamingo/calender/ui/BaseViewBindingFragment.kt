/*
 * Lets subclasses build their view from a ViewBinding instead of a layout resource. getLayoutResId
 * returns 0, and onCreateView takes its root from the subclass's initViewBinding.
 */
package com.netease.android.flamingo.calender.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.netease.android.core.base.ui.fragment.BaseFragment

abstract class BaseViewBindingFragment : BaseFragment() {

    override fun getLayoutResId() = 0

    abstract fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding?

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = initViewBinding(inflater, container)
        // A null binding gives a null view, so the fragment shows no UI.
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
