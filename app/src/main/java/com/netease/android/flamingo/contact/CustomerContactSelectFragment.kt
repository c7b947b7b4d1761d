/*
 * Lists the contacts of one customer company for selection, with a department adapter stacked
 * above a paged contact adapter in a single RecyclerView. initArgs supplies the customer and the
 * select params. startLoading schedules a delayed loading view and observes the company's paged
 * contacts; each emission cancels that pending view and submits the page data. Clicks in either
 * adapter go through open with the host activity, which must implement IContactSelector. While the
 * fragment is started, non-idle scroll states are forwarded to a registered listener.
 */
package com.netease.android.flamingo.contact

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.databinding.ContactFragmentOrganizationBinding
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.contact.selector.CustomerContactSelectPagingAdapter
import com.netease.android.flamingo.contact.selector.DepartmentSelectAdapter
import com.netease.android.flamingo.contact.selector.IContactSelector
import com.netease.android.flamingo.customer.CustomerManager
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

class CustomerContactSelectFragment : AsyncLoadFragment(), IContactSelectedFragment {
    override fun getContentLayoutResId() = R.layout.contact__fragment_organization

    private lateinit var binding: ContactFragmentOrganizationBinding
    private var customerUiModel: CustomerUiModel? = null
    private var selectParams: ContactSelector.SelectParams = ContactSelector.DEFAULT_SELECT_PARAMS

    /**
     * The load-state listener shows the empty page only when appending has reached the end and
     * both this adapter and the department adapter report empty. The cast on requireActivity means
     * this lazy must first be read after the fragment is attached.
     */
    private val contactSelectAdapter: CustomerContactSelectPagingAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CustomerContactSelectPagingAdapter(
            requireActivity() as IContactSelector,
            singleChoice = isSingleChoice(),
            onItemClicked = {
                open(it, null, requireActivity())
            }).let { adapter ->
            adapter.addLoadStateListener { state ->
                if (state.append.endOfPaginationReached && adapter.isEmpty() && departmentSelectAdapter.isEmpty()) {
                    showEmpty(emptyPageConfig)
                }
            }
            return@lazy adapter
        }
    }

    /**
     * Clicks pass both the object and its data to open, whereas contact clicks pass null data.
     */
    private val departmentSelectAdapter: DepartmentSelectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        return@lazy DepartmentSelectAdapter(
            requireActivity() as IContactSelector,
            isSingleChoice(),
            onItemClickListener = { pos, obj, data ->
                open(obj, data, requireActivity())
            }
        )
    }

    override fun getContactAdapterList(): List<IContactSelectAdapter> =
        listOf(contactSelectAdapter, departmentSelectAdapter)

    /**
     * Only dragging or settling states notify the listener, so it hears that scrolling began but
     * never that it stopped.
     */
    private val onScrollStateChangedListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                onRecyclerViewScrollerChangedListener?.onScrolling()
            }
        }
    }

    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? = null

    override fun setOnRecyclerViewScrollerChangedListener(listener: OnRecyclerViewScrollerChangedListener?) {
        this.onRecyclerViewScrollerChangedListener = listener
    }

    /**
     * Reads selectParams, so the lazy adapters must be created after initArgs has run; otherwise
     * they capture the default params.
     */
    override fun isSingleChoice() = selectParams.singleChoice

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        binding = ContactFragmentOrganizationBinding.bind(view)
        initRecycleView()
        setLoadingView(View.inflate(context, R.layout.contact__contact_layout_loading, null))
    }

    override fun onStart() {
        super.onStart()
        // Added here and removed in onStop, so the listener is attached only while the fragment is
        // started and is not added twice.
        binding.contactListView.addOnScrollListener(onScrollStateChangedListener)
    }

    override fun onStop() {
        super.onStop()
        // Cancels a pending showLoading so the delayed loading view cannot appear after the
        // fragment stops.
        UIThreadHelper.removePendingTask(loadTask)
        binding.contactListView.removeOnScrollListener(onScrollStateChangedListener)
    }

    private fun initRecycleView() {
        // Order matters: department rows come first, then the paged contact rows.
        val mergeAdapter = ConcatAdapter(departmentSelectAdapter, contactSelectAdapter)
        binding.contactListView.setAdapter(mergeAdapter)
    }

    override fun startLoading() {
        // The loading view appears after 300 ms unless loadContact's first emission removes the
        // task sooner.
        UIThreadHelper.postDelayed(loadTask, 300)
        loadContact()
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        // If this extra is absent, customerUiModel stays null and loadContact observes nothing, so
        // the delayed loading view is never cancelled.
        customerUiModel = args.getSerializable(EXTRA_CUSTOMER) as CustomerUiModel?
        args.getParcelable<ContactSelector.SelectParams>("select_params")?.let {
            selectParams = it
        }
    }

    private fun loadContact() {
        customerUiModel?.let {
            // The observer is bound to the fragment's lifecycle, and submitData uses the same
            // lifecycle, so paging stops with the fragment.
            CustomerManager.listCustomerContact(it.companyId).observe(this) { data ->
                UIThreadHelper.removePendingTask(loadTask)
                contactSelectAdapter.submitData(lifecycle, data)
            }
        }
    }

    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            tipsMsg = getString(R.string.contact__s_this_partment_no_contact),
        )
    }

    // Posted with a delay so the loading view only appears if data is slow to arrive
    private val loadTask = Runnable {
        showLoading()
    }

    companion object {
        private const val EXTRA_GROUP = "group"
        private const val EXTRA_CUSTOMER = "customer"

        /**
         * Writes both extras that initArgs reads back, under the same keys.
         */
        fun newInstance(customerUiModel: CustomerUiModel, selectParams: ContactSelector.SelectParams) =
            CustomerContactSelectFragment().apply {
                val args = Bundle()
                args.putParcelable("select_params", selectParams)
                args.putSerializable(EXTRA_CUSTOMER, customerUiModel)
                arguments = args
            }
    }
}
