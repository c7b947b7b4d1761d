/*
 * Shows paged search results for card cases in a recycler view wrapped by a page-status layout
 * that switches between loading, error, empty and content. Each search() call replaces the
 * previous query's collection job and feeds the view model's paging stream into one shared
 * adapter. The adapter's load-state listener then picks which page state to show.
 */
package com.netease.android.flamingo.customer.business.cardcase

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbCardSearchEmptyViewBinding
import com.netease.android.flamingo.customer.business.databinding.CusbFragmentCardcaseBinding
import kotlinx.coroutines.Job

class CardCaseSearchFragment : BaseViewBindingFragment<CusbFragmentCardcaseBinding>() {

    /**
     * Built lazily because inflating needs layoutInflater, which is only usable once the fragment
     * is attached; the empty view's button opens OcrActivity.
     */
    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            imageResId = R.drawable.page_status_img_search_empty,
            customView = CusbCardSearchEmptyViewBinding.inflate(layoutInflater).apply {
                goAdd.setOnClickListener {
                    OcrActivity.start(
                        context = context,
                        showSwitchButton = true,
                    )
                }
            }.root
        )
    }

    private val viewModel by viewModels<CardCaseViewModel>()

    private val adapter = CardCasePagingAdapter()

    private var searchJob: Job? = null

    init {
        // Registered at construction, but it touches viewBinding, so it relies on load-state
        // events arriving only after onInflated has created the binding.
        adapter.addLoadStateListener { states ->
            when (states.refresh) {
                is LoadState.Error -> {
                    viewBinding.pageStatusLayout.showError()
                }

                is LoadState.Loading -> {

                }

                is LoadState.NotLoading -> {
                    // The empty page is shown only when paging has ended and no rows arrived;
                    // otherwise more pages may still come, so content stays visible.
                    if (states.append.endOfPaginationReached) {
                        if (adapter.isEmpty()) {
                            viewBinding.pageStatusLayout.showEmpty(emptyPageConfig)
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

    override fun initViewBinding(): CusbFragmentCardcaseBinding =
        CusbFragmentCardcaseBinding.inflate(layoutInflater)

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)

        viewBinding.rvCardCase.adapter = adapter
        viewBinding.pageStatusLayout.setContentView(viewBinding.rvCardCase)
    }

    fun search(keywords: String) {
        if (keywords.isBlank()) {
            return
        }
        viewBinding.pageStatusLayout.showLoading()
        // Cancelling first stops an older query's flow from submitting results over the new one.
        searchJob?.cancel()
        // launchWhenCreated suspends collection while the lifecycle is below CREATED.
        searchJob = lifecycleScope.launchWhenCreated {
            viewModel.searchCardCase(keywords).collect {
                adapter.submitData(it)
            }
        }
    }

    /**
     * Clears the list by submitting empty paging data, tied to the fragment lifecycle.
     */
    fun resetList() {
        adapter.submitData(lifecycle, PagingData.empty())
    }

    companion object {
        fun newInstance(): CardCaseSearchFragment {
            val args = Bundle()
            val fragment = CardCaseSearchFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
