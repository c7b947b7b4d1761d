/*
 * Shows the organization's department list and moves the page between loading, empty, error and
 * content states. Loads start from startLoading, an account switch, a finished contact sync or a
 * new sync result. Each of these ends in loadOrganization, which observes the view model's
 * department list and fills the adapter. A loading view is posted with a 300 ms delay and shows
 * only if nothing has arrived by then. Each sync result is handled once and then reset to null.
 */
package com.netease.android.flamingo.contact.business

import android.os.Bundle
import android.view.View
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.business.databinding.CbFragmentOrganizationBinding
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.SyncResult
import kotlin.LazyThreadSafetyMode

class OrganizationFragment : AsyncLoadFragment() {

    /**
     * On an account switch the shown departments are cleared first, so startLoading sees an empty
     * adapter and schedules the loading view before it reloads for the new user.
     */
    private val accountListener = object : AccountListener {

        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            adapter.submitList(emptyList())
            startLoading()
        }
    }

    /**
     * Tapping a department opens DepartmentActivity for that item's organization.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        DepartmentAdapter {
            DepartmentActivity.start(context, it.organization)
        }
    }

    private lateinit var binding: CbFragmentOrganizationBinding

    /**
     * The empty page's retry runs the full startLoading path, including the delayed loading view.
     */
    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            tipsMsg = getString(R.string.contact__s_manager_no_add_partment),
            action = { startLoading() }
        )
    }

    /**
     * startLoading posts this task and the result callbacks cancel it, so a quick load never
     * flashes the loading view.
     */
    private val loadTask = Runnable {
        showLoading()
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.cb__fragment_organization
    }

    /**
     * The binding must be assigned before initRecycleView reads it. The listeners and observers
     * registered below use this fragment as their owner.
     */
    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        binding = CbFragmentOrganizationBinding.bind(view)
        initRecycleView()
        val loadingView = View.inflate(
            context,
            R.layout.contact__contact_layout_loading, null
        )
        setLoadingView(loadingView)
        AccountManager.addAccountListener(this, accountListener)
        val contactManger = ContactManager
        // Sync outcomes reported by the sync view model are routed into onResourceChanged.
        contactManger.syncContactViewModel.organizationSyncResult
            .observe(this) { onResourceChanged(it) }

        contactManger.addOnContactChangeListener(
            this,
            object : ContactManager.OnContactChangeListener {

                override fun onContactSyncStart() {
                    // doNothing
                }

                override fun onContactSyncCancel() {
                    // doNothing
                }

                // After a sync finishes, the list is reloaded so it shows the synced data.
                override fun onContactSyncComplete() {
                    super.onContactSyncComplete()
                    startLoading()
                }

                override fun onContactChanged() {
                    super.onContactChanged()
                }
            }
        )
    }

    /**
     * The loading view is scheduled only when nothing is shown yet. For example, on first open the
     * task is posted for 300 ms; if the list arrives at 120 ms the task is removed and no spinner
     * appears. A refresh over existing content stays silent.
     */
    override fun startLoading() {
        if (adapter.isEmpty()) {
            UIThreadHelper.postDelayed(loadTask, 300)
        }
        loadOrganization()
    }

    private fun initRecycleView() {
        binding.contactListView.adapter = adapter
    }

    private fun loadOrganization() {
        ContactManager.viewModel.getOrganization()
            .observe(this) { onOrganizationLoaded(it) }
    }

    /**
     * The pending loading task is cancelled before the null check, so a null list still stops the
     * spinner but leaves the current page state as it is.
     */
    private fun onOrganizationLoaded(list: List<ItemDepartment>?) {
        UIThreadHelper.removePendingTask(loadTask)
        list ?: return
        if (list.isEmpty()) {
            showEmpty(emptyPageConfig)
        } else {
            adapter.submitList(list)
            showContent()
        }
    }

    /**
     * On SUCCESS, an empty sync result shows the empty page, while non-empty or null data triggers
     * a reload. On ERROR and NET_ERROR the error page appears only when the adapter is empty, so a
     * stale list stays visible. Their retry calls loadOrganization directly, without the delayed
     * loading view.
     */
    private fun onResourceChanged(resource: Resource<SyncResult>?) {
        resource ?: return
        when (resource.status) {
            Status.SUCCESS -> {
                resource.data?.let {
                    if (it.isEmpty) {
                        showEmpty(emptyPageConfig)
                    } else {
                        loadOrganization()
                    }
                } ?: loadOrganization()
            }

            Status.ERROR -> {
                UIThreadHelper.removePendingTask(loadTask)
                if (adapter.isEmpty()) {
                    showError(PageStatusConfig(
                        tipsMsg = resource.message ?: "",
                        action = { loadOrganization() }
                    ))
                }
            }

            Status.NET_ERROR -> {
                UIThreadHelper.removePendingTask(loadTask)
                if (adapter.isEmpty()) {
                    showNetError(
                        PageStatusConfig(
                            tipsMsg = getString(R.string.core__s_net_cannot_show_contact_list),
                            action = { loadOrganization() }
                        )
                    )
                }
            }

            else -> {
                // doNothing
            }
        }
        // Resetting the result to null marks it as consumed, and the null that the observer then
        // receives stops at the null check at the top.
        ContactManager.syncContactViewModel.organizationSyncResult.postValue(
            null
        )
    }
}
