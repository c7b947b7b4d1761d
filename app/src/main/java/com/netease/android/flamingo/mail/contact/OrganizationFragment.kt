/*
 * Shows the organization's address book in a RecyclerView, loading it through ContactViewModel
 * when the async-load base class calls startLoading. initViews attaches the adapter and a custom
 * loading view. startLoading then switches the page to the content, an empty page, or an error
 * page with a retry. Tapping the entry at index 0 opens that organization in ContactActivity.
 */
package com.netease.android.flamingo.mail.contact

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page.EmptyPageConfig
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.ext.observeRequest
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.MessageDatabase
import com.netease.android.flamingo.mail.data.db.entity.Organization
import com.netease.android.flamingo.mail.viewmodels.ContactViewModel
import com.netease.android.flamingo.mail.viewmodels.ContactViewModelFactory

class OrganizationFragment : AsyncLoadFragment() {

    private val contactViewModel: ContactViewModel by viewModels {
        ContactViewModelFactory(
            MailRepository(
                MessageDatabase.get()
            )
        )
    }

    /**
     * Built on first use by setupRecyclerView; the click handler casts the item to Organization
     * only for index 0.
     */
    private val adapter: ContactListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ContactListAdapter(
            itemClick = { index, type ->
                // 跳转到当前组织节点
                if (index == 0) {
                    ContactActivity.showOrganization(context, type as Organization)
                }
            },
        )
    }

    /**
     * Reused for every empty result, with no button shown.
     */
    private val emptyPageConfig: EmptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        EmptyPageConfig(
            text = "管理员暂未添加部门",
            buttonText = null,
            buttonIconRes = null
        )
    }

    override fun layoutId(): Int {
        return R.layout.mail__fragment_organization
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        setupRecyclerView()
        val loadingView = View.inflate(context, R.layout.mail__contact_layout_loading, null)
        setLoadingView(loadingView)
    }

    private fun setupRecyclerView() {
        // requireView needs the fragment's view to exist, so this must run from initViews or
        // later.
        val recyclerView: RecyclerView = requireView().findViewById(R.id.contactListView)
        recyclerView.adapter = adapter
    }

    override fun startLoading() {
        super.startLoading()
        observeRequest(
            request = {
                contactViewModel.getAddressBook(
                    AccountManager.getAccountId(),
                    AccountManager.getOrgId() ?: "",
                    null
                )
            },
            success = {
                it?.let {
                    // A null result changes nothing. An empty reply leaves rows loaded earlier on
                    // screen, and the empty page is shown only if the adapter holds nothing.
                    if (it.isNotEmpty()) {
                        adapter.setData(it)
                        showContent()
                    } else {
                        if (adapter.isDataEmpty()) {
                            showEmpty(emptyPageConfig)
                        }
                    }
                }
            },
            failed = {
                showError(
                    EmptyPageConfig("网络不可用，无法显示通讯录", buttonText = null) {
                        // The retry button reruns the whole load, including the base class's
                        // startLoading.
                        startLoading()
                    }
                )
            },
            showLoading = false
        )
    }
}
