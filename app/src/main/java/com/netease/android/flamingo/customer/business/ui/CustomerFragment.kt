/*
 * Shows a paged customer list with pull-to-refresh, three filter buttons (level, label, owner),
 * and delete and edit actions on each row. The tab argument picks which view-model paging flow
 * feeds the adapter, either "my customers" or "all customers". The chosen filters live in one
 * mutable CustomerPostModel that is handed to that flow once, in startLoading. Later filter
 * changes mutate that object in place and call adapter.refresh(); no new flow is started. Filter
 * options are fetched separately into customerFilterModel, and the adapter's load states drive the
 * page status layout: loading, content, empty, error or a no-permission message.
 */
package com.netease.android.flamingo.customer.business.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.base.ui.page_state.PageStatusLayoutActionListener
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.core.views.recycleritem.SpaceItemDecoration
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.customer.business.CustomerBusinessViewModel
import com.netease.android.flamingo.customer.business.LoadError
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbFragmentCustomerBinding
import com.netease.android.flamingo.customer.business.model.CompanyLevel
import com.netease.android.flamingo.customer.business.model.CustomerFilterModel
import com.netease.android.flamingo.customer.business.model.CustomerManager
import com.netease.android.flamingo.customer.business.model.CustomerModel
import com.netease.android.flamingo.customer.business.model.Label
import com.netease.android.flamingo.customer.business.model.post.CustomerPostModel
import com.netease.android.flamingo.customer.business.web.WebContainerLauncher
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import com.netease.android.flamingo.resource.dialog.showAlert
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Also acts as the retry listener of the page status layout, which calls reload().
 */
