/*
 * Shows the companies contacted recently, grouped under sticky headers built from each row's
 * date_time, with a marker on the last row. Data reaches the adapter only through
 * clientHomeListObserver. That observer watches the clientHomeList shared by the parent
 * ClientHomeTabFragment, and pull-to-refresh asks the same parent view model to reload. A
 * time-zone change event rebinds every row so the date headers are formatted again. The fragment
 * must be hosted by a ClientHomeTabFragment, because it casts its parent directly.
 */
package com.netease.android.flamingo.client.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.flamingo.common.event.TimeZoneChangedEvent
import com.netease.android.core.event.TimeZoneEventKey
import com.netease.android.core.extension.getColor
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.adapter.ClientRecentAdapter
import com.netease.android.flamingo.client.databinding.ClientFragmentRecentContactBinding
import com.netease.android.flamingo.client.model.ClientHomeListModel
import com.netease.android.flamingo.client.ui.view.BottomDecoration
import com.netease.android.flamingo.client.utils.ClientUtils
import com.netease.android.flamingo.common.ui.library.stickydecoration.StickyDecoration
import com.netease.android.flamingo.mail.stickydecoration.library.listener.GroupListener

import com.jeremyliao.liveeventbus.LiveEventBus

class RecentContactFragment : LazyLoadFragment() {

    private var mBinding: ClientFragmentRecentContactBinding? = null
    var adapter: ClientRecentAdapter = ClientRecentAdapter()

    /**
     * If the list is null or empty on success, the empty view is shown and the adapter keeps
     * whatever rows it had. Any status other than SUCCESS ends the refresh as failed and leaves
     * the empty view unchanged.
     */
    private val clientHomeListObserver = Observer<Resource<ClientHomeListModel>> {
        if (it.status == Status.SUCCESS) {
            if (it.data?.recent_company_list.isNullOrEmpty()) {
                mBinding?.empty?.visibility = View.VISIBLE
                mBinding?.recentContactRefreshLayout?.finishRefresh(0, true, true)
            } else {
                mBinding?.empty?.visibility = View.GONE
                adapter.setData(it.data?.recent_company_list)
                mBinding?.recentContactRefreshLayout?.finishRefresh(0, true, false)
            }
        } else {
            mBinding?.recentContactRefreshLayout?.finishRefresh(0, false, true)
        }
    }

    private fun initDecoration(recyclerView: RecyclerView?) {
        // The header text is the formatted date_time of the row. It is computed when rows are
        // drawn, so a rebind picks up any change in formatting.
        val listener =
            GroupListener { pos ->
                ClientUtils.formatSevenDayDateTime(adapter.getDataList()[pos].date_time)
            }

        val bottomDecoration = BottomDecoration()
        // Only the last index gets the bottom marker. With 5 rows, only pos 4 returns true.
        bottomDecoration.setBottomCall { pos -> pos == adapter.dataList.size - 1 }
        recyclerView?.addItemDecoration(bottomDecoration)

        val decoration = StickyDecoration.Builder
            .init(listener)
            .setGroupBackground(getColor(R.color.color_fill_2))//设置背景色
            .setGroupTextSize(DensityUtils.dip2px(requireContext(), 14f))//设置字体大小
        .setGroupTextColor(getColor(R.color.color_text_3))//设置字体颜色
            .setGroupHeight(DensityUtils.dip2px(requireContext(), 32f))//设置高度
            .setTextSideMargin(0)
            .build()
        recyclerView?.addItemDecoration(decoration)
    }


    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        mBinding = ClientFragmentRecentContactBinding.bind(view)
        mBinding?.recentLoading?.setLoadingViewCircleColor(getColor(R.color.c_F4F4F5))
        mBinding?.recentContactRefreshLayout?.setEnableLoadMore(false)
        // Loading starts as soon as the view is inflated, so the list is requested without user
        // action.
        mBinding?.recentContactRefreshLayout?.autoRefresh()
        mBinding?.recentContactRefreshLayout?.setOnRefreshListener {
            loadData()
        }

        // Marks this adapter as the recent list. AllContactFragment passes true for its list.
        adapter.setFromAll(false)
        mBinding?.recyclerView?.adapter = adapter

        initDecoration(mBinding?.recyclerView)

        (parentFragment as ClientHomeTabFragment).let {
            // The observer is tied to this fragment's lifecycle, so results stop arriving once
            // that lifecycle is destroyed.
            it.clientHomeListViewModel.clientHomeList.observe(this, clientHomeListObserver)
        }
        // Redraws all rows and sticky headers so the date text is recomputed after the time zone
        // changes.
        LiveEventBus.get(TimeZoneEventKey.KEY_TIME_ZONE_CHANGE, TimeZoneChangedEvent::class.java)
            .observe(this) {
                adapter.notifyDataSetChanged()
            }
    }

    private fun loadData() {
        (parentFragment as ClientHomeTabFragment).let {
            it.clientHomeListViewModel.getClientHomeList()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.client__fragment_recent_contact
    }

    /**
     * Left empty because the data arrives only through the observer.
     */
    override fun startLoading() {
    }
}
