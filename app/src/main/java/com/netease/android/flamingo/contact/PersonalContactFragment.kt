/*
 * Shows the current account's personal contacts in a list with sticky headers and a letter index
 * bar. When the content is inflated, the fragment wires up the list, the letter bar, the loading
 * view, an account listener and an observer on the personal sync result. startLoading and
 * loadContact query the view model and render either the list or an empty page. A delayed runnable
 * shows the loading view only if the list is still empty after 300 ms, and loaded results or sync
 * errors cancel it. The letterIndex map is filled by renderLetterIndexView and read by the letter
 * bar's scroll handler.
 */
package com.netease.android.flamingo.contact

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.core.views.stickyheader.StickyHeaderDecoration
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.ui.views.LetterIndexView
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.contact.databinding.ContactFragmentPersonalContactBinding

class PersonalContactFragment : AsyncLoadFragment() {

    private lateinit var mBinding: ContactFragmentPersonalContactBinding

    /**
     * Maps a first letter to the adapter position of the first contact with that letter, so
     * picking a letter can scroll straight to its header.
     */
    private val letterIndex = hashMapOf<Char, Int>()

    private val accountListener = object : AccountListener {
        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            // The list is emptied before reloading so that startLoading sees an empty adapter and
            // schedules the loading view for the new account.
            adapter.setDataList(emptyList())
            startLoading()
        }
    }

    /**
     * Only type 1 clicks open the details screen; other click types and the third callback
     * argument are ignored.
     */
    private val adapter: ContactListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ContactListAdapter(
            showDeptLabel = false
        ) { type, data, _ ->
            // 1 means the contact item itself was clicked
            if (type == 1) {
                ContactDetailsActivity.start(this@PersonalContactFragment.context, data as Contact)
            }
        }
    }

    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            message = getString(R.string.contact__s_no_person_contact)
        )
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.contact__fragment_personal_contact
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        mBinding = ContactFragmentPersonalContactBinding.bind(view)
        initRecycleView()
        initLetterIndexView()
        val loadingView =
            View.inflate(context, R.layout.contact__contact_layout_loading, null)
        setLoadingView(loadingView)
        AccountManager.addAccountListener(this, accountListener)
        ContactManager.syncContactViewModel.personalSyncResult.observe(this) { result ->
            if (result == null) return@observe
            when (result.status) {
                Status.SUCCESS -> {
                    // A successful sync with no data shows the empty page directly; any other
                    // success reloads the list from the view model.
                    if (result.data?.isEmpty() == true)
                        showEmpty(emptyPageConfig)
                    else
                        loadContact()
                }
                Status.ERROR -> {
                    UIThreadHelper.removePendingTask(loadTask)
                    // 如果列表没有数据显示错误页
                    if (adapter.isEmpty()) {
                        showError(
                            PageStatusConfig(
                                message = result.message.orEmpty()
                            ) {
                                loadContact()
                            })
                    }
                }
                Status.NET_ERROR -> {
                    UIThreadHelper.removePendingTask(loadTask)
                    // 如果列表没有数据显示错误页
                    if (adapter.isEmpty()) {
                        showNetError(
                            PageStatusConfig(
                                message = getString(R.string.core__s_net_cannot_show_contact_list)
                            ) {
                                loadContact()
                            })
                    }
                }
                else -> {
                }
            }
            // Resetting the value to null means the early return above skips it, so the same sync
            // result is not handled twice.
            ContactManager.syncContactViewModel.personalSyncResult.postValue(null)
        }
    }

    override fun startLoading() {
        // The loading view is delayed by 300 ms and scheduled only for an empty list; if contacts
        // arrive sooner, loadContact removes the task, so the view never appears.
        if (adapter.isEmpty()) {
            UIThreadHelper.postDelayed(loadTask, 300)
        }
        loadContact()
    }

    private fun initRecycleView() {
        mBinding.contactListView.adapter = adapter
        mBinding.contactListView.addItemDecoration(StickyHeaderDecoration(adapter))
    }

    private fun initLetterIndexView() {
        mBinding.letterIndexView.onLetterChangeListener =
            object : LetterIndexView.OnLetterChangeListener {
                override fun onLetterSelected(letter: String?) {

                }

                override fun onLetterChanged(letter: String) {
                    // Only the first character of the selected letter is looked up; letters with
                    // no entry leave the list where it is.
                    val headerIndex: Int? = this@PersonalContactFragment.letterIndex[letter.first()]
                    if (headerIndex != null) {
                        val layM = mBinding.contactListView.layoutManager as LinearLayoutManager
                        layM.scrollToPositionWithOffset(headerIndex, 0)
                    }
                }
            }
    }

    internal fun loadContact() {
        ContactManager.viewModel.listPersonalContact().observe(this) { result ->
            UIThreadHelper.removePendingTask(loadTask)
            // A null result changes no page state, although the pending loading task has already
            // been cancelled.
            if (result != null) {
                if (result.isEmpty().not()) {
                    renderLetterIndexView(result)
                    adapter.setData(result)
                    showContent()
                } else {
                    renderLetterIndexView(result)
                    adapter.setDataList(emptyList())
                    showEmpty(emptyPageConfig)
                }
            }
        }
    }

    private fun renderLetterIndexView(contacts: List<Contact>) {
        val letters = arrayListOf<String>()
        // Records the index of the first contact for each new first letter. For example, the
        // letters A, A, B give the bar [A, B] with A→0 and B→2.
        contacts.forEachIndexed { index, contact ->
            if (letters.contains(contact.firstLetter).not()) {
                letters.add(contact.firstLetter)
                letterIndex[contact.firstLetter.first()] = index
            }
        }
        mBinding.letterIndexView.letters = letters.toTypedArray()
    }


    private val loadTask = Runnable {
        showLoading()
    }
}
