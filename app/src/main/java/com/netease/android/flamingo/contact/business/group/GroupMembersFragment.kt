/*
 * Shows the members of one contact group as a list with sticky headers and a letter index sidebar.
 * newInstance stores the group in the arguments, and initArgs reads it back before any load
 * starts. startLoading may schedule a delayed loading view and then asks the view model for the
 * members. onGroupMembersLoaded cancels that pending view, submits the list, rebuilds the
 * letter-to-position map and picks the empty or content state. Account switches and the refresh
 * bus event call startLoading again, while contact changes call loadGroupMembers directly.
 */
package com.netease.android.flamingo.contact.business.group

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Resource
import com.netease.android.core.views.stickyheader.StickyHeaderAdapter
import com.netease.android.core.views.stickyheader.StickyHeaderDecoration
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.ui.views.LetterIndexView
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.business.PersonalContactAdapter
import com.netease.android.flamingo.contact.business.R
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.databinding.ContactFragmentPersonalContactBinding

class GroupMembersFragment : AsyncLoadFragment() {

    private lateinit var binding: ContactFragmentPersonalContactBinding

    private lateinit var contactGroup: ContactGroup // 展示的组

    /**
     * Maps a first letter to the adapter position of the first contact with that letter.
     * renderLetterIndexView fills it, and it is read when the sidebar letter changes.
     */
    private val letterIndex = hashMapOf<Char, Int>()

    private val contactGroupViewModel: ContactGroupViewModel by viewModels()

    private val accountListener = object : AccountListener {
        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            // Clears the previous account's members before loading the group for the new user.
            adapter.submitList(emptyList())
            startLoading()
        }
    }

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        PersonalContactAdapter {
            ARouter.getInstance().build("/contact/details")
                .withString("contact_extra_id", it.qiyeAccountId)
                .navigation(context)
        }
    }

    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            tipsMsg = getString(R.string.contact__s_no_contact_in_the_group)
        )
    }

    /**
     * Posted with a 300 ms delay and removed in onGroupMembersLoaded, so loads that finish sooner
     * never show the loading view.
     */
    private val loadTask = Runnable {
        showLoading()
    }

    companion object {

        private const val EXTRA_GROUP_ID = "EXTRA_GROUP_ID"

        /**
         * The group travels as a Serializable under EXTRA_GROUP_ID and is cast back in initArgs,
         * so ContactGroup has to stay Serializable.
         */
        fun newInstance(contactGroup: ContactGroup): GroupMembersFragment {
            val fragment = GroupMembersFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_GROUP_ID, contactGroup)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentLayoutResId() = R.layout.contact__fragment_personal_contact

    override fun initArgs(args: Bundle) {
        contactGroup = args.getSerializable(EXTRA_GROUP_ID) as ContactGroup
    }

    private fun initLetterIndexView() {
        binding.letterIndexView.setOnLetterChangeListener(object : LetterIndexView.OnLetterChangeListener {
            override fun onLetterSelected(letter: String?) {
            }

            override fun onLetterChanged(letter: String) {
                // Only the first character of the letter is looked up, and a letter with no entry
                // scrolls nowhere. Offset 0 puts the matching contact at the top of the list.
                letterIndex[letter.first()]?.let {
                    (binding.contactListView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        it,
                        0
                    )
                }
            }
        })
    }

    private fun initRecycleView() {
        binding.contactListView.adapter = adapter
        // The cast requires PersonalContactAdapter to implement StickyHeaderAdapter, or setup
        // throws ClassCastException.
        binding.contactListView.addItemDecoration(StickyHeaderDecoration(adapter as StickyHeaderAdapter<RecyclerView.ViewHolder>))
    }

    private fun renderLetterIndexView(contactList: List<ContactUiModel>) {
        val firstLetterList = arrayListOf<String>()
        // Only the first occurrence of each letter is recorded. For example, [Alice, Amy, Bob]
        // gives the letters [A, B] with A→0 and B→2.
        contactList.forEachIndexed { index, contact ->
            if (!firstLetterList.contains(contact.firstLetter)) {
                firstLetterList.add(contact.firstLetter)
                letterIndex[contact.firstLetter.first()] = index
            }
        }
        binding.letterIndexView.setLetters(firstLetterList)
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        binding = ContactFragmentPersonalContactBinding.bind(view)
        initRecycleView()
        initLetterIndexView()
        // This is the view that showLoading displays when loadTask runs.
        setLoadingView(View.inflate(context, R.layout.contact__contact_layout_loading, null))
        AccountManager.addAccountListener(this, accountListener)
        ContactManager.addOnContactChangeListener(
            this,
            object : ContactManager.OnContactChangeListener {
                override fun onContactChanged() {
                    super.onContactChanged()
                    loadGroupMembers()
                }
            })
        // Any value posted on this channel triggers a reload, and the payload is ignored.
        LiveEventBus.get<Any>("EVENT_REFRESH_CONTACT_GROUP").observe(this, this::onRefreshEvent)
    }

    override fun startLoading() {
        // The delayed loading view is only scheduled when nothing is displayed, so refreshing a
        // populated list keeps the old members visible.
        if (adapter.isEmpty()) {
            UIThreadHelper.postDelayed(loadTask, 300)
        }
        loadGroupMembers()
    }

    private fun loadGroupMembers() {
        contactGroupViewModel.listGroupMembers(contactGroup.groupId).observe(
            this,
            this::onGroupMembersLoaded
        )
    }

    private fun onGroupMembersLoaded(it: Resource<List<ContactUiModel>>) {
        UIThreadHelper.removePendingTask(loadTask)
        // A Resource without data returns early and leaves the current list unchanged. The pending
        // loading task has already been cancelled above.
        val contactList = it.data ?: return
        adapter.submitList(contactList)
        renderLetterIndexView(contactList)
        if (contactList.isEmpty()) {
            showEmpty(emptyPageConfig)
        } else {
            showContent()
        }
    }

    private fun onRefreshEvent(it: Any?) {
        startLoading()
    }

}
