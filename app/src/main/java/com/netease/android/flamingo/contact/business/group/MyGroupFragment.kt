/*
 * Shows the signed-in user's groups in a list with sticky headers and a letter index bar beside
 * it. Data comes from the group view model's LiveData through loadContact, which fills the adapter
 * and rebuilds the letter-to-position map that the index bar uses for scrolling. Loading, empty
 * and error pages are chosen from the adapter's contents and from contact sync results, and a
 * loading view is posted with a delay and cancelled once data or an error arrives. Account
 * changes, contact changes and a refresh event on the event bus each trigger a reload.
 */
package com.netease.android.flamingo.contact.business.group

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.views.stickyheader.StickyHeaderAdapter
import com.netease.android.core.views.stickyheader.StickyHeaderDecoration
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.common.ui.views.LetterIndexView
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.business.GroupItem
import com.netease.android.flamingo.contact.business.PersonalAdapter
import com.netease.android.flamingo.contact.business.PersonalContactItem
import com.netease.android.flamingo.contact.business.R
import com.netease.android.flamingo.contact.business.databinding.CbFragmentMyGroupBinding
import com.netease.android.flamingo.contact.data.SyncResult
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 我的群组列表
 */
class MyGroupFragment : AsyncLoadFragment() {

    companion object {
        fun newInstance() = MyGroupFragment()
    }

    /**
     * Assigned in onContentInflated; every method that touches views must run after that.
     */
    private lateinit var binding: CbFragmentMyGroupBinding
    /**
     * Maps the first character of an index letter to the list position of the first contact item
     * with that letter; entries are overwritten when a letter appears again in a later list.
     */
    private val letterIndex = HashMap<Char, Int>()
    private val contactGroupViewModel by viewModels<ContactGroupViewModel>()

