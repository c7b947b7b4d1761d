/*
 * Shows a paged list of card-case entries, filtered by a type passed in the fragment arguments,
 * inside a page-status layout. On inflation the fragment attaches the adapter and shows loading.
 * It then collects paging data from the view model into the adapter. The adapter's load-state
 * listener picks content, empty or error from the refresh state. Two event-bus keys each start the
 * load again, and the type must come through newInstance so initArgs can read it.
 */
package com.netease.android.flamingo.customer.business.cardcase

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.context
import com.netease.android.flamingo.customer.business.databinding.CusbCardCaseEmptyViewBinding
import com.netease.android.flamingo.customer.business.databinding.CusbFragmentCardcaseBinding
import com.jeremyliao.liveeventbus.LiveEventBus

class CardCaseFragment : BaseViewBindingFragment<CusbFragmentCardcaseBinding>() {

    companion object {
        const val EVENT_BUS_KEY_REFRESH_LIST = "EVENT_BUS_KEY_REFRESH_LIST"
        const val EXTRA_TYPE = "EXTRA_TYPE"

        /**
         * These are the values for EXTRA_TYPE; hasChanged turns each one into the view model's
         * filter.
         */
        const val ALL = 0
        const val HAS_CHANGED = 1
        const val NO_CHANGED = 2


        fun newInstance(type: Int) = CardCaseFragment().apply {
            val bundle = Bundle()
            bundle.putInt(EXTRA_TYPE, type)
            this.arguments = bundle
        }
    }

    /**
     * Without the argument, getInt returns 0, so the list falls back to ALL.
     */
    private var type: Int = 0

    private val viewModel by viewModels<CardCaseViewModel>()
    internal val adapter = CardCasePagingAdapter().apply {
        addLoadStateListener {
            // Only the refresh state drives the page. The empty view appears only when refresh is
            // not loading, append has reached its end, and the adapter holds no items; every other
            // not-loading case shows content.
            when (it.refresh) {
                is LoadState.NotLoading -> {
                    if (it.append.endOfPaginationReached) {
                        if (isEmpty()) {
                            viewBinding.pageStatusLayout.showEmpty(emptyPageConfig)
                        } else {
                            viewBinding.pageStatusLayout.showContent()
                        }
                    } else {
                        viewBinding.pageStatusLayout.showContent()
                    }
                }

                is LoadState.Loading -> {
                    // nothing to do while refreshing
                }

                is LoadState.Error -> {
                    viewBinding.pageStatusLayout.showError()
                }
            }
        }
    }
    /**
     * The view is built lazily on first empty state because inflation needs layoutInflater; its
     * button opens OcrActivity with true.
     */
    internal val emptyPageConfig: PageStatusConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            customView = CusbCardCaseEmptyViewBinding.inflate(
                layoutInflater
            ).apply {
                goAdd.setOnClickListener {
                    OcrActivity.start(this.context, true)
                }
            }.root
        )
    }

    override fun initViewBinding(): CusbFragmentCardcaseBinding =
        CusbFragmentCardcaseBinding.inflate(layoutInflater)

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        type = args.getInt(EXTRA_TYPE)
    }

    private fun loadData() {
        viewBinding.pageStatusLayout.showLoading()
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Each emitted PagingData replaces what the adapter shows.
            viewModel.listCardCase(type.hasChanged()).collect {
                adapter.submitData(it)
            }
        }
    }

    /**
     * For example, type 1 gives true and ALL gives null, while 2 or any other number gives false.
     */
    private fun Int.hasChanged(): Boolean? {
        return when (this) {
            ALL -> null
            HAS_CHANGED -> true
            else -> false
        }
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        viewBinding.rvCardCase.adapter = adapter
        // The list becomes the status layout's content before loadData calls showLoading.
        viewBinding.pageStatusLayout.setContentView(viewBinding.rvCardCase)
        loadData()

        // Any payload is ignored; both keys reload with the same type filter.
        LiveEventBus.get<Any>(EVENT_BUS_KEY_REFRESH_LIST).observe(viewLifecycleOwner) {
            loadData()
        }
        LiveEventBus.get<Any>("UPDATE_CUSTOMER").observe(viewLifecycleOwner) {
            loadData()
        }
    }
}
