/*
 * A headless Fragment base that tells one registered callback each time it attaches to a host, and
 * that can remove itself from its activity.
 */
package com.netease.android.core.permission

import android.content.Context
import androidx.fragment.app.Fragment

open class HolderFragment : Fragment() {

    private var onFragmentAttachedCallback: OnFragmentAttachedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs after super.onAttach on every attach; if no callback is set, nothing happens.
        onFragmentAttachedCallback?.onFragmentAttach()
    }

    /**
     * 从宿主activity中移除
     */
    fun removeSelf() {
        // If the fragment has no activity, the chain stops and nothing is removed.
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    fun setOnFragmentAttachedCallback(onFragmentAttachedCallback: OnFragmentAttachedCallback) {
        this.onFragmentAttachedCallback = onFragmentAttachedCallback
    }

}
