/*
 * Runs contact searches and shows the results in a list with loading, empty and content states.
 * performSearch records the keyword, clears the adapter and observes
 * ContactManager.viewModel.search, filtered by the selected tab's searchType and, optionally, the
 * user's organization. searchObserver then cancels the delayed loading task and picks which state
 * to show. A tab change made by a click re-runs the search when a keyword is set, and a contact
 * change re-runs it with the current keyword. Between onStart and onStop, scroll states other than
 * idle are forwarded to the listener the host sets.
 */
package com.netease.android.flamingo.contact.business

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.base.ui.page_state.PageStatus
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.OnRecyclerViewScrollerChangedListener
import com.netease.android.flamingo.contact.business.databinding.CbFragmentContactSearchBinding
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.alibaba.android.arouter.launcher.ARouter

class ContactSearchFragment : BaseFragment() {
    companion object {
        /**
         * Stores the flag under the same key that initArgs reads back.
         */
        fun newInstance(includeOtherOrganization: Boolean): ContactSearchFragment {
            return ContactSearchFragment().apply {
                arguments =
                    Bundle().apply { putBoolean("contact_extra_include_other", includeOtherOrganization) }
            }
        }
    }

    private val binding: CbFragmentContactSearchBinding by viewBinding(
        CbFragmentContactSearchBinding::bind
    )

    /**
     * Starts as true and is replaced in initArgs from the arguments.
     */
    private var includeOtherOrganization = true
    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? = null

    /**
     * Built the first time an empty result is shown; it needs the fragment attached for getString.
     */
    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            imageResId = R.drawable.page_status_img_search_empty,
            tipsMsg = getString(R.string.contact__s_no_fit_contact)
        )
    }

    // 0: all, 1: organization, 3: personal
    private var searchType: Int = 0

    private fun initTab() {
        // When company contacts are disabled the organization tab is removed, which shifts the
        // indices of the tabs after it.
        if (!AuthorityManager.get().enableCompanyContacts()) {
            binding.tab.findViewById<View>(R.id.tabOrganization)?.let { binding.tab.removeView(it) }
        }

        binding.tab.configTabLayoutConfig {
            // The index is range-checked against the current child count before getChildAt is
            // called.
            onSelectIndexChange = { _, selectIndexList, _, fromClick ->
                selectIndexList.firstOrNull()?.takeIf { it >= 0 && it < binding.tab.childCount }
                    ?.let {
                        // The search type is chosen by the tab's view id, not its position, so it
                        // stays correct after the organization tab is removed.
                        when (binding.tab.getChildAt(it).id) {
                            R.id.tabPersonal -> searchType = 3
                            R.id.tabOrganization -> searchType = 1
                            R.id.tabAll -> searchType = 0
                        }
                        // A selection that was not made by a click only updates searchType, and
                        // the new type applies to the next search.
                        if (fromClick) {
                            if (keyword.isNotEmpty()) {
                                performSearch(keyword)
                            }
                        }
                    }
            }
        }

    }

    /**
     * Tapping a result opens the contact details route with the item's qiyeAccountId and records a
     * click event.
     */
    private val adapter: ContactAdapter by lazy {
        ContactAdapter(onItemClickListener = {
            ARouter.getInstance()
            ARouter.getInstance().build("/contact/details")
                .withString("contact_extra_id", it.qiyeAccountId)
                .navigation(context)
            EventTracker.trackEvent("click_address_searchresult_contacts")
        })
    }

    /**
     * Only performSearch writes this, and the observer reads it to choose a page state.
     */
    internal var keyword: String = ""
        private set

    private val onScrollStateChangedListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Idle is ignored, so the listener fires only while dragging or settling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            onRecyclerViewScrollerChangedListener?.onScrolling()
        }
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        includeOtherOrganization =
            args.getBoolean(
                "contact_extra_include_other", true
            )
    }

    override fun getLayoutResId(): Int = R.layout.cb__fragment_contact_search

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        initTab()

        initRecyclerView()

        // The recycler view is the content that showContent reveals and that showEmpty and
        // showLoading replace.
        binding.pageStatusLayout.setContentView(binding.recyclerView)

        ContactManager.addOnContactChangeListener(this, object : ContactManager.OnContactChangeListener {
            override fun onContactChanged() {
                // Re-runs the last search, even an empty one, so the results reflect changed
                // contacts.
                performSearch(keyword)
            }
        })
    }

    override fun onStart() {
        // Added in onStart and removed in onStop, so scroll callbacks reach the host only while
        // the fragment is started.
        binding.recyclerView.addOnScrollListener(onScrollStateChangedListener)
        super.onStart()
    }

    override fun onStop() {
        binding.recyclerView.removeOnScrollListener(onScrollStateChangedListener)
        super.onStop()
    }

    private val searchObserver = Observer<List<ContactUiModel>> { list ->
        UIThreadHelper.removePendingTask(loadTask)
        // With no keyword the results are still submitted, but the list is kept invisible behind
        // the content state.
        if (keyword.isEmpty()) {
            adapter.submitList(list)
            binding.recyclerView.visibility = View.INVISIBLE
            binding.pageStatusLayout.showContent()
        } else if (list.isEmpty() && keyword.isNotEmpty()) {
            // With a keyword and no matches, the empty page is shown and the adapter stays cleared
            // from performSearch.
            binding.pageStatusLayout.showEmpty(emptyPageConfig)
        } else {
            adapter.submitList(list)
            binding.recyclerView.visibility = View.VISIBLE
            binding.pageStatusLayout.showContent()
        }
    }

    // 延时显示加载中状态
    private val loadTask = Runnable {
        // Keeps showLoading from being called again while loading is already shown.
        if (binding.pageStatusLayout.currentPageStatus() != PageStatus.LOADING) {
            binding.pageStatusLayout.showLoading()
        }
    }

    fun performSearch(keyword: String) {
        // Loading is scheduled only when nothing is listed, after 300 ms; if results arrive first,
        // the observer removes the task and the spinner never appears.
        if (adapter.isEmpty()) {
            UIThreadHelper.postDelayed(loadTask, 300)
        }
        // The keyword is stored before the query starts, so the observer decides its state from
        // this search's keyword.
        this.keyword = keyword
        adapter.setKeyword(keyword)
        adapter.submitList(emptyList())
        // orgIds is null to search every organization, or a one-element list holding the current
        // org id to restrict results; at most 2000 results are requested.
        ContactManager.viewModel
            .search(
                query = keyword, type = searchType, limit = 2000,
                orgIds = if (includeOtherOrganization) null else listOf(AccountManager.getOrgId())
            ).observe(this, searchObserver)
    }

    private fun initRecyclerView() {
        binding.recyclerView.setAdapter(adapter)
    }

    fun setOnRecyclerViewScrollerChangedListener(onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener?) {
        // Passing null stops scroll notifications reaching the host.
        this.onRecyclerViewScrollerChangedListener = onRecyclerViewScrollerChangedListener
    }

}
