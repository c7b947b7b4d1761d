/*
 * Shows a customer search screen: the query from the search bar is written into a shared
 * CustomerPostModel, and the paged result list is refreshed. In onInflated, the search bar, the
 * search button and the clear action are all wired to doSearch. The view model's paged stream for
 * that model is collected into CustomerSearchAdapter. The adapter's load-state listener then picks
 * the error, empty or content page, and a scroll listener attached between onResume and onPause
 * hides the keyboard. Tapping a result opens customer details.
 */
package com.netease.android.flamingo.customer.business.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.util.hideSoftInput
import com.netease.android.core.util.showSoftInput
import com.netease.android.core.util.showSoftInputFromWindow
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.customer.business.CustomerBusinessViewModel
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbFragmentCustomerSearchBinding
import com.netease.android.flamingo.customer.business.model.post.CustomerPostModel

/**
 * # 客户搜索
 */
class CustomerSearchFragment : BaseViewBindingFragment<CusbFragmentCustomerSearchBinding>() {

    private val viewModel by viewModels<CustomerBusinessViewModel>()

    /**
     * The one instance is handed to searchCustomer in onInflated; afterwards doSearch only
     * rewrites its companyName, and the last field stays 1.
     */
    private var searchPostMode = CustomerPostModel(null, null, null, null, 1)

    companion object {
        fun newInstance(): CustomerSearchFragment {
            return CustomerSearchFragment()
        }
    }

    private fun navigateBack(view: View) {
        activity?.onBackPressed()
    }

    private fun searchFromInput(view: View) {
        doSearch(viewBinding.searchBar.getQuery())
    }

    /**
     * All search paths (search key, button, clear) end here. The adapter gets the query before the
     * refresh. The loading view is shown only for a non-empty query, so clearing the text
     * refreshes without it.
     */
    private fun doSearch(query: String) {
        adapter.setQuery(query)
        if (query.isNotEmpty()) {
            viewBinding.pageStatusLayout.showLoading()
        }
        searchPostMode.companyName = query
        adapter.refresh()
    }

    /**
     * Lazy so getString runs on first use, once the fragment has a context; it is read only inside
     * the load-state listener.
     */
    internal val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            tipsMsg = getString(R.string.customer__no_customer_matched),
            imageResId = R.drawable.page_status_img_search_empty
        )
    }

    internal val adapter = CustomerSearchAdapter(onItemClick = {
        CustomerDetailsActivity.start(context, it)
    }).also {
        // Loading changes nothing here and Error shows the error page. Otherwise the empty page
        // appears only when paging has ended with no items and the query is non-empty. For
        // example, an empty query with zero results shows the blank content view instead.
        it.addLoadStateListener { loadState ->
            when (loadState.refresh) {
                is LoadState.Loading -> {
                }
                is LoadState.Error -> {
                    viewBinding.pageStatusLayout.showError()
                }
                else -> {
                    if (loadState.append.endOfPaginationReached) {
                        if (it.isEmpty()) {
                            if (viewBinding.searchBar.getQuery().isNotEmpty()) {
                                viewBinding.pageStatusLayout.showEmpty(emptyPageConfig)
                            } else {
                                viewBinding.pageStatusLayout.showContent()
                            }
                        } else {
                            viewBinding.pageStatusLayout.showContent()
                        }
                    } else {
                        viewBinding.pageStatusLayout.showContent()
                    }
                }
            }
        }
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        viewBinding.navigation.setOnClickListener(::navigateBack)
        // Searches then run only on an explicit submit or the button, not on each keystroke.
        viewBinding.searchBar.disableRealTimeSearch()
        viewBinding.searchBar.setOnSearchListener(object : SiriusSearchBar.OnSearchListener {
            override fun onSearch(query: String?) {
                doSearch(query ?: "")
            }
        })
        viewBinding.btnSearch.setOnClickListener(::searchFromInput)

        viewBinding.searchBar.setOnCloseViewClickListener(object :
            SiriusSearchBar.OnCleanTextClickListener {
            override fun onCleanClick(view: View) {
                // Clearing runs an empty search, then reopens the keyboard for new input.
                doSearch("")
                viewBinding.searchBar.getSearchEditView().showSoftInput()
            }
        })
        viewBinding.pageStatusLayout.setContentView(viewBinding.rvSearchList)
        viewBinding.rvSearchList.adapter = adapter
        // Each PagingData emitted for searchPostMode is pushed into the adapter, and the adapter's
        // refresh reloads from it.
        lifecycleScope.launchWhenCreated {
            viewModel.searchCustomer(searchPostMode).collect {
                adapter.submitData(it)
            }
        }
        showSoftInputFromWindow(activity, viewBinding.searchBar.getSearchEditView())
    }

    /**
     * Any state other than idle, dragging or settling, hides the keyboard so it does not cover the
     * list.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                hideSoftInput(viewBinding.searchBar.getSearchEditView().windowToken)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the listener is attached only while the fragment is resumed and
        // is never added twice.
        viewBinding.rvSearchList.removeOnScrollListener(onScrollListener)
    }

    override fun onResume() {
        super.onResume()
        viewBinding.rvSearchList.addOnScrollListener(onScrollListener)
    }

    override fun initViewBinding(): CusbFragmentCustomerSearchBinding {
        return CusbFragmentCustomerSearchBinding.inflate(layoutInflater)
    }
}
