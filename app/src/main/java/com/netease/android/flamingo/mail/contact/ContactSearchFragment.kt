/*
 * Shows contact search results in a list under three tabs: all, company directory and personal
 * contacts. A search keyword goes in through search(), which stores it and hands it to
 * ContactSearchHelper along with the current tabType. Results arrive through the view model's
 * contacts LiveData and either fill the adapter or show an empty page. Arguments set in
 * newInstance decide select mode, single choice and whether personal contacts are offered. When
 * personal contacts are not offered in select mode, the tabs are hidden and the fragment stays on
 * the company tab. A scroll listener attached in onStart and removed in onStop asks the host to
 * hide the keyboard.
 */
package com.netease.android.flamingo.mail.contact

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.base.ui.page_state.PageConfig
import com.netease.android.core.views.tablayout.listener.OnTabSelectListener
import com.netease.android.flamingo.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.MessageDatabase
import com.netease.android.flamingo.contact.ContactSearchHelper
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.mail.search.SelectableAdapter
import com.netease.android.flamingo.mail.viewmodels.ContactViewModel
import com.netease.android.flamingo.mail.viewmodels.ContactViewModelFactory
import kotlinx.android.synthetic.main.fragment_contact_search.*

/**
 * 联系人搜索结果
 */
class ContactSearchFragment : BaseFragment(), ContactSelector {

    // 0：全部，1：企业通讯录，2：个人通讯录
    private var tabType = 0
    // Set by the host activity. It stays null if no host sets it, and then scrolling hides
    // nothing.
    private var searchListener: OnKeyboardHideListener? = null
    // Keeps the last keyword so a tab switch can rerun the same search. The result observer also
    // reads it to choose between the empty page and the list.
    private var searchKeyword: String = ""
    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageConfig("无符合条件的联系人", R.drawable.img_search_empty, null)
    }

    private val contactViewModel by viewModels<ContactViewModel> {
        ContactViewModelFactory(
            MailRepository(
                MessageDatabase.dao()
            )
        )
    }
    private val contactSearchHelper by lazy(LazyThreadSafetyMode.NONE) {
        ContactSearchHelper(contactViewModel)
    }
    // The adapter reads the select and choice flags from arguments when it is first used, so
    // arguments must already be set by then.
    private val adapter by lazy {
        ContactListAdapter(isSelectMode(), isSingleChoice(), true) { index, type ->
            onItemSelected(index, type, activity)
        }
    }

    companion object {

        fun newInstance(
            selectMode: Boolean = false,
            singleChoice: Boolean = false,
            includePersonalContact: Boolean = true
        ): ContactSearchFragment {
            return ContactSearchFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean("select_mode", selectMode)
                bundle.putBoolean("single_choice", singleChoice)
                bundle.putBoolean("include_personal_contact", includePersonalContact)
                arguments = bundle
            }
        }
    }

    override fun getRecyclerAdapter(): SelectableAdapter {
        return adapter
    }

    override fun isSelectMode(): Boolean {
        // If there are no arguments, select mode and single choice default to false, while
        // personal contacts default to true.
        return arguments?.getBoolean("select_mode") ?: false
    }

    override fun isSingleChoice(): Boolean {
        return arguments?.getBoolean("single_choice") ?: false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact_search
    }

    override fun isIncludePersonalContact(): Boolean {
        return arguments?.getBoolean("include_personal_contact") ?: true
    }

    // Passes tabType, so the same keyword gives different results on different tabs.
    fun search(keyword: String) {
        searchKeyword = keyword
        contactSearchHelper.search(searchKeyword, tabType)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 初始化Tab页
        setupTabs()
        // 初始化RecyclerView
        setupRecyclerView()
        // 观察联系人数据
        observeContacts()
        pageStatusLayout.setContentView(recyclerView)
    }

    fun setSearchListener(listener: OnKeyboardHideListener?) {
        searchListener = listener
    }

    private fun setupRecyclerView() {
        recyclerView.adapter = adapter
    }

    /**
     * 初始化Tab页
     */
    private fun setupTabs() {
        // In this case tabType is fixed at 1 and the tabs are never set up, so tab selection
        // cannot change it.
        if (isSelectMode() && !isIncludePersonalContact()) {
            // 选择联系人模型，并且不包括个人通讯录，则固定为企业通讯录
            tabType = 1
            tab.visibility = View.GONE
            return
        }
        tab.setTabData(
            arrayOf(
                "全部",
                "企业通讯录",
                "个人通讯录"
            )
        )
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Position 0, or any position outside 1 and 2, maps to 0 (all).
                tabType = when (position) {
                    1 -> 1
                    2 -> 2
                    else -> {
                        0
                    }
                }
                // With an empty keyword, switching tabs only stores the new tabType; the next
                // typed key then uses it.
                if (searchKeyword.isNotEmpty()) {
                    // 重新搜索
                    search(searchKeyword)
                }
            }

            override fun onTabReselect(position: Int) {

            }

        })
    }

    private fun observeContacts() {
        contactViewModel.getContacts().observe(viewLifecycleOwner, {
            // An empty result with an empty keyword goes to the else branch, so the cleared list
            // shows as content rather than the empty page. The keyword is set before the data so
            // the new rows use the current keyword.
            if (it.isEmpty() && searchKeyword.isNotEmpty()) {
                // 搜索无结果
                pageStatusLayout.showEmpty(emptyPageConfig)
            } else {
                adapter.setSearchKeyword(searchKeyword)
                adapter.setData(it)
                pageStatusLayout.showContent()
            }
        })
    }

    /**
     * 选中搜索结果 Tab1
     */
    fun selectFirstTab() {
        tab.currentTab = 0
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Both dragging and settling count as not idle, so a fling can call onHideKeyboard
            // more than once.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                searchListener?.onHideKeyboard()
            }
        }
    }

    // Attached here and removed in onStop, so each start and stop pair adds the listener once and
    // removes it once.
    override fun onStart() {
        recyclerView.addOnScrollListener(scrollListener)
        super.onStart()
    }

    override fun onStop() {
        // Removes any task the helper still holds pending, so a search does not run on after the
        // fragment stops.
        contactSearchHelper.removePendingTask()
        recyclerView.removeOnScrollListener(scrollListener)
        super.onStop()
    }

    interface OnKeyboardHideListener {
        fun onHideKeyboard()
    }
}
