/*
 * Shows the organization's departments in an asynchronously loaded fragment. startLoading
 * schedules a delayed loading indicator and calls loadOrganization, which observes the
 * organization data and cancels that pending indicator when data arrives. A separate sync-result
 * feed decides whether to reload or to show the empty, error or network-error page, and is reset
 * to null after each result is handled. A user change clears the list and restarts loading.
 */
package com.netease.android.flamingo.contact

import android.os.Bundle
import android.view.View
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.databinding.ContactFragmentOrganizationBinding

class OrganizationFragment : AsyncLoadFragment() {

    private lateinit var mBinding: ContactFragmentOrganizationBinding

    /**
     * A click on an item of type 0 casts it to ItemDepartment and opens ContactActivity for its
     * organization; other types do nothing.
     */
    private val adapter: ContactListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ContactListAdapter(onItemClickListener = { type, item, view ->
            when (type) {
                0 -> {
                    val info = item as ItemDepartment
                    ContactActivity.start(context, info.organization)
                }
            }
        })
    }

    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            tipsMsg = getString(R.string.contact__s_manager_no_add_partment)
        )
    }

    /**
     * startLoading posts this with a 300 ms delay, and it is removed once data or a sync error
     * arrives, so the loading view only appears when loading is slow.
     */
    private val loadTask = Runnable {
        showLoading()
    }

    private val accountListener = object : AccountListener {
        override fun onUserChanged(currentUser: User, oldUser: User) {
            // Clearing the list first makes adapter.isEmpty() true, so startLoading schedules the
            // loading view again for the new user.
            adapter.setDataList(emptyList())
            startLoading()
        }
    }


    override fun getContentLayoutResId(): Int = R.layout.contact__fragment_organization

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        mBinding = ContactFragmentOrganizationBinding.bind(view)
        initRecycleView()
        val loadingView = View.inflate(
            context,
            R.layout.contact__contact_layout_loading,
            null
        )
        setLoadingView(loadingView)
        AccountManager.addAccountListener(this, accountListener)
        ContactManager.syncContactViewModel.organizationSyncResult.observe(this) {
            // Null is the reset value posted at the end of this observer, so results that were
            // already handled are skipped.
            if (it == null) return@observe
            when (it.status) {
                Status.SUCCESS -> {
                    val data = it.data
                    // A success with empty data shows the empty page, while a success with null or
                    // non-empty data reloads the list.
                    if (data != null && data.isEmpty) {
                        showEmpty(emptyPageConfig)
                    } else {
                        loadOrganization()
                    }
                }
                Status.ERROR -> {
                    UIThreadHelper.removePendingTask(loadTask)
                    // The error page only replaces the view when no rows are listed, so rows
                    // already shown stay visible; retry reloads.
                    if (adapter.isEmpty()) {
                        showError(PageStatusConfig(tipsMsg = it.message ?: "") {
                            loadOrganization()
                        })
                    }
                }
                Status.NET_ERROR -> {
                    UIThreadHelper.removePendingTask(loadTask)
                    if (adapter.isEmpty()) {
                        showNetError(
                            PageStatusConfig(
                                tipsMsg = getString(R.string.core__s_net_cannot_show_contact_list)
                            ) {
                                loadOrganization()
                            })
                    }
                }
                else -> {
                }
            }
            // Posting null marks this result as consumed, so the observer ignores it from then on.
            ContactManager.syncContactViewModel.organizationSyncResult.postValue(null)
        }
    }

    private fun initRecycleView() {
        mBinding.contactListView.adapter = adapter
    }

    internal fun loadOrganization() {
        ContactManager.viewModel.getOrganization().observe(this) {
            UIThreadHelper.removePendingTask(loadTask)
            if (it != null) {
                // A non-empty list replaces the rows; an empty list shows the empty page only if
                // nothing was listed before; a null list is ignored.
                if (it.isNotEmpty()) {
                    adapter.setDataList(it)
                    showContent()
                } else if (adapter.isEmpty()) {
                    showEmpty(emptyPageConfig)
                }
            }
        }
    }

    override fun startLoading() {
        // Rows already on screen skip the delayed loading view, so a reload doesn't flash it over
        // them.
        if (adapter.isEmpty()) {
            // 300ms没返回.显示加载中
            UIThreadHelper.postDelayed(loadTask, 300L)
        }
        loadOrganization()
    }

}
