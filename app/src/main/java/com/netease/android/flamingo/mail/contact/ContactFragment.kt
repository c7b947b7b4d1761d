/*
 * Shows the contacts of one organization as a list, loaded asynchronously through the contact view
 * model. In select mode it pre-checks contacts that are already selected. The organization and the
 * select-mode and single-choice flags come from the argument bundle that newInstance builds.
 * startLoading passes the organization's id, adds the result to the adapter and shows either the
 * content, an empty page or a retry page. An adapter observer and onResume both call syncToolbar,
 * so the host's title and search visibility follow the adapter's state.
 */
package com.netease.android.flamingo.mail.contact

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.ui.state.EmptyPageConfig
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.loader.load
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.MessageDatabase
import com.netease.android.flamingo.mail.data.db.entity.Contact
import com.netease.android.flamingo.mail.data.db.entity.Organization
import com.netease.android.flamingo.mail.select.AdapterSource
import com.netease.android.flamingo.mail.select.ContactSelectPage
import com.netease.android.flamingo.mail.select.ToolbarHost
import com.netease.android.flamingo.mail.viewmodels.ContactViewModel
import com.netease.android.flamingo.mail.viewmodels.ContactViewModelFactory

/**
 * 通讯录某个组织下联系人列表
 */
class ContactFragment : AsyncLoadFragment(), ContactSelectPage {

    /**
     * Organization whose contacts are listed; it stays null when the "group" argument is absent,
     * and then startLoading passes a null id.
     */
    private var organization: Organization? = null

    /**
     * Built on first access from a repository over MessageDatabase.getInstance(), and scoped to
     * this fragment.
     */
    private val contactViewModel by viewModels<ContactViewModel> {
        ContactViewModelFactory(
            MailRepository(
                MessageDatabase.getInstance()
            )
        )
    }

    override fun isFilterMode(): Boolean {
        return super<ContactSelectPage>.isFilterMode()
    }

    override fun isSelectMode(): Boolean {
        // Both mode flags default to false when arguments are missing or lack the key, as with a
        // fragment not created through newInstance.
        return arguments?.getBoolean("select_mode") ?: false
    }

    override fun isSingleChoice(): Boolean {
        return arguments?.getBoolean("single_choice") ?: false
    }

    override fun onItemClick(position: Int, type: ContactItemType, activity: Activity?) {
        super<ContactSelectPage>.onItemClick(position, type, activity)
    }

    /**
     * Created on first use with the mode flags read from arguments at that moment, so arguments
     * must be set before the adapter is first touched; item clicks are forwarded to onItemClick
     * with the current activity.
     */
    private val adapter: ContactListAdapter by lazy(mode = LazyThreadSafetyMode.NONE) {
        ContactListAdapter(
            isSelectMode(), isSingleChoice(),
            onItemClick = { position, type ->
                onItemClick(position, type, activity)
            }
        )
    }

    override fun getAdapterSource(): AdapterSource? = adapter

    /**
     * Any full or ranged change in the adapter resyncs the host toolbar, so title and search
     * visibility track what the adapter currently holds.
     */
    private val adapterDataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            syncToolbar()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            syncToolbar()
        }
    }

    override fun initData(bundle: Bundle) {
        super.initData(bundle)
        organization = bundle.getSerializable("group") as Organization?

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        setupRecyclerView()
        setLoadingView(View.inflate(context, R.layout.mail__contact_layout_loading, null))
    }

    private fun setupRecyclerView() {
        // Registration is skipped when the adapter already has any observer, which includes the
        // one a RecyclerView attaches once the adapter is set on it.
        if (!adapter.hasObservers()) {
            adapter.registerAdapterDataObserver(adapterDataObserver)
        }
        val contactListView = requireView().findViewById<RecyclerView>(R.id.contactListView)
        contactListView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        // The observer is removed only here, matching the adapter, which lives as long as the
        // fragment and outlasts view recreation.
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
    }

    override fun onResume() {
        super.onResume()
        syncToolbar()
    }

    /**
     * Acts only when the host activity implements ToolbarHost. Single-choice or filter mode hides
     * the title and leaves search visibility untouched. Otherwise the title follows isTitleShown,
     * and search is hidden only for a nested adapter source.
     */
    private fun syncToolbar() {
        val hostActivity = activity

        if (hostActivity is ToolbarHost) {
            if (isSingleChoice() || isFilterMode()) {
                hostActivity.setTitleVisible(false)
                return
            } else {
                val adapterSource = getAdapterSource()

                if (adapterSource != null) {
                    hostActivity.setTitleVisible(adapterSource.isTitleShown())

                    if (adapterSource.isNested()) {
                        hostActivity.setSearchVisible(false)
                    } else {
                        hostActivity.setSearchVisible(true)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mail__fragment_organization
    }

    override fun startLoading() {
        // Queries the address book with the account email, the account name (empty when null) and
        // the organization id, passing useCache = false; the retry button on the error page calls
        // startLoading again.
        load({
            contactViewModel.getAddressBook(
                AccountManager.getEmail(),
                AccountManager.getName() ?: "",
                organization?.id
            )
        }, {
            // A null result changes nothing on screen.
            if (it != null) {
                if (it.isEmpty()) {
                    // 空页面
                    showEmpty(emptyPageConfig)
                } else {
                    if (isSelectMode()) {
                        // Marks contacts that ContactManager already holds as checked, so earlier
                        // selections show again in this list; items that are not Contact are left
                        // as they are.
                        it.forEach { item ->
                            if (item is Contact) {
                                if (ContactManager.instance.isSelected(item)) {
                                    item.checked = true
                                }
                            }
                        }
                    }
                    // Items reach the adapter before showContent, so the list is filled when it
                    // becomes visible.
                    adapter.addData(it)
                    showContent()
                }
            }
        }, onError = {
            // 错误页面
            showError(
                EmptyPageConfig(
                    "网络不可用，无法显示通讯录", null,
                    retryClick = { startLoading() })
            )
        }, useCache = false)
    }

    /**
     * Built once and reused for every empty result.
     */
    private val emptyPageConfig: EmptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        EmptyPageConfig(
            "该部门暂未添加联系人", null, null
        )
    }

    companion object {
        /**
         * The keys written here must match the ones read by initData, isSelectMode and
         * isSingleChoice.
         */
        @JvmStatic
        fun newInstance(organization: Organization?, isSelectMode: Boolean, singleChoice: Boolean): ContactFragment {
            val fragment = ContactFragment()
            val args = Bundle()
            args.putSerializable("group", organization)
            args.putBoolean("select_mode", isSelectMode)
            args.putBoolean("single_choice", singleChoice)
            fragment.arguments = args
            return fragment
        }
    }
}
