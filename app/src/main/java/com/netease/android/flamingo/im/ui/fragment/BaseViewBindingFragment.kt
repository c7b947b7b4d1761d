/*
 * Lets subclasses supply their view through a ViewBinding instead of a layout resource id.
 */
package com.netease.android.flamingo.im.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingFragment : BaseIMFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null binding makes onCreateView return null, so the fragment gets no view.
        return initViewBinding(inflater, container)?.root
    }

    abstract fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding?

    @Deprecated("")
    override fun getLayoutResId(): Int {
        // Returns 0 because the view comes from initViewBinding rather than from a layout id.
        return 0
    }

}
