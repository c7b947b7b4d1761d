package com.netease.android.flamingo.im.ui.fragment

/**
 * 首次 onResume 时才加载数据的 viewBinding fragment
 */
abstract class LazyLoadFragment : BaseViewBindingFragment() {

    var isDataLoaded = false

    abstract fun startLoading()

    override fun onResume() {
        super.onResume()
        // The flag is set after startLoading, so a throw retries on the next resume.
        if (!isDataLoaded) {
            startLoading()
            isDataLoaded = true
        }
    }
}