class CustomerFragment : BaseViewBindingFragment<CusbFragmentCustomerBinding>(),
    PageStatusLayoutActionListener {
    private val viewModel: CustomerBusinessViewModel by viewModels()
    /**
     * Shared filter state for the list query. Every constructor argument starts null, and the
     * reset button returns the three filter lists to null. The filter dialogs replace one list at
     * a time with a single-element list.
     */
    private var customerPostModel =
        CustomerPostModel(null, null, null, null)
    /**
     * Cached filter options from fetchCustomerFilter. It is null until the first successful load
     * and is cleared again on login or account switch. Each dialog returns early when its list
     * here is null.
     */
    private var customerFilterModel: CustomerFilterModel? = null

    /**
     * Set from EXTRA_TAB in initArgs. It selects the fetch call, shows the owner button only on
     * TAB_ALL_CUSTOMER, and makes a successful delete trigger a customer sync only on
     * TAB_MY_CUSTOMER.
     */
    var tab = TAB_MY_CUSTOMER

    /**
     * The adapter is built with the fragment, but its listeners only touch viewBinding when a load
     * state or insert event arrives, which follows submitData in startLoading after inflation.
     */
    val adapter = CustomerAdapter(onItemClick = {
        CustomerDetailsActivity.start(context, it.companyId)
    }, onDeleteClick = {
        showDeleteAlert(it)
    }, onEditClick = {
        goEdit(it)
    }).apply {
        // Only the refresh state is inspected; the append and prepend states change the page only
        // through endOfPaginationReached below.
        addLoadStateListener {
            when (it.refresh) {
                is LoadState.Loading -> {
                }
                is LoadState.NotLoading -> {
                    viewBinding.pageStatusContent.finishRefresh()
                    // Empty is shown only when the refresh finished, no further page exists and
                    // the adapter has no items. For example, a first page of zero items with no
                    // next page shows the "no data" tip, while zero items with more pages pending
                    // still shows content.
                    if (it.append.endOfPaginationReached) {
                        if (isEmpty()) {
                            viewBinding.pageStatusLayout.showEmpty(
                                PageStatusConfig(
                                    tipsMsg = getString(R.string.contact__no_data),
                                )
                            )
                        } else {
                            viewBinding.pageStatusLayout.showContent()
                        }
                    } else {
                        viewBinding.pageStatusLayout.showContent()
                    }
                }
                is LoadState.Error -> {
                    // A failed refresh carries a LoadError, whose code separates a permission
                    // refusal from other failures.
                    val error = it.refresh as LoadState.Error
                    val loadError = error.error as LoadError
                    // A permission refusal hides the filter bar and shows the server's message as
                    // an empty page instead of the generic error view with retry.
                    if (loadError.code == NO_PERMISSION) {
                        this@CustomerFragment.viewBinding.pageStatusContent.finishRefresh()
                        this@CustomerFragment.viewBinding.filter.visibility = View.GONE
                        this@CustomerFragment.viewBinding.pageStatusLayout.showEmpty(
                            PageStatusConfig(
                                tipsMsg = loadError.msg,
                            )
                        )
                    } else {
                        this@CustomerFragment.viewBinding.pageStatusContent.finishRefresh()
                        this@CustomerFragment.viewBinding.pageStatusLayout.showError()
                    }
                }
            }
        }

        // When items are inserted at position 0, as a fresh first page is, the list scrolls back
        // to the top so the new first rows are in view.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    viewBinding.rvCustomer.smoothScrollToPosition(0)
                }
            }
        })
    }

    /**
     * On login or account switch, the cached options belong to the previous account. They are
     * dropped, reloaded, and the list is refreshed for the new user.
     */
    private val accountListener = object : AccountListener {
        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            // Clearing first means the identity check in loadFilters cannot skip the new data, and
            // dialogs opened before it arrives do nothing.
            customerFilterModel = null
            loadFilters()
            adapter.refresh()
        }

        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            customerFilterModel = null
            loadFilters()
            adapter.refresh()
        }
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        // Defaults to TAB_MY_CUSTOMER when the argument is absent.
        tab = args.getInt(EXTRA_TAB, TAB_MY_CUSTOMER)
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)

        AccountManager.addAccountListener(this, accountListener)

        // Deletes and updates made elsewhere, for example on the detail or edit pages, are picked
        // up by refreshing the current query.
        LiveEventBus.get<Any>("DELETE_CUSTOMER").observe(this) {
            adapter.refresh()
        }

        LiveEventBus.get<Any>("UPDATE_CUSTOMER").observe(this) {
            adapter.refresh()
        }

        viewBinding.rvCustomer.addItemDecoration(SpaceItemDecoration(8.dp2px(), true))
        viewBinding.rvCustomer.adapter = adapter

        viewBinding.refreshHeader.setLoadingViewCircleColor(AppContext.getColor(R.color.color_fill_2))
        // Pull-to-refresh also reloads the filter options, so the buttons follow server-side
        // changes.
        viewBinding.pageStatusContent.setOnRefreshListener {
            loadFilters()
            adapter.refresh()
        }
        viewBinding.pageStatusLayout.setPageStatusChangeListener(this)

        // Reset clears all three filter lists and restores the default button captions. The
        // refresh then re-runs the query without filters on the same model object.
        viewBinding.reset.setOnClickListener {
            customerPostModel.labelNameList = null
            customerPostModel.companyLevelList = null
            customerPostModel.managerIdList = null

            viewBinding.btnClassification.text = getString(R.string.cusb__s_costomer_level)
            viewBinding.btnCustomerLabel.text = getString(R.string.cusb__s_personal_label)
            viewBinding.btnCustomerOwner.text = getString(R.string.cusb__s_customer_owner)

            adapter.refresh()
        }
        // Runs once per inflation. The reset, refresh and event handlers above only refresh the
        // flow this starts.
        startLoading()

        // After a customer sync finishes, the loading state is shown again before the list
        // re-queries.
        LiveEventBus.get<Any>("SYNC_CUSTOMER_COMPLETE").observe(this) {
            reload()
        }
    }

    /**
     * Called by the page status layout and by the sync event. It shows the loading view until the
     * adapter's refresh state replaces it.
     */
    override fun reload() {
        viewBinding.pageStatusLayout.showLoading()
        adapter.refresh()
    }

    override fun initViewBinding(): CusbFragmentCustomerBinding {
        return CusbFragmentCustomerBinding.inflate(layoutInflater)
    }

    /**
     * Without VIEW access to "CONTACT", empty paging data is submitted, which finishes with no
     * items and no next page, so the load state listener shows the empty tip. Otherwise one paging
     * flow is collected for the lifetime of the coroutine.
     */
    private fun startLoading() {
        viewBinding.pageStatusLayout.showLoading()
        loadFilters()
        lifecycleScope.launchWhenCreated {
            if (!AuthorityManager.hasWaimaoAuthority(
                    "CONTACT",
                    AccessType.VIEW.name
                )
            ) {
                adapter.submitData(PagingData.empty())
            } else {
                if (tab == TAB_MY_CUSTOMER) {
                    // Collecting suspends here for as long as the flow emits, so only one branch's
                    // flow is ever active. Each emission replaces the adapter's data.
                    viewModel.fetchMyCustomer(customerPostModel).collect {
                        adapter.submitData(it)
                    }
                } else {
                    viewModel.fetchAllCustomer(customerPostModel).collect {
                        adapter.submitData(it)
                    }
                }
            }
        }
    }

    /**
     * Success stores the options and rebinds the buttons, unless the exact same object is
     * delivered again. A failure with code "40001", the same value as NO_PERMISSION, hides the
     * filter bar and shows the message as an empty page; any other failure leaves the current
     * filter state untouched.
     */
    private fun loadFilters() {
        viewModel.fetchCustomerFilter()
            .observe(this@CustomerFragment) {
                if (it.isSuccess) {
                    if (customerFilterModel === it.data) return@observe
                    viewBinding.filter.visibility = View.VISIBLE
                    customerFilterModel = it.data
                    initFilters()
                } else {
                    if (it.code == "40001") {
                        this@CustomerFragment.viewBinding.filter.visibility = View.GONE
                        this@CustomerFragment.viewBinding.pageStatusLayout.showEmpty(
                            PageStatusConfig(
                                tipsMsg = it.message,
                            )
                        )
                    }
                }
            }
    }

    /**
     * Each button is shown only when its option list is non-empty. For example, an empty labelList
     * hides the label button even on the all-customers tab.
     */
    private fun initFilters() {
        viewBinding.btnClassification.autoVisibility(
            !customerFilterModel?.companyLevel.isNullOrEmpty(),
            true
        )

        viewBinding.btnCustomerLabel.autoVisibility(
            !customerFilterModel?.labelList.isNullOrEmpty(),
            true
        )

        // The owner filter also requires the all-customers tab, since the my-customers tab has no
        // owner to choose.
        viewBinding.btnCustomerOwner.autoVisibility(
            tab == TAB_ALL_CUSTOMER && !customerFilterModel?.managerList.isNullOrEmpty(),
            true
        )

        viewBinding.btnClassification.setOnClickListener {
            showCompanyLevelFilterDialog()
        }

        viewBinding.btnCustomerLabel.setOnClickListener {
            showLabelFilterDialog()
        }

        viewBinding.btnCustomerOwner.setOnClickListener {
            showOwnerDialog()
        }
    }

    private fun logAction(action: String) {
        EventTracker.trackEvent("app_waimao_customer_listAction", mapOf("action" to action))
    }

    /**
     * Builds a centered, single-line bottom-sheet menu with one-pixel dividers. Each item's id is
     * its index plus one, so the third level gets id 3, and it carries its CompanyLevel as data.
     * The click handler branches on that data type rather than on the id.
     */
    private fun showCompanyLevelFilterDialog() {
        val companyLevel = customerFilterModel?.companyLevel ?: return
        val dialog = FilterDialog(requireContext()).apply {
            setItemTextGravity(Gravity.CENTER)
            val itemDecoration = LineDividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
            AppContext.getDrawable(R.drawable.one_px_divider)?.let { itemDecoration.setDrawable(it) }
            addDecoration(itemDecoration)
            val items = companyLevel.mapIndexed { index, it ->
                MenuItem(id = index + 1, text = it.label ?: "").apply {
                    data = it
                    singleLine = true
                }
            }
            setItemList(items)
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(id: Int, itemData: MenuItem) {
                    val data = itemData.data
                    when (data) {
                        is CompanyLevel -> {
                            viewBinding.btnClassification.text = data.label ?: ""
                            // Only one level can be active at a time. A null value is sent as an
                            // empty string rather than clearing the filter.
                            customerPostModel.companyLevelList = listOf(data.value ?: "")
                        }
                        is Label -> {
                            viewBinding.btnCustomerLabel.text = data.labelName ?: ""
                            customerPostModel.labelNameList = listOf(data.labelName ?: "")
                        }
                        is CustomerManager -> {
                            viewBinding.btnCustomerOwner.text = data.nickName ?: ""
                            customerPostModel.managerIdList = listOf(data.accountId ?: "")
                        }
                    }
                    // The refresh re-runs the query with the mutated customerPostModel, and the
                    // choice is then logged as "rate".
                    adapter.refresh()
                    logAction("rate")
                }
            })
        }
        dialog.show()
    }

    /**
     * Same menu construction as the level dialog, filled with Label items. A pick sets the label
     * caption, filters by a one-element labelNameList, refreshes and logs "label".
     */
    private fun showLabelFilterDialog() {
        val labelList = customerFilterModel?.labelList ?: return
        val dialog = FilterDialog(requireContext()).apply {
            setItemTextGravity(Gravity.CENTER)
            val itemDecoration = LineDividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
            AppContext.getDrawable(R.drawable.one_px_divider)?.let { itemDecoration.setDrawable(it) }
            addDecoration(itemDecoration)
            val items = labelList.mapIndexed { index, it ->
                MenuItem(id = index + 1, text = it.labelName ?: "").apply {
                    data = it
                    singleLine = true
                }
            }
            setItemList(items)
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(id: Int, itemData: MenuItem) {
                    val data = itemData.data
                    when (data) {
                        is CompanyLevel -> {
                            viewBinding.btnClassification.text = data.label ?: ""
                            customerPostModel.companyLevelList = listOf(data.value ?: "")
                        }
                        is Label -> {
                            viewBinding.btnCustomerLabel.text = data.labelName ?: ""
                            customerPostModel.labelNameList = listOf(data.labelName ?: "")
                        }
                        is CustomerManager -> {
                            viewBinding.btnCustomerOwner.text = data.nickName ?: ""
                            customerPostModel.managerIdList = listOf(data.accountId ?: "")
                        }
                    }
                    adapter.refresh()
                    logAction("label")
                }
            })
        }
        dialog.show()
    }

    /**
     * Same menu construction, filled with CustomerManager items. A pick shows the nickname,
     * filters by that manager's accountId, refreshes and logs "owner". The button that opens it
     * only appears on the all-customers tab.
     */
    private fun showOwnerDialog() {
        val managerList = customerFilterModel?.managerList ?: return
        val dialog = FilterDialog(requireContext()).apply {
            setItemTextGravity(Gravity.CENTER)
            val itemDecoration = LineDividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
            AppContext.getDrawable(R.drawable.one_px_divider)?.let { itemDecoration.setDrawable(it) }
            addDecoration(itemDecoration)
            val items = managerList.mapIndexed { index, it ->
                MenuItem(id = index + 1, text = it.nickName ?: "").apply {
                    data = it
                    singleLine = true
                }
            }
            setItemList(items)
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(id: Int, itemData: MenuItem) {
                    val data = itemData.data
                    when (data) {
                        is CompanyLevel -> {
                            viewBinding.btnClassification.text = data.label ?: ""
                            customerPostModel.companyLevelList = listOf(data.value ?: "")
                        }
                        is Label -> {
                            viewBinding.btnCustomerLabel.text = data.labelName ?: ""
                            customerPostModel.labelNameList = listOf(data.labelName ?: "")
                        }
                        is CustomerManager -> {
                            viewBinding.btnCustomerOwner.text = data.nickName ?: ""
                            customerPostModel.managerIdList = listOf(data.accountId ?: "")
                        }
                    }
                    adapter.refresh()
                    logAction("owner")
                }
            })
        }
        dialog.show()
    }

    /**
     * Asks for confirmation with a red confirm button before deleting. The cancel callback does
     * nothing.
     */
    private fun showDeleteAlert(customerModel: CustomerModel) {
        DialogBuilder.obtain()
            .title(AppContext.getString(R.string.cusb_customer_delete_info_tilte))
            .okBtnText(AppContext.getString(R.string.core__s_confirm_delete))
            .cancelBtnText(AppContext.getString(R.string.core__cancel))
            .okBtnColorIsRed(true)
            .okClickCallBack { _, _ ->
                lifecycleScope.launchWhenCreated {
                    // A null companyId is sent as an empty string. Each emitted result either
                    // refreshes the list or shows a network-failure toast.
                    viewModel.deleteCustomer(customerModel.companyId ?: "").collect {
                        if (it.isSuccess) {
                            adapter.refresh()
                            if (tab == TAB_MY_CUSTOMER) {
                                // Fully qualified because the imported CustomerManager is the
                                // model class used by the owner filter. On the my-customers tab, a
                                // successful delete also triggers a customer sync.
                                com.netease.android.flamingo.customer.CustomerManager.syncCustomer()
                            }
                        } else {
                            toastFailure(AppContext.getString(R.string.core__s_delete_fail_for_net_error))
                        }
                    }
                }
                // Logged as soon as the user confirms, before the delete result arrives, so failed
                // deletes are counted too.
                logAction("del")
            }
            .cancelClickCallback { _, _ -> }
            .build().showAlert(requireActivity())
    }

    private fun goEdit(customerModel: CustomerModel) {
        // Opens the web edit page for the row, with a null companyId passed as an empty string.
        // Any update made there returns through the "UPDATE_CUSTOMER" event.
        WebContainerLauncher.launchCustomerEditPage(requireContext(), customerModel.companyId ?: "")
        logAction("edit")
    }

    /**
     * Bottom-sheet variant used by all three filter menus, overriding eightPercentMode to return
     * true.
     */
    class FilterDialog(context: Context) :
        SiriusBottomSheetDialog(context) {
        override fun eightPercentMode(): Boolean = true
    }

    companion object {
        const val EXTRA_TAB = "EXTRA_TAB"
        /**
         * Values of EXTRA_TAB. TAB_MY_CUSTOMER is the default when the argument is missing.
         */
        const val TAB_ALL_CUSTOMER = 0
        const val TAB_MY_CUSTOMER = 1
        /**
         * Error code the load state listener treats as a permission refusal. loadFilters compares
         * against the same literal.
         */
        private const val NO_PERMISSION = "40001"
    }
}
