/*
 * Fragment whose fixed layout holds a PageStatusLayout; onInflated puts the subclass's content
 * view inside it, and the fragment then forwards its page-state calls to that layout. Content
 * comes from getContentView or, when that returns null, from inflating getContentLayoutResId, so a
 * subclass must provide one of them. A reload action from the layout calls startLoading, which by
 * default only shows the loading state.
 */
package com.netease.android.core.base.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.netease.android.core.R
import com.netease.android.core.base.ui.page_state.IPageStatus
import com.netease.android.core.base.ui.page_state.PageStatus
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.base.ui.page_state.PageStatusLayout
import com.netease.android.core.base.ui.page_state.PageStatusLayoutActionListener

/**
 * 将内容视图放入 PageStatusLayout，页面状态的操作都交给它处理
 */
abstract class AsyncLoadFragment : LazyLoadFragment(), IPageStatus {

    /**
     * Assigned in onInflated; any page-state method called earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageStatus: IPageStatus

    @CallSuper
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        val statusLayout = view.findViewById<ViewGroup>(R.id.statusLayout)
        // Throws ClassCastException if the view with this id is not a PageStatusLayout.
        pageStatus = statusLayout as PageStatusLayout
        // Inflated with a null root, so layout params from the content layout's root element are
        // not applied.
        val contentView = getContentView()?: View.inflate(context, getContentLayoutResId(), null)
        statusLayout.addView(contentView)
        statusLayout.setContentView(contentView)
        // Runs after pageStatus is set, so the subclass may already switch page states here.
        onContentInflated(contentView, savedInstanceState);
        setPageStatusChangeListener(pageStatusChangeListener)
    }

    open fun getContentView():View?{return null}

    open fun onContentInflated(view: View, savedInstanceState: Bundle?) {

    }

    private val pageStatusChangeListener = object : PageStatusLayoutActionListener {

        @CallSuper
        override fun reload() {
            // Subclasses override startLoading to fetch data, and a reload from the status layout
            // reaches it through this listener.
            startLoading()
        }

        @CallSuper
        override fun openNetworkSetting() {
            super.openNetworkSetting()
        }
    }

    open fun getContentLayoutResId(): Int {
        return 0;
    }

    final override fun getLayoutResId(): Int {
        return R.layout.core__ui_fragment_async_load
    }

    override fun currentPageStatus(): PageStatus {
        return pageStatus.currentPageStatus()
    }

    override fun showContent() {
        return pageStatus.showContent()
    }

    override fun showLoading(config: PageStatusConfig?) {
        return pageStatus.showLoading(config)
    }

    override fun showError(config: PageStatusConfig?) {
        return pageStatus.showError(config)
    }

    override fun showEmpty(config: PageStatusConfig?) {
        return pageStatus.showEmpty(config)
    }

    override fun showNetError(config: PageStatusConfig?) {
        return pageStatus.showNetError(config)
    }

    override fun setLoadingView(loadingView: View) {
        pageStatus.setLoadingView(loadingView)
    }

    override fun startLoading() {
        showLoading()
    }

    override fun showCustomerEmpty(customeView: View) {
        pageStatus.showCustomerEmpty(customeView)
    }

    override fun setPageStatusChangeListener(statusLayoutActionListener: PageStatusLayoutActionListener) {
        pageStatus.setPageStatusChangeListener(statusLayoutActionListener)
    }
}
