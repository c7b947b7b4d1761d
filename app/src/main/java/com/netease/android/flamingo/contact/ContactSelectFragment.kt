/*
 * Shows a selectable contact list for either an organization unit or a personal contact group,
 * backed by one RecyclerView. For an organization, sub-departments come from one adapter and paged
 * contacts from another, and the two are stacked in a ConcatAdapter. With no unit given, only root
 * organizations are listed. startLoading posts a deferred loading view and starts loadContact, and
 * each data callback cancels that pending task, so the spinner appears only when data is slow.
 * Company sync results arriving from ContactManager trigger a reload, an empty page or an error
 * page, and each result is then cleared so it is handled once.
 */
package com.netease.android.flamingo.contact

import android.os.Bundle
import android.view.View
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.Organization
import com.netease.android.flamingo.contact.data.SyncResult
import com.netease.android.flamingo.contact.databinding.ContactFragmentOrganizationBinding
import com.netease.android.flamingo.contact.selector.ContactSelectPagingAdapter
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.contact.selector.DepartmentSelectAdapter
import com.netease.android.flamingo.contact.selector.IContactSelector

class ContactSelectFragment : AsyncLoadFragment(), IContactSelectedFragment {
    companion object {
        private const val EXTRA_DEPARTMENT = "department"
        private const val EXTRA_GROUP = "group"
        private const val EXTRA_TYPE = "type"

        /**
         * Stored under EXTRA_TYPE; because initArgs reads it with getInt's default of 0, a Bundle
         * without the type is treated as TYPE_ORGANIZATION.
         */
        private const val TYPE_ORGANIZATION = 0
        private const val TYPE_PERSONAL_GROUP = 1

        /**
         * A null organization makes loadContact list root organizations instead of one unit's
         * departments and contacts.
         */
        fun newInstance(
            organization: Organization?,
            selectParams: ContactSelector.SelectParams
        ): ContactSelectFragment {
            val args = Bundle()
            // This literal key must match the one read back in initArgs.
            args.putParcelable("select_params", selectParams)
            args.putSerializable(EXTRA_DEPARTMENT, organization)
            args.putInt(EXTRA_TYPE, TYPE_ORGANIZATION)
            val fragment = ContactSelectFragment()
            fragment.arguments = args
            return fragment
        }

        fun newInstance(contactGroup: ContactGroup, selectParams: ContactSelector.SelectParams): ContactSelectFragment {
            val args = Bundle()
            args.putParcelable("select_params", selectParams)
            args.putSerializable(EXTRA_GROUP, contactGroup)
            args.putInt(EXTRA_TYPE, TYPE_PERSONAL_GROUP)
            val fragment = ContactSelectFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var type = 0
    private var organization: Organization? = null
    private var contactGroup: ContactGroup? = null
    /**
     * Replaced only when the arguments carry parcelable select params. Several fields are later
     * read with !!, so the params in use must have singleChoice, canSelectDepartment,
     * filterPublicContactAndEmailGroup and includeOtherOrganization set.
     */
    private var selectParams = ContactSelector.DEFAULT_SELECT_PARAMS

    /**
     * Built on first access, which needs an attached activity that implements IContactSelector;
     * otherwise the cast throws.
     */
    private val contactSelectAdapter: ContactSelectPagingAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val adapter = ContactSelectPagingAdapter(
            requireActivity() as IContactSelector,
            selectParams.singleChoice!!
        ) {
            open(it, null, requireActivity())
        }
        adapter.addLoadStateListener {
            // The empty page needs all three conditions. For example, a unit with no
            // sub-departments whose contact paging ends with zero items shows the empty page, but
            // a unit with departments and no contacts does not.
            if (it.append.endOfPaginationReached && adapter.isEmpty() && departmentSelectAdapter.isEmpty()) {
                showEmpty(emptyPageConfig)
            }
        }
        adapter
    }
    val departmentSelectAdapter: DepartmentSelectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DepartmentSelectAdapter(
            requireActivity() as IContactSelector,
            selectParams.singleChoice!!,
            selectParams.canSelectDepartment!!
        ) { _, data, content ->
            open(data, content, requireActivity())
        }
    }
    private lateinit var binding: ContactFragmentOrganizationBinding
    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? = null

    private fun initRecycleView() {
        // Department rows come first, then contact rows.
        val concatAdapter = ConcatAdapter(departmentSelectAdapter, contactSelectAdapter)
        binding.contactListView.adapter = concatAdapter
    }

    fun loadContact() {
        // TYPE_ORGANIZATION with a unit observes two sources. Its departments and its paged
        // contacts each feed their own adapter.
        if (type == TYPE_ORGANIZATION) {
            if (this.organization != null) {
                ContactManager.viewModel.listDepartment(
                    this.organization?.id,
                    this.organization?.orgId ?: "",
                    selectParams.filterPublicContactAndEmailGroup!!
                ).observe(this) {
                    submitDepartmentList(it)
                }
                ContactManager.viewModel.listContactByUnitIdPaging(
                    this.organization?.id ?: ""
                ).observe(this) { data: PagingData<ContactUiModel> ->
                    submitOrganizationContacts(data)
                }
            } else {
                ContactManager.viewModel.listRootOrganization(
                    if (selectParams.includeOtherOrganization!!) null else AccountManager.getOrgId()
                ).observe(this) {
                    submitDepartments(it)
                }
            }
        } else {
            // For the group type, nothing is requested when no group was supplied.
            this.contactGroup?.let {
                ContactManager.viewModel.listGroupMembersPaging(it.groupId)
                    .observe(this) { data: PagingData<ContactUiModel> ->
                        submitGroupContacts(data)
                    }
            }
        }
    }

