/*
 * Adds pull-to-refresh and load-more to AsyncLoadFragment by supplying a list content layout and
 * routing both gestures of its SmartRefreshLayout back to this fragment; subclasses must implement
 * onRefresh, while onLoadMore does nothing unless overridden.
 */
package com.netease.android.core.base.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout

abstract class BaseAsyncLoadListFragment : AsyncLoadFragment(), OnRefreshListener, OnLoadMoreListener {

    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var rvList: RecyclerView

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // Must run first: the super call adds the content layout into the view tree, so the
        // lookups below can reach views inside it.
        super.onInflated(view, savedInstanceState)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        rvList = view.findViewById(R.id.recyclerView)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    abstract override fun onRefresh(@NonNull refreshLayout: RefreshLayout)

    override fun getContentLayoutResId(): Int {
        return R.layout.core__ui_fragment_async_load_list;
    }


}
