/*
 * Shows the current user's personal contacts in a list with sticky headers and an alphabetical
 * side index. Data comes from ContactGroupViewModel.listPersonalHomePageData, which is reloaded
 * when loading starts, the account changes, contacts change, a sync result arrives or a refresh
 * event is posted. Each reload hands the list to the adapter, rebuilds the letter-to-position map
 * read by the index bar and switches the page to its content state. A runnable delayed by 300 ms
 * shows the loading page, and every result path removes it. Each sync result is handled once and
 * then cleared by posting null.
 */
package com.netease.android.flamingo.contact.business

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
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
import com.netease.android.flamingo.contact.business.group.ContactGroupViewModel
import com.netease.android.flamingo.contact.data.SyncResult
import com.netease.android.flamingo.contact.databinding.ContactFragmentPersonalContactBinding
import kotlin.LazyThreadSafetyMode
import com.jeremyliao.liveeventbus.LiveEventBus

class PersonalContactFragment : AsyncLoadFragment() {

    private lateinit var binding: ContactFragmentPersonalContactBinding
    private val personalAdapter = PersonalAdapter()
    private val contactGroupViewModel by viewModels<ContactGroupViewModel>()
    /**
     * Maps a first letter to the position of the first personal contact item with that letter.
     * renderLetterIndexView fills it, and the index bar's letter-change callback reads it.
     */
    private val letterIndex = HashMap<Char, Int>()

    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(tipsMsg = getString(R.string.contact__s_no_person_contact))
    }

    // Posted with a delay so the loading page only appears when loading takes a while
    private val loadTask = Runnable {
        showLoading()
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.contact__fragment_personal_contact
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        binding = ContactFragmentPersonalContactBinding.bind(view)
        initRecycleView()
        initLetterIndexView()

        val loadingView = View.inflate(context, R.layout.contact__contact_layout_loading, null)
        setLoadingView(loadingView)

        // Both listeners and the sync observer are registered with this fragment as owner, so
        // their lifetime follows the fragment.
        AccountManager.addAccountListener(this, accountListener)
        ContactManager.syncContactViewModel.personalSyncResult.observe(this, Observer {
            handleContactResource(it)
        })
        ContactManager.addOnContactChangeListener(this, object : ContactManager.OnContactChangeListener {
            override fun onContactChanged() {
                super.onContactChanged()
                loadContact()
            }
        })

        // A value of 0 asks to scroll to the last personal item after reloading
        LiveEventBus.get<Any>("EVENT_REFRESH_CONTACT_GROUP").observe(this) { m ->
            loadContact(m == 0)
        }
    }

    override fun startLoading() {
        if (personalAdapter.isEmpty()) {
            // The loading page is scheduled only when nothing is shown yet, so reloading over
            // existing items does not flash it. loadContact's observer removes the task once data
            // arrives.
            UIThreadHelper.postDelayed(loadTask, 300)
        }

        loadContact()
    }

    private val accountListener = object : AccountListener {
        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            // Clears the previous user's items first, so that startLoading finds the adapter empty
            // and schedules the loading page.
            personalAdapter.submitList(null)
            startLoading()
        }
    }

    private fun initRecycleView() {
        binding.contactListView.adapter = personalAdapter
        binding.contactListView.addItemDecoration(
            StickyHeaderDecoration(personalAdapter as StickyHeaderAdapter<RecyclerView.ViewHolder>)
        )
    }

    private fun initLetterIndexView() {
        val letterIndexView = binding.letterIndexView
        letterIndexView.setOnLetterChangeListener(object : LetterIndexView.OnLetterChangeListener {
            override fun onLetterSelected(letter: String?) {

            }

            override fun onLetterChanged(letter: String) {
                // The lookup uses only the first character. A letter with no entry leaves the
                // scroll position unchanged.
                val idx = letterIndex[letter.first()]
                if (idx != null) {
                    (binding.contactListView.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(idx, 0)
                }
            }
        })
    }

    private fun renderLetterIndexView(contactList: List<ListItem>) {
        val letters = ArrayList<String>()
        // Records each first letter once, at the index of its first PersonalContactItem. For
        // example, [header, A at 1, A at 2, B at 3] gives letters [A, B] and the map A→1, B→3.
        // Indexes count every list item, headers included, so they match adapter positions after
        // submitList.
        contactList.forEachIndexed { index, item ->
            if (item is PersonalContactItem && !letters.contains(item.contactUiModel.firstLetter)) {
                letters.add(item.contactUiModel.firstLetter)
                this.letterIndex[item.contactUiModel.firstLetter.first()] = index
            }
        }

        binding.letterIndexView.setLetters(letters)
    }

    private fun loadContact(scrollToLastItem: Boolean = false) {
        // Observes the result with this fragment as owner. The pending loading task is removed
        // before the null check, so a null list cancels the loading page without changing what is
        // shown.
        contactGroupViewModel.listPersonalHomePageData().observe(this) { newList ->
            UIThreadHelper.removePendingTask(loadTask)
            if (newList != null) {
                personalAdapter.submitList(newList)
                renderLetterIndexView(newList)
                showContent()

                if (scrollToLastItem) {
                    val layoutManager = binding.contactListView.layoutManager
                    // Takes the last item whose view type is 3 and scrolls it to the top of the
                    // list. indexOf looks up its position again in the same list.
                    val item = newList.findLast { it.viewType() == 3 }
                    if (item != null) {
                        val pos = newList.indexOf(item)
                        if (pos != RecyclerView.NO_POSITION) {
                            (layoutManager as? LinearLayoutManager)
                                ?.scrollToPositionWithOffset(pos, 0)
                        }
                    }
                }
            }
        }
    }

    private fun handleContactResource(resource: Resource<SyncResult>?) {
        // Also returns on the null posted at the end of this method, so clearing the value does
        // not start another round.
        resource ?: return
        when (resource.status) {
            Status.SUCCESS -> {
                // Only data that reports itself empty shows the empty page. Any other success,
                // including null data, reloads the list.
                if (resource.data?.isEmpty == true) {
                    showEmpty(config = emptyPageConfig)
                } else {
                    loadContact()
                }
            }
            Status.ERROR -> {
                UIThreadHelper.removePendingTask(loadTask)
                // The error page replaces the list only when nothing is displayed, and its retry
                // action reloads the list. When items are shown, they stay and the error produces
                // no visible change.
                if (personalAdapter.isEmpty()) {
                    showError(config = PageStatusConfig(
                        tipsMsg = resource.message ?: "",
                        action = {
                            loadContact()
                        }
                    ))
                }
            }
            Status.NET_ERROR -> {
                UIThreadHelper.removePendingTask(loadTask)
                if (personalAdapter.isEmpty()) {
                    showNetError(config = PageStatusConfig(
                        tipsMsg = getString(R.string.core__s_net_cannot_show_contact_list),
                        action = {
                            loadContact()
                        }
                    ))
                }
            }
            else -> {

            }
        }
        // Resets the shared LiveData so that a later observer does not receive the same result
        // again.
        ContactManager.syncContactViewModel.personalSyncResult.postValue(null)
    }
}
