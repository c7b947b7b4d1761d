/*
 * Shows a pull-to-refresh list whose rows come from a paging adapter, and subscribes to its data
 * only when LazyLoadFragment first resumes the fragment. onInflated links the refresh gesture and
 * a retry footer to the adapter, and mirrors the adapter's refresh load state onto the spinner.
 * startLoading then observes the view model's pagedList and submits each value to the adapter.
 * Subclasses supply the adapter and view model, and may add setup in afterViewCreated.
 */
package com.netease.android.core.base.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.R
import com.netease.android.core.base.ui.adapter.BasePagingAdapter
import com.netease.android.core.base.ui.adapter.PostsLoadStateAdapter
import com.netease.android.core.base.viewmodel.BasePagingViewModel
import com.netease.android.core.databinding.CoreUiFragmentRefreshListBinding
import com.netease.android.core.model.PagingModel
import kotlin.LazyThreadSafetyMode

/**
 * 分页列表 Fragment：M 为分页数据模型，VB 为列表项的 ViewBinding（与 adapter 的 VB 一致）
 */
abstract class BasePagingFragment<M : PagingModel, VB : ViewBinding> : LazyLoadFragment() {
    private val viewBinding: CoreUiFragmentRefreshListBinding by viewBinding(CoreUiFragmentRefreshListBinding::bind)
    abstract val adapter: BasePagingAdapter<M, VB>
    /**
     * Reads the abstract adapter once, so all wiring below shares one instance; NONE means
     * unsynchronized, so access it from one thread.
     */
    val pagingDataAdapter: BasePagingAdapter<M, VB> by lazy(LazyThreadSafetyMode.NONE) { adapter }
    abstract val pagingViewModel: BasePagingViewModel<M>
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        viewBinding.refreshLayout.setOnRefreshListener { pagingDataAdapter.refresh() }
        viewBinding.recyclerView.adapter = pagingDataAdapter.withLoadStateFooter(
            PostsLoadStateAdapter { pagingDataAdapter.retry() }
        )
        // Drops the listener from an earlier onInflated before adding a new one, so listeners
        // never pile up on the same adapter.
        loadStateListener?.let { pagingDataAdapter.removeLoadStateListener(it) }
        val listener: (CombinedLoadStates) -> Unit = {
            when (it.refresh) {
                is LoadState.Loading -> viewBinding.refreshLayout.isRefreshing = true
                is LoadState.NotLoading -> {
                    viewBinding.refreshLayout.isRefreshing = false
                }
                is LoadState.Error -> viewBinding.refreshLayout.isRefreshing = false
            }
        }
        loadStateListener = listener
        pagingDataAdapter.addLoadStateListener(listener)
        // Runs last, so subclass code sees the adapter and listener already attached.
        afterViewCreated()
    }

    open fun afterViewCreated() {
    }

    override fun getLayoutResId(): Int = R.layout.core__ui_fragment_refresh_list

    final override fun startLoading() {
        // Each emitted value is submitted to the one shared adapter.
        pagingViewModel.pagedList.observe(this) { pagingDataAdapter.submitData(lifecycle, it) }
    }
}
