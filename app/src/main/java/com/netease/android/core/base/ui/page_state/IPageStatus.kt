package com.netease.android.core.base.ui.page_state

import android.view.View

/**
 * The page states a screen can switch between. PageStatusLayout does the work, and screens that
 * hold one forward these calls to it.
 */
interface IPageStatus {

    fun currentPageStatus(): PageStatus

    fun showContent()

    fun showLoading(config: PageStatusConfig? = null)

    fun showError(config: PageStatusConfig? = null)

    fun showEmpty(config: PageStatusConfig? = null)

    fun showNetError(config: PageStatusConfig? = null)

    fun setLoadingView(loadingView: View)

    /**
     * Starts loading the page data. By default it only shows the loading state.
     */
    fun startLoading() {
        showLoading()
    }

    fun showCustomerEmpty(customeView: View)

    fun setPageStatusChangeListener(statusLayoutActionListener: PageStatusLayoutActionListener)
}
