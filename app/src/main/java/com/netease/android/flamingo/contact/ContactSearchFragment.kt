/*
 * Shows contact search results for a keyword, optionally in selection mode, with tabs that choose
 * which kind of contact is searched. Arguments built by newInstance set select mode, single
 * choice, personal and team inclusion and the task id, and initTab trims the tabs and sets
 * searchType from them. performSearch stores the keyword, may post a delayed loading state, and
 * observes the helper's result with searchObserver, which cancels that pending task and fills the
 * adapter or shows the empty page. A scroll listener, registered between onStart and onStop,
 * reports non-idle scrolling to an optional listener.
 */
package com.netease.android.flamingo.contact

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.base.ui.page_state.PageStatus
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.flamingo.common.account.AuthorityManager
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.databinding.ContactFragmentContactSearchBinding

class ContactSearchFragment : BaseFragment(), ContactSelectedFragment {

    lateinit var mBinding: ContactFragmentContactSearchBinding
    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? = null

    /**
     * Search scope: 0 all, 1 organization, 2 team, 3 personal, set from the selected tab in
     * initTab and passed to the search helper.
     */
    var searchType = 0
    /**
     * Last keyword passed to performSearch; searchObserver and tab changes read it, and an empty
     * value clears the list.
     */
    var keyword: String = ""

