/*
 * Searches contacts by keyword for a contact-picking screen and shows the matches in a selectable
 * list. performSearch stores the keyword, asks ContactSearchHelper for results with the current
 * searchType, and routes them through searchObserver into handleSearchResult. That method marks
 * items the host activity has already selected and switches the page between loading, empty and
 * content states. The tab strip sets searchType; tabs are removed according to SelectParams and
 * company-contact authority before the selection listener is configured. The host activity must
 * implement IContactSelector, because both the adapter and handleSearchResult cast
 * requireActivity() to it.
 */
package com.netease.android.flamingo.contact

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.base.ui.page_state.PageStatus
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.databinding.ContactFragmentContactSearchBinding
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.contact.selector.IContactSelector
import kotlin.LazyThreadSafetyMode

class ContactSelectSearchFragment : BaseFragment(), IContactSelectedFragment {

    companion object {
        /**
         * Params travel in the fragment arguments under "select_params", so they are kept when the
         * fragment is recreated; initArgs reads them back with the same key.
         */
        fun newInstance(selectParams: ContactSelector.SelectParams): ContactSelectSearchFragment {
            val fragment = ContactSelectSearchFragment()
            val bundle = Bundle()
            bundle.putParcelable("select_params", selectParams)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? = null

    // 0 all, 1 organization, 2 team, 3 personal, 4 customer
    internal var searchType = 0
    /**
     * Last keyword passed to performSearch; a tab click re-runs the search with it, and
     * handleSearchResult uses it to decide between clearing the list and showing results.
     */
    internal var keyword = ""

    private val binding: ContactFragmentContactSearchBinding by viewBinding({ fragment: Fragment ->
        ContactFragmentContactSearchBinding.bind(fragment.requireView())
    })
    /**
     * Built lazily because getString needs the fragment to be attached.
     */
    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            null,
            getString(R.string.contact__s_no_fit_contact),
            R.drawable.page_status_img_search_empty
        )
    }
    /**
     * Lazy, so selectParams is read only after initArgs has filled it. The current org id is
     * passed as a one-element list only when other organizations are excluded; otherwise null is
     * passed.
     */
    private val contactSearchHelper: ContactSearchHelper by lazy(LazyThreadSafetyMode.NONE) {
        ContactSearchHelper(
            true,
            selectParams.onlySupportIM,
            if (selectParams.includeOtherOrganization) null else listOf(AccountManager.getOrgId())
        )
    }

    /**
     * Lazy for the same reason: singleChoice comes from selectParams, and requireActivity() needs
     * an attached fragment. A click opens the item and then records a tracking event.
     */
    private val adapter by lazy {
        MixedContactSelectAdapter(
            requireActivity() as IContactSelector,
            isSelectMode = true,
            singleChoice = selectParams.singleChoice,
            onItemClickListener = { _, item, target ->
                open(item, target, requireActivity())
                EventTracker.trackEvent("click_address_searchresult_contacts")
            }
        )
    }

    /**
     * Stays DEFAULT_SELECT_PARAMS when the arguments lack "select_params".
     */
    private var selectParams: ContactSelector.SelectParams = ContactSelector.DEFAULT_SELECT_PARAMS

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        args.getParcelable<ContactSelector.SelectParams>("select_params")?.let {
            selectParams = it
        }
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        initTab()
        initRecyclerView()

        binding.pageStatusLayout.setContentView(binding.recyclerView)

