/*
 * Defers data loading until the fragment first resumes; later resumes skip startLoading while
 * isDataLoaded stays true.
 */
package com.netease.android.core.base.ui.fragment

@Suppress("MemberVisibilityCanBePrivate")
abstract class LazyLoadFragment : BaseFragment() {

    var isDataLoaded = false

    abstract fun startLoading()

    private fun lazyLoad() {
        if (!isDataLoaded) {
            startLoading()
            isDataLoaded = true
        }
    }

    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

}