    private val emptyPageConfig: PageStatusConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            tips = getString(R.string.contact__s_no_fit_contact),
            tipsIcon = R.drawable.page_status_img_search_empty
        )
    }

    private val contactSearchHelper: ContactSearchHelper by lazy(LazyThreadSafetyMode.NONE) {
        // Created on first use, after arguments are attached, because it reads the select mode and
        // the selection task for taskId.
        ContactSearchHelper(isSelectMode(), ContactSelectManager.getTask(taskId()).imSelection)
    }

    private val adapter by lazy {
        ContactListAdapter(
            selectMode = isSelectMode(),
            singleChoice = isSingleChoice(),
            isGlobalSearch = true,
            choiceID = taskId(),
            listener = { position, data, extra ->
                open(position, data, extra, activity, taskId())
                EventTracker.trackEvent("click_address_searchresult_contacts")
            }
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.contact__fragment_contact_search
    }

    override fun isSelectMode(): Boolean {
        // Missing arguments mean not select mode; the key is written by newInstance.
        return arguments?.getBoolean("select_mode") ?: false
    }

    override fun isSingleChoice(): Boolean {
        return arguments?.getBoolean("single_choice") ?: false
    }

    override fun taskId(): Int {
        return arguments?.getInt("select_task_id") ?: 0
    }

    override fun isInSearch(): Boolean {
        return true
    }

    override fun includePersonalContact(): Boolean {
        // Unlike the other flags, a missing value defaults to including personal contacts.
        return arguments?.getBoolean("include_personal_contact") ?: true
    }

    override fun needTeam(): Boolean {
        return arguments?.getBoolean("select_need_team") ?: false
    }

    override fun getContactAdapter(): ContactSelectAdapter = adapter

    override fun onInflated(view: View, state: Bundle?) {
        mBinding = ContactFragmentContactSearchBinding.bind(view)
        initTab()
        initRecyclerView()
        mBinding.pageStatusLayout.setContentView(mBinding.recyclerView)
        // The shared view model's result is observed here too, so results arriving before any
        // performSearch call also pass through searchObserver.
        ContactManager.viewModel.searchResult.observe(this, searchObserver)
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.adapter = adapter
    }

    private fun initTab() {
        // Only organization contacts can be searched, so the tabs are not needed
        if (isSelectMode() && !includePersonalContact() && !needTeam()) {
            searchType = 1
            mBinding.tab.visibility = View.GONE
            return
        }
        // Tabs are removed rather than hidden, so child indexes shift; the selection callback maps
        // indexes back to tabs by view id for that reason.
        if (!needTeam()) {
            mBinding.tab.findViewById<View>(R.id.tabTeam)?.run {
                mBinding.tab.removeView(this)
            }
        }
        if (!AuthorityManager.get().enableCompanyContacts()) {
            mBinding.tab.findViewById<View>(R.id.tabOrganization)?.run {
                mBinding.tab.removeView(this)
            }
        }
        if (!includePersonalContact()) {
            mBinding.tab.findViewById<View>(R.id.tabPersonal)?.run {
                mBinding.tab.removeView(this)
            }
        }
        mBinding.tab.configTabLayoutConfig {
            onSelectIndexChange = { _, indexList, _, shouldSearch ->
                val index = indexList.firstOrNull()
                if (index != null && index >= 0 && index < mBinding.tab.childCount) {
                    when (mBinding.tab.getChildAt(index).id) {
                        R.id.tabAll -> searchType = 0
                        R.id.tabOrganization -> searchType = 1
                        R.id.tabTeam -> searchType = 2
                        R.id.tabPersonal -> searchType = 3
                    }
                    // Re-runs the search only when the callback asks for it and a keyword exists,
                    // so switching tabs before typing does not search.
                    if (shouldSearch && keyword.isNotEmpty()) {
                        performSearch(keyword)
                    }
                }
            }
        }
    }

    private val onScrollStateChangedListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Dragging and settling are forwarded, but returning to idle is not.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                onRecyclerViewScrollerChangedListener?.onScrolling()
            }
        }
    }

    override fun onStart() {
        // Registered in onStart and removed in onStop so the listener is not kept on the
        // RecyclerView while the fragment is stopped.
        mBinding.recyclerView.addOnScrollListener(onScrollStateChangedListener)
        super.onStart()
    }

    override fun onStop() {
        mBinding.recyclerView.removeOnScrollListener(onScrollStateChangedListener)
        super.onStop()
    }

    private val searchObserver = Observer<List<ContactItemType>> { result ->
        UIThreadHelper.removePendingTask(loadTask)
        if (keyword.isEmpty()) {
            adapter.setDataList(emptyList())
            mBinding.pageStatusLayout.showContent()
            return@Observer
        }
        // keyword is non-empty here because of the early return above.
        if (result.isEmpty() && keyword.isNotEmpty()) {
            mBinding.pageStatusLayout.showEmpty(emptyPageConfig)
        } else {
            adapter.setKeyword(keyword)
            result.forEach {
                // Marks each result checked if it is already in the selection, so the list
                // reflects earlier choices.
                it.checked = ContactSelectManager.hasSelected(it)
            }
            adapter.setData(result)
            if (result.isNotEmpty()) {
                // Six placeholder items are appended after the results.
                adapter.appendData(ContactItemType.placeholderItem(6))
            }
            mBinding.pageStatusLayout.showContent()
        }
    }

    // Posted with a delay so the loading state only shows for slow searches
    private val loadTask = Runnable {
        // Skips showLoading when the layout already shows the loading state.
        if (mBinding.pageStatusLayout.currentPageStatus() != PageStatus.LOADING) {
            mBinding.pageStatusLayout.showLoading()
        }
    }

    fun performSearch(keyword: String) {
        // The delayed loading state is posted only when the list is empty, so a refreshing search
        // keeps current results visible.
        if (adapter.isEmpty()) {
            UIThreadHelper.postDelayed(loadTask, 300)
        }
        this.keyword = keyword
        // Observed with the fragment as lifecycle owner, so delivery stops once the fragment is
        // destroyed.
        contactSearchHelper.performSearch(keyword, searchType, needTeam())
            .observe(this, searchObserver)
    }

    override fun setOnRecyclerViewScrollerChangedListener(listener: OnRecyclerViewScrollerChangedListener?) {
        onRecyclerViewScrollerChangedListener = listener
    }

    companion object {
        fun newInstance(
            selectMode: Boolean = false,
            singleChoice: Boolean = false,
            includePersonalContact: Boolean = true,
            needTeam: Boolean = false,
            taskId: Int = 0
        ): ContactSearchFragment {
            // Arguments go in a Bundle so they survive fragment recreation; the keys match the
            // getters above.
            val fragment = ContactSearchFragment()
            val bundle = Bundle()
            bundle.putBoolean("select_mode", selectMode)
            bundle.putBoolean("single_choice", singleChoice)
            bundle.putBoolean("include_personal_contact", includePersonalContact)
            bundle.putBoolean("select_need_team", needTeam)
            bundle.putInt("select_task_id", taskId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
