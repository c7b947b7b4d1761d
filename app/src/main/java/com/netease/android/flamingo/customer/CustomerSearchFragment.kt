/*
 * Implements the customer search screen. Search bar text goes to doSearch, which observes
 * CustomerManager.customerViewModel.searchCustomer. Each result list goes to onSearchResult, which
 * either fills the adapter or shows the empty page. Only one search LiveData is observed at a
 * time, because each new query removes the observers of the previous one. A tap on a customer with
 * contacts goes to the listener the host set; otherwise the user gets a toast. A scroll listener,
 * attached between onResume and onPause, hides the keyboard while the list moves.
 */
package com.netease.android.flamingo.customer

import android.os.Bundle
import android.view.View

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.util.hideSoftInput
import com.netease.android.core.util.showSoftInput
import com.netease.android.core.util.showSoftInputFromWindow
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.customer.databinding.CustomerFragmentSearchBinding
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

import kotlin.LazyThreadSafetyMode

class CustomerSearchFragment : BaseFragment() {

    companion object {
        fun newInstance(): CustomerSearchFragment {
            return CustomerSearchFragment()
        }
    }

    interface OnItemClickListener{
        fun onItemClick(customerUiModel: CustomerUiModel)
    }

    private lateinit var binding: CustomerFragmentSearchBinding

    /**
     * Set by the host; while it is null, taps on customers with contacts do nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Query of the latest doSearch; onSearchResult checks it before showing the empty page.
     */
    private var keyword = ""
    /**
     * Kept so the next search can detach it; otherwise results from an earlier query could
     * overwrite newer ones.
     */
    private var searchLiveData: LiveData<*>? = null
    private val adapter = CustomerSearchAdapter {
        // A contactCount of 0 or less shows a toast; for example, 0 toasts and 3 forwards the
        // customer.
        if (it.contactCount <= 0) {
            UIThreadHelper.toast(AppContext.getString(R.string.common__customer_has_no_contact))
        } else {
            onItemClickListener?.onItemClick(it)
        }
    }

    /**
     * NONE is enough because the value is read only from LiveData callbacks on the main thread. It
     * is built on the first empty result, since getString needs an attached fragment.
     */
    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            imageResId = R.drawable.page_status_img_search_empty,
            tipsMsg = getString(R.string.customer__no_customer_matched)
        )
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // binding must be set here before doSearch, onResume or the scroll listener use it.
        binding = CustomerFragmentSearchBinding.bind(view)
        binding.pageStatusContent.setAdapter(adapter)
        getString(R.string.customer__search_customer).let {
            binding.searchBar.setHintText(it)
        }
        binding.searchBar.setOnSearchListener(object : SiriusSearchBar.OnSearchListener {
            override fun onSearch(query: String?) {
                // A null query is treated as empty, which clears the list.
                doSearch(query ?: "")
            }
        })
        binding.searchBar.setOnCloseViewClickListener(object : SiriusSearchBar.OnCleanTextClickListener {
            override fun onCleanClick(view: View) {
                // After the text is cleared, the keyboard is reopened on the search field.
                showSoftInput(binding.searchBar.getSearchEditView())
            }
        })
        binding.searchBar.showCancelButton()
        // Cancel finishes the host activity without setting a result.
        binding.searchBar.getCancelView().setOnClickListener { activity?.finish() }
        showSoftInputFromWindow(activity, binding.searchBar.getSearchEditView())
    }

    private fun doSearch(query: String) {
        keyword = query
        // Detaches the previous search before a new one starts, so only the latest query feeds the
        // adapter.
        searchLiveData?.removeObservers(this)
        searchLiveData = null
        adapter.setQuery(query)
        // An empty query clears the list and shows content, not the empty page.
        if (query.isEmpty()) {
            adapter.submitList(listOf())
            binding.pageStatusLayout.showContent()
            return
        }
        val liveData = CustomerManager.customerViewModel.searchCustomer(query)
        searchLiveData = liveData
        // Observation is tied to the fragment's lifecycle, so delivery stops when the fragment is
        // destroyed.
        liveData.observe(this) { onSearchResult(it) }
    }

    private fun onSearchResult(resultList: List<CustomerUiModel>) {
        // The empty page is shown without submitting the list, so the adapter keeps the previous
        // rows underneath.
        if (resultList.isEmpty() && keyword.isNotEmpty()) {
            binding.pageStatusLayout.showEmpty(emptyPageConfig)
        } else {
            adapter.submitList(resultList)
            binding.pageStatusLayout.showContent()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.customer__fragment_search
    }

    override fun onPause() {
        super.onPause()
        binding.pageStatusContent.removeOnScrollListener(onScrollListener)
    }

    override fun onResume() {
        super.onResume()
        binding.pageStatusContent.addOnScrollListener(onScrollListener)
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Any non-idle state, dragging or settling, hides the keyboard so it does not cover
            // the results.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) hideSoftInput(
                binding.searchBar.getSearchEditView().windowToken
            )
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        this.onItemClickListener = onItemClickListener
    }

}