        // The shared view model's searchResult feeds the same observer, so its results also go
        // through handleSearchResult.
        ContactManager.viewModel.searchResult.observe(this, searchObserver)
    }

    private fun initRecyclerView() {
        (binding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        binding.recyclerView.adapter = adapter
    }

    private fun initTab() {
        // With neither personal contacts nor teams allowed, the whole tab strip is hidden and
        // search is fixed to organization (1), even if company contacts are disabled.
        if (!selectParams.includePersonalContact && !selectParams.includeIMTeam) {
            searchType = 1
            binding.tab.visibility = View.GONE
            return
        }
        if (!selectParams.includeIMTeam) {
            binding.tab.findViewById<View>(R.id.tabTeam)?.let {
                binding.tab.removeView(it)
            }
        }
        if (!AuthorityManager.get().enableCompanyContacts()) {
            binding.tab.findViewById<View>(R.id.tabOrganization)?.let {
                binding.tab.removeView(it)
            }
        }
        if (!selectParams.includePersonalContact) {
            binding.tab.findViewById<View>(R.id.tabPersonal)?.let {
                binding.tab.removeView(it)
            }
        }

        if (!selectParams.includeCustomer) {
            binding.tab.findViewById<View>(R.id.customer_contact)?.let {
                binding.tab.removeView(it)
            }
        }

        binding.tab.apply {
            configTabLayoutConfig {
                // Indices refer to the children left after the removals above, so the tab is
                // identified by view id, not by position.
                onSelectIndexChange = { _, selectIndexList, _, fromClick ->
                    selectIndexList.firstOrNull()?.let {
                        if (it >= 0 && it < binding.tab.childCount) {
                            val selectIndexView = binding.tab.getChildAt(it)
                            when (selectIndexView.id) {
                                R.id.tabAll -> {
                                    searchType = 0
                                }
                                R.id.tabTeam -> {
                                    searchType = 2
                                }
                                R.id.tabPersonal -> {
                                    searchType = 3
                                }
                                R.id.tabOrganization -> {
                                    searchType = 1
                                }
                                R.id.customer_contact -> {
                                    searchType = 4
                                }
                            }
                            // Only a user click with a non-empty keyword re-runs the search; a
                            // programmatic selection just updates searchType.
                            if (fromClick && !keyword.isNullOrEmpty()) {
                                performSearch(keyword)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        // The scroll listener is attached only between onStart and onStop.
        binding.recyclerView.addOnScrollListener(onScrollStateChangedListener)
        super.onStart()
    }

    override fun onStop() {
        binding.recyclerView.removeOnScrollListener(onScrollStateChangedListener)
        super.onStop()
    }

    override fun onDestroyView() {
        // Cancels a pending loading page, so it cannot run after the view and binding are gone.
        UIThreadHelper.removePendingTask(loadTask)
        super.onDestroyView()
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

    fun performSearch(keyword: String) {
        // The loading page is scheduled only when the list is empty, so refining a search keeps
        // the old results visible. If results arrive within 300 ms, handleSearchResult cancels the
        // task and no spinner appears.
        if (adapter.isEmpty()) {
            UIThreadHelper.postDelayed(loadTask, 300)
        }
        this.keyword = keyword
        // The search uses the current searchType, so a tab change must set it before this call.
        contactSearchHelper
            .performSearch(
                keyword,
                searchType,
                withTeam = selectParams.includeIMTeam,
                withCustomer = selectParams.includeCustomer,
                withCustomerContact = selectParams.includeCustomer,
                withContactGroup = selectParams.includePersonalContact
            )
            .observe(this, searchObserver)
    }

    private val searchObserver = Observer<List<ContactItemType>> {
        handleSearchResult(it)
    }

    private fun handleSearchResult(result: List<ContactItemType>) {
        UIThreadHelper.removePendingTask(loadTask)

        // An empty keyword clears the list and shows the content view rather than the empty page.
        if (keyword.isEmpty()) {
            adapter.setData(listOf())
            binding.pageStatusLayout.showContent()
        } else {
            if (result.isEmpty() && keyword.isNotEmpty()) {
                binding.pageStatusLayout.showEmpty(emptyPageConfig)
            } else {
                adapter.setKeyword(keyword)
                result.forEach {
                    // Each item's checked flag is reset from the host's current selection, so
                    // ticks match contacts already picked elsewhere.
                    it.checked = (requireActivity() as IContactSelector).hasSelected(it)
                }

                adapter.setData(result)
                if (result.isNotEmpty()) {
                    // Six placeholder items follow the real results, and only when there is at
                    // least one result.
                    adapter.appendData(ContactItemType.placeholderItem(6))
                }
                binding.pageStatusLayout.showContent()
            }
        }
    }

    override fun isSingleChoice(): Boolean {
        return selectParams.singleChoice
    }

    override fun getContactAdapterList(): List<IContactSelectAdapter> {
        return listOf(adapter)
    }

    override fun getLayoutResId(): Int {
        return R.layout.contact__fragment_contact_search
    }

    /**
     * A single Runnable instance is kept so the same object can be both posted and removed.
     */
    private val loadTask = Runnable { showLoadingPage() }
    private fun showLoadingPage() {
        // Skips showLoading when the page is already loading, so the loading state is not
        // re-applied.
        if (binding.pageStatusLayout.currentPageStatus() != PageStatus.LOADING) {
            binding.pageStatusLayout.showLoading()
        }
    }

    override fun setOnRecyclerViewScrollerChangedListener(listener: OnRecyclerViewScrollerChangedListener?) {
        onRecyclerViewScrollerChangedListener = listener
    }

}
