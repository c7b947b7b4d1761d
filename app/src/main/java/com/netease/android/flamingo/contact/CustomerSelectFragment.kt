/*
 * Shows a paged list of customers to pick from inside a contact picker. startLoading observes
 * CustomerManager.listCustomer and hands each PagingData to a lazily built adapter, then shows the
 * content; the adapter's load-state listener switches to an empty page once the last page has
 * loaded and nothing is listed. The scroll listener is attached in onStart and removed in onStop,
 * and it forwards non-idle scroll states to whatever listener the host set. Tapping a customer
 * calls open with the host activity and the selection flag.
 */
package com.netease.android.flamingo.contact

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.flamingo.contact.databinding.ContactFragmentCustomerSelectBinding
import com.netease.android.flamingo.contact.selector.IContactSelector
import com.netease.android.flamingo.customer.CustomerManager
import com.netease.android.core.log.Logger

class CustomerSelectFragment : AsyncLoadFragment(), IContactSelectedFragment {

    companion object {
        fun newInstance(): CustomerSelectFragment {
            return CustomerSelectFragment()
        }
    }

    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? = null

    /**
     * Built without locking on first access, which is in initRecycleView; the host activity must
     * implement IContactSelector or the cast throws.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        CustomerSelectAdapter(
            requireActivity() as IContactSelector
        ) { customer, isSelected -> open(customer, isSelected, requireActivity()) }
            .apply {
                this.addLoadStateListener { loadStates ->
                    // LoadStates contains CombinedLoadStates which supports independent
                    // management of the refresh, prepend, and append load states:
                    // * [CombinedLoadStates.refresh] for loads using [PagingSource.load] with
                    //   [LoadType.REFRESH] to initialize a [PagingData]
                    // * [CombinedLoadStates.prepend] for loads using [PagingSource.load] with
                    //   [LoadType.PREPEND] to load data at the start of an existing list.
                    // * [CombinedLoadStates.append] for loads using [PagingSource.load] with
                    //   [LoadType.APPEND] to load data at the end of an existing list.
                    if (loadStates.append.endOfPaginationReached) {
                        // When the list is empty after fetching the last page, showEmpty
                        if (this.isEmpty()) {
                            // Only checked once append reports the end of pagination, so a list
                            // that is still loading never flashes the empty page.
                            showEmpty(emptyPageConfig)
                        }
                    }
                }
            }
    }

    private lateinit var mBinding: ContactFragmentCustomerSelectBinding
    private val emptyPageConfig: PageStatusConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            tipsMsg = getString(R.string.contact__no_data)
        )
    }

    override fun getContentLayoutResId() = R.layout.contact__fragment_group_select

    /**
     * mBinding is lateinit, so it must be bound before initRecycleView reads contactListView.
     */
    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        mBinding = ContactFragmentCustomerSelectBinding.bind(view)
        initRecycleView()
        setLoadingView(View.inflate(context, R.layout.contact__contact_layout_loading, null))
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop so that a stop and restart never registers the same
        // listener twice.
        mBinding.contactListView.addOnScrollListener(onScrollStateChangedListener)
    }

    override fun onStop() {
        super.onStop()
        mBinding.contactListView.removeOnScrollListener(onScrollStateChangedListener)
    }

    override fun startLoading() {
        super.startLoading()
        Logger.d("startLoading:")
        // Each emission replaces the adapter's data, bound to this fragment's lifecycle, and
        // switches from the loading view to content.
        CustomerManager.listCustomer().observe(this) {
            adapter.submitData(this.lifecycle, it)
            showContent()
        }
    }

    override fun getContactAdapterList(): List<IContactSelectAdapter> {
        return listOf(adapter)
    }

    private fun initRecycleView() {
        mBinding.contactListView.adapter = adapter
    }

    override fun setOnRecyclerViewScrollerChangedListener(onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener?) {
        this.onRecyclerViewScrollerChangedListener = onRecyclerViewScrollerChangedListener
    }

    private val onScrollStateChangedListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Dragging and settling both count as scrolling; only the idle state is ignored.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                onRecyclerViewScrollerChangedListener?.onScrolling()
            }
        }
    }
}
