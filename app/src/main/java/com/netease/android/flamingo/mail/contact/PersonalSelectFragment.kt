/*
 * Shows the current account's contacts in a list with sticky headers and an alphabet index beside
 * it, and can also act as a contact picker. Loading runs through observeLoad: the view model
 * fetches rows for the account's email and sid. The success callback then works out the index
 * letters and their row positions, pre-checks contacts that are already selected, and passes every
 * row to the adapter. The letter index reads letterPositions to scroll the list, so it can only
 * jump after a load has filled that map. Select mode and single-choice mode come from the
 * arguments bundle that newInstance writes.
 */
package com.netease.android.flamingo.mail.contact

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.state.error.model.ErrorInfo
import com.netease.android.core.views.stickyheader.StickyHeaderAdapter
import com.netease.android.core.views.stickyheader.StickyHeaderDecoration
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.livedata.observeLoad
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.MessageDatabase
import com.netease.android.flamingo.mail.data.db.entity.Contact
import com.netease.android.flamingo.contact.ContactSelectAdapter
import com.netease.android.flamingo.mail.select.ContactSelectPage
import com.netease.android.flamingo.mail.viewmodels.ContactViewModel
import com.netease.android.flamingo.mail.viewmodels.ContactViewModelFactory
import kotlinx.android.synthetic.main.mail__fragment_personal_contact.*

class PersonalSelectFragment : AsyncLoadFragment(), ContactSelectPage {

    // Maps the first character of each index letter to the index of that letter's first row in the
    // full loaded list, header rows included.
    private val letterPositions: HashMap<Char, Int> = HashMap()
    // Holds the distinct index letters in the order they first appear among contact rows, and is
    // cleared on each successful load.
    private val letters: ArrayList<String> = ArrayList()

    private val contactViewModel: ContactViewModel by viewModels {
        ContactViewModelFactory(
            MailRepository(
                MessageDatabase.get()
            )
        )
    }

    // Built on first use, so the select and single-choice flags are read from the arguments only
    // once, and the arguments must be set before anything touches this adapter.
    private val adapter: ContactListAdapter by lazy(mode = LazyThreadSafetyMode.NONE) {
        ContactListAdapter(selectContact(), singleChoice()) { position, item ->
            onContactItemClick(position, item, activity)
        }
    }


    override fun selectContact(): Boolean {
        // Returns false when the fragment has no arguments or the key is absent.
        return arguments?.getBoolean("select_mode") ?: false
    }

    override fun getSelectAdapter(): ContactSelectAdapter {
        return adapter
    }

    override fun singleChoice(): Boolean {
        return arguments?.getBoolean("single_choice") ?: false
    }

    private fun setupLetterIndex() {
        letterIndexView.setLetters(letters.toTypedArray())

        letterIndexView
            .setOnLetterChangeListener(object : LetterIndexView.LetterChangeListener {
                override fun onLetterSelected(letter: String) {
                    // A letter with no recorded position is ignored, and offset 0 puts that
                    // letter's first row at the top of the list.
                    val position = letterPositions[letter.first()]
                    if (position != null) {
                        contactListView.apply {
                            val layoutManager = (this.layoutManager as LinearLayoutManager)
                            layoutManager.scrollToPositionWithOffset(position, 0)
                        }
                    }
                }

                override fun onLetterPreview(letter: String) {}

            })
    }

    private fun setupContactList() {
        contactListView.adapter = adapter
        // The cast requires ContactListAdapter to also be a StickyHeaderAdapter, because the
        // decoration draws the pinned headers from it.
        val stickyDecoration: StickyHeaderDecoration = StickyHeaderDecoration(adapter as StickyHeaderAdapter<RecyclerView.ViewHolder>)
        contactListView.addItemDecoration(stickyDecoration)
    }

    override fun startLoading() {
        super.startLoading()

        observeLoad(
            {
                val email: String = AccountManager.getCurrentAccountEmailSync()
                // A missing sid is passed on as an empty string.
                val sid: String = AccountManager.getCurrentAccountSidSync() ?: ""
                contactViewModel.getSelectedContactList(email, sid)
            },
            {
                if(it != null) {
                    val diffList1 = ArrayList<ContactItemType>()
                    for (item in it) {
                        // item type 1 marks a contact row
                        if(item.getItemType() == 1) {
                            diffList1.add(item)
                        }
                    }
                    var position = 0
                    letters.clear()
                    for (item in diffList1) {
                        val contact = item as Contact
                        if (!letters.contains(contact.firstLetter)) {
                            letters.add(contact.firstLetter)
                            // Stores the index in the full list rather than among contacts only,
                            // because the adapter receives every row, and the identity check finds
                            // this exact object. For example, rows [header A, Alice, Amy, header
                            // B, Bob] give A→1 and B→4.
                            letterPositions[contact.firstLetter.first()] = it.indexOfFirst { row -> row === item }
                        }

                        if (selectContact()) {
                            // In select mode, contacts that ContactManager already holds are
                            // checked before the adapter shows them, so earlier picks stay
                            // visible.
                            if (ContactManager.isSelected(contact)) {
                                contact.isChecked = true
                            }
                        }
                        position++
                    }
                    // Sets the index again now that letters exist, because the earlier call in
                    // setupLetterIndex ran before any load.
                    letterIndexView.setLetters(letters.toTypedArray())
                    adapter.setItems(it)
                    showContentContainer()
                }
            },
            onNetworkError = {
                showErrorPage(
                    ErrorInfo(
                        "网络不可用，无法显示通讯录",
                        null,
                        clickListener = {
                            startLoading()
                        })
                )
            },
            showLoading = false
        )
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mail__fragment_personal_contact
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        setupContactList()
        setupLetterIndex()
        // Inflates a custom loading view without a parent and hands it to the base fragment.
        val animationView: View =  View.inflate(context, R.layout.mail__contact_layout_loading, null)
        this.setLoadingView(animationView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Writes the two flags that selectContact and singleChoice read back.
         */
        fun newInstance(selectMode: Boolean, singleChoice: Boolean): PersonalSelectFragment {
            val fragment = PersonalSelectFragment()
            val bundle = Bundle()
            bundle.putBoolean("select_mode", selectMode)
            bundle.putBoolean("single_choice", singleChoice)
            fragment.arguments = bundle
            return fragment
        }
    }
}