    private fun submitOrganizationContacts(data: PagingData<ContactUiModel>) {
        // Cancels the deferred showLoading. If data arrives within the 300 ms delay, the loading
        // view never appears.
        UIThreadHelper.removePendingTask(loadTask)
        // Submitting against the fragment lifecycle lets the paging adapter stop collecting when
        // that lifecycle ends.
        contactSelectAdapter.submitData(lifecycle, data)
    }

    private fun submitGroupContacts(data: PagingData<ContactUiModel>) {
        UIThreadHelper.removePendingTask(loadTask)
        contactSelectAdapter.submitData(lifecycle, data)
    }

    private fun submitDepartments(it: Resource<List<Organization>>) {
        UIThreadHelper.removePendingTask(loadTask)
        // A resource without data leaves the department list as it was, though the loading task is
        // still cancelled.
        if (it.data == null) {
            return
        }
        departmentSelectAdapter.submitList(it.data!!.map { department ->
            ItemDepartment(department, department.contactCount ?: 0)
        })
    }

    private fun submitDepartmentList(list: ArrayList<ItemDepartment>?) {
        UIThreadHelper.removePendingTask(loadTask)
        departmentSelectAdapter.submitList(list)
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        this.organization = args.getSerializable(EXTRA_DEPARTMENT) as Organization?
        this.contactGroup = args.getSerializable(EXTRA_GROUP) as ContactGroup?
        this.type = args.getInt(EXTRA_TYPE)
        (args.getParcelable("select_params") as ContactSelector.SelectParams?)?.let {
            this.selectParams = it
        }
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        binding = ContactFragmentOrganizationBinding.bind(view)
        initRecycleView()

        // The loading layout is handed to the base class, which displays it when loadTask calls
        // showLoading.
        val loadingView: View = View.inflate(
            context,
            R.layout.contact__contact_layout_loading, null
        )
        setLoadingView(loadingView)

        // Observes with the fragment as owner, so sync updates stop arriving once the fragment is
        // destroyed.
        ContactManager.syncContactViewModel.companySyncResult.observe(this) {
            onSyncStatusChanged(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so the listener is registered only while the fragment
        // is started.
        binding.contactListView.addOnScrollListener(onScrollStateChangedListener)
    }

    override fun onStop() {
        super.onStop()
        // Prevents a deferred loading view from being shown after the fragment has stopped.
        UIThreadHelper.removePendingTask(loadTask)
        binding.contactListView.removeOnScrollListener(onScrollStateChangedListener)
    }

    override fun startLoading() {
        // Posted before loading begins, so any submit callback can cancel it, including one that
        // fires synchronously from a cached LiveData.
        UIThreadHelper.postDelayed(loadTask, 300L)
        loadContact()
    }

    private fun onSyncStatusChanged(it: Resource<SyncResult>?) {
        // Null is the cleared state set at the end of this method, so it is ignored.
        if (it == null) {
            return
        }
        when (it.status) {
            Status.SUCCESS -> {//刷新数据
                // Only an explicit isEmpty of true shows the empty page. A success with null data
                // falls through to a reload.
                if (it.data?.isEmpty == true) {//本地无数据
                    UIThreadHelper.removePendingTask(loadTask)
                    showEmpty(emptyPageConfig)
                } else {
                    loadContact()
                }
            }

            Status.ERROR -> {
                UIThreadHelper.removePendingTask(loadTask)
                // The error page replaces the list only when nothing is shown yet. Otherwise the
                // existing rows stay, and the retry action reruns loadContact.
                if (contactSelectAdapter.isEmpty() && departmentSelectAdapter.isEmpty()) {
                    val config = PageStatusConfig(
                        tipsMsg = it.message ?: "", action = {
                            loadContact()
                        })
                    showError(config)
                }
            }

            Status.NET_ERROR -> {
                UIThreadHelper.removePendingTask(loadTask)
                if (contactSelectAdapter.isEmpty() && departmentSelectAdapter.isEmpty()) {
                    val config = PageStatusConfig(
                        tipsMsg = getString(R.string.core__s_net_cannot_show_contact_list),
                        action = {
                            loadContact()
                        })
                    showNetError(config)
                }
            }

            else -> {}
        }
        // Clears the shared result so a later observer, such as a re-created fragment, does not
        // handle the same sync outcome again. postValue applies the null asynchronously on the
        // main thread.
        ContactManager.syncContactViewModel.companySyncResult.postValue(null)
    }

    /**
     * Shared by the paging load-state listener and the sync SUCCESS branch, and created lazily
     * because getString needs an attached context.
     */
    private val emptyPageConfig: PageStatusConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            tipsMsg = getString(R.string.contact__s_this_partment_no_contact),
        )
    }

    private val onScrollStateChangedListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging and settling both count as scrolling. Only the return to idle is not
                // forwarded.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    onRecyclerViewScrollerChangedListener?.onScrolling()
                }
            }
        }

    /**
     * A single Runnable instance is kept because removePendingTask can only cancel the exact
     * object passed to postDelayed.
     */
    private val loadTask = Runnable {
        showLoading()
    }

    override fun getContactAdapterList(): List<IContactSelectAdapter> {
        // The contact adapter is listed before the department adapter, the reverse of the
        // on-screen order in the ConcatAdapter.
        return listOf(contactSelectAdapter, departmentSelectAdapter)
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.contact__fragment_organization
    }

    override fun isSingleChoice(): Boolean {
        return selectParams.singleChoice!!
    }

    override fun setOnRecyclerViewScrollerChangedListener(onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener?) {
        this.onRecyclerViewScrollerChangedListener = onRecyclerViewScrollerChangedListener
    }
}