    /**
     * Clearing the adapter first makes startLoading see an empty list, so the delayed loading view
     * is scheduled for the new account.
     */
    private val accountListener = object : AccountListener {
        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            personalAdapter.submitList(null)
            startLoading()
        }
    }

    private fun initLetterIndexView() {
        binding.letterIndexView.setOnLetterChangeListener(object : LetterIndexView.OnLetterChangeListener {
            override fun onLetterSelected(letter: String?) {
            }

            // Letters with no entry in letterIndex are ignored, so the list does not move.
            override fun onLetterChanged(letter: String) {
                letterIndex[letter.first()]?.let {
                    val layoutManager = binding.contactListView.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(it, 0)
                }
            }
        })
    }

    /**
     * The same adapter supplies both rows and sticky headers; the cast is unchecked and relies on
     * PersonalAdapter implementing StickyHeaderAdapter.
     */
    @Suppress("UNCHECKED_CAST")
    private fun initRecycleView() {
        binding.contactListView.adapter = personalAdapter
        binding.contactListView.addItemDecoration(
            StickyHeaderDecoration(
                personalAdapter as StickyHeaderAdapter<RecyclerView.ViewHolder>
            )
        )
    }

    /**
     * 联系人列表
     */
    private val personalAdapter = PersonalAdapter()

    /**
     * Positions are taken from the full list, including non-contact items, so they match adapter
     * positions for the same list. Example: [header, contact A, contact A, contact B] gives
     * letters [A, B] with A→1 and B→3.
     */
    private fun renderLetterIndexView(contactList: List<ListItem>) {
        val letters: MutableList<String> = mutableListOf()
        contactList.forEachIndexed { index: Int, ListItem ->
            if (ListItem is PersonalContactItem) {
                val letter = ListItem.contactUiModel.firstLetter
                if (!letters.contains(letter)) {
                    letters.add(letter)
                    letterIndex[letter.first()] = index
                }
            }
        }
        binding.letterIndexView.setLetters(letters)
    }

    /**
     * binding must be set before the init calls, which read it.
     */
    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        binding = CbFragmentMyGroupBinding.bind(view)
        initRecycleView()
        initLetterIndexView()
        setLoadingView(View.inflate(context, R.layout.contact__contact_layout_loading, null))
        AccountManager.addAccountListener(this, accountListener)
        // Sync results are handled by handleSyncResult for as long as this fragment is alive.
        ContactManager.syncContactViewModel.personalSyncResult.observe(
            this,
            this::handleSyncResult
        )
        ContactManager.addOnContactChangeListener(
            this,
            object : ContactManager.OnContactChangeListener {
                override fun onContactChanged() {
                    super.onContactChanged()
                    loadContact()
                }
            })

        // 收到值为 0 的刷新事件时滚动到创建群组项
        LiveEventBus.get<Any>("EVENT_REFRESH_CONTACT_GROUP").observe(this) { value: Any? ->
            loadContact(isNeedScroll = value == 0)
        }
    }

    override fun getContentLayoutResId(): Int = R.layout.contact__fragment_personal_contact

    /**
     * A null resource returns early; this also covers the null posted at the end as a reset.
     */
    private fun handleSyncResult(resource: Resource<SyncResult>?) {
        if (resource == null) {
            return
        }
        when (resource.status) {
            Status.SUCCESS -> {
                // A successful sync with empty data shows the empty page without querying the
                // groups.
                if (resource.data?.isEmpty == true) {
                    showEmpty(emptyPageConfig)
                } else {
                    loadContact()
                }
            }
            Status.ERROR -> {
                // Cancels the pending loading view; the error page appears only if nothing is
                // shown yet, so a list already on screen stays visible.
                UIThreadHelper.removePendingTask(loadTask)
                if (personalAdapter.isEmpty()) {
                    showError(
                        PageStatusConfig(
                            tipsMsg = resource.message ?: "",
                            action = { loadContact() }
                        )
                    )
                }
            }
            Status.NET_ERROR -> {
                UIThreadHelper.removePendingTask(loadTask)
                if (personalAdapter.isEmpty()) {
                    showNetError(
                        PageStatusConfig(
                            tipsMsg = getString(R.string.core__s_net_cannot_show_contact_list),
                            action = { loadContact() }
                        )
                    )
                }
            }
            else -> {}
        }
        // Resets the sticky LiveData so an observer that subscribes later does not handle the same
        // result again.
        ContactManager.syncContactViewModel.personalSyncResult.postValue(null)
    }

    override fun startLoading() {
        // The loading view appears only when the list is empty and no data has arrived within 300
        // ms, since loadContact's callback removes the task.
        if (personalAdapter.isEmpty()) UIThreadHelper.postDelayed(loadTask, 300)
        loadContact()
    }

    private fun loadContact(isNeedScroll: Boolean = false) {
        // Each call subscribes to the LiveData returned by listMyGroupData, bound to this
        // fragment's lifecycle.
        contactGroupViewModel.listMyGroupData().observe(this) {
            UIThreadHelper.removePendingTask(loadTask)
            if (it != null) {
                // Only GroupItem entries count, so a list holding only other item types shows the
                // empty page.
                if (it.filterIsInstance<GroupItem>().isEmpty()) {
                    showEmpty(emptyPageConfig)
                } else {
                    personalAdapter.submitList(it)
                    renderLetterIndexView(it)
                    showContent()
                    if (isNeedScroll) {
                        // 滚动到最后一个 viewType 为 3 的列表项
                        binding.contactListView.layoutManager?.let { layoutManager ->
                            it.lastOrNull {
                                // Takes the last item with view type 3; its position is found
                                // again with indexOf before scrolling.
                                it.viewType() == 3
                            }?.let { createGroupView ->
                                val pos = it.indexOf(createGroupView)
                                if (pos != -1 && layoutManager is LinearLayoutManager) {
                                    layoutManager.scrollToPositionWithOffset(pos, 0)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Built once on first use and reused; NONE skips locking, which holds while it is only read on
     * the main thread.
     */
    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        val emptyPageView = View.inflate(context, R.layout.cb__layout_contact_group_empty, null)
        // 跳转到创建群聊
        emptyPageView.findViewById<View>(R.id.create_group).setOnClickListener {
            // Opens the group creation screen from the empty page.
            CreateGroupActivity.start(context)
        }
        PageStatusConfig(
            imageResId = R.drawable.page_status_img_search_empty,
            customView = emptyPageView,
        )
    }

    /**
     * Kept as one instance so removePendingTask can cancel exactly the Runnable posted in
     * startLoading.
     */
    private val loadTask = Runnable {
        showLoading()
    }
}
