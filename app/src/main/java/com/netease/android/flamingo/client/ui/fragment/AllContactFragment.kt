/*
 * Shows the parent tab's companies as one list grouped by letter, with sticky letter headers and a
 * side letter index that jumps to a group. Pull-to-refresh asks the parent ClientHomeTabFragment's
 * view model to reload. The fragment watches that view model's shared clientHomeList and flattens
 * total_company_map into the adapter's rows. The index letters are the map's keys, taken in the
 * same order as the rows. The fragment only works under a ClientHomeTabFragment parent, because it
 * casts its parent directly.
 */
package com.netease.android.flamingo.client.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.core.extension.getColor
import com.netease.android.core.http.Status
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.adapter.ClientRecentAdapter
import com.netease.android.flamingo.client.databinding.ClientFragmentAllBinding
import com.netease.android.flamingo.client.model.ClientCompany
import com.netease.android.flamingo.common.ui.library.stickydecoration.StickyDecoration
import com.netease.android.flamingo.mail.stickydecoration.library.listener.GroupListener
import com.netease.android.flamingo.common.ui.views.LetterIndexView

import java.util.ArrayList

class AllContactFragment : LazyLoadFragment() {

    private var mBinding: ClientFragmentAllBinding? = null
    private val adapter: ClientRecentAdapter by lazy {
        ClientRecentAdapter()
    }

    private fun initDecoration(recyclerView: RecyclerView?) {
        // The header for a position is that row's letter_group. Rows filed under "#" show a
        // localized label instead, but the raw "#" stays in the data for index lookups.
        val listener = GroupListener { pos ->
            var letterTemp = adapter.getDataList()[pos].letter_group
            if (letterTemp == "#") {
                letterTemp = getString(R.string.common__s_list_unknown_letter)
            }
            letterTemp
        }
        val decoration = StickyDecoration.Builder
            .init(listener)
            .setGroupBackground(
                getColor(
                    R.color.color_fill_2
                )
            ) //设置背景色
            .setGroupTextSize(DensityUtils.dip2px(requireContext(), 14f)) //设置字体大小
            .setGroupTextColor(getColor(R.color.color_text_3)) //设置字体颜色
            .setGroupHeight(DensityUtils.dip2px(requireContext(), 32f)) //设置高度
            .setTextSideMargin(0)
            .build()
        recyclerView?.addItemDecoration(decoration)
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        mBinding = ClientFragmentAllBinding.bind(view)
        // The refresh layout and its listener are set up before the observer is registered, so
        // every reload result ends the pull-to-refresh state.
        mBinding?.allLoading?.setLoadingViewCircleColor(getColor(R.color.c_F4F4F5))
        adapter.setFromAll(true)
        mBinding?.recyclerView?.adapter = adapter
        mBinding?.allContactRefreshLayout?.autoRefresh()
        mBinding?.allContactRefreshLayout?.setEnableLoadMore(false)
        mBinding?.allContactRefreshLayout?.setOnRefreshListener {
            loadData()
        }
        initDecoration(mBinding?.recyclerView)

        mBinding?.letterIndexView?.setOnLetterChangeListener(object :
            LetterIndexView.OnLetterChangeListener {
            override fun onLetterChanged(letter: String) {
                mBinding?.recyclerView?.stopScroll()
                scrollToSelectPosition(letter)
            }

            override fun onLetterSelected(letter: String?) {
            }
        })
        (parentFragment as ClientHomeTabFragment).let {
            // Both a pull-to-refresh and the first load end up in this observer, because loadData
            // only triggers the view model.
            it.clientHomeListViewModel.clientHomeList.observe(this) { data ->
                if (data.status == Status.SUCCESS) {
                    // The null-safe check lets a missing map fail the same way as an empty one.
                    if (data.data?.total_company_map.isNullOrEmpty() == false) {
                        val list = ArrayList<String>()
                        val result = ArrayList<ClientCompany>()
                        // Keys and values are read in one pass so the index letters match the row
                        // order. For example, {A:[a1,a2], B:[b1]} gives the letters [A,B] and the
                        // rows [a1,a2,b1].
                        data.data?.total_company_map?.forEach {
                            result.addAll(it.value)
                            list.add(it.key)
                        }
                        mBinding?.letterIndexView?.setLetters(list)
                        // The adapter gets both the grouped map and the flat list built from it.
                        adapter.setMap(data.data?.total_company_map)
                        adapter.setData(result)
                        mBinding?.allContactRefreshLayout?.finishRefresh(0, true, false)
                    } else {
                        // An empty result and a failed request both end the refresh as
                        // unsuccessful.
                        mBinding?.allContactRefreshLayout?.finishRefresh(0, false, true)
                    }
                } else {
                    mBinding?.allContactRefreshLayout?.finishRefresh(0, false, true)
                }
            }
        }
    }

    /**
     * Scans the rows in order and scrolls the first row whose letter_group matches to the top,
     * with offset 0. It returns at the first match. If no row matches, the list does not move.
     */
    private fun scrollToSelectPosition(letter: String?) {
        // The RecyclerView must have a LinearLayoutManager, or this cast throws.
        val layoutManager = mBinding?.recyclerView?.layoutManager as LinearLayoutManager
        adapter.getDataList().forEachIndexed { index, company ->
            if (company.letter_group == letter) {
                layoutManager.scrollToPositionWithOffset(index, 0)
                return
            }
        }
    }

    private fun loadData() {
        (parentFragment as ClientHomeTabFragment).let {
            it.clientHomeListViewModel.getClientHomeList()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.client__fragment_all
    }

    /**
     * Fills the adapter from the parent's cached allCompanyList without setting the index letters.
     * Those are set only by the observer.
     */
    override fun startLoading() {
        adapter.setData((parentFragment as ClientHomeTabFragment).allCompanyList)
    }
}
