/*
 * Shows the current account's personal address book as a list with sticky headers and a side
 * letter index. initView wires up the adapter, the header decoration, the index listener and the
 * loading view. startLoading then fetches through the view model. When data arrives it records
 * where each initial letter first appears in letterPositions, passes those letters to the index
 * and hands the list to the adapter. Tapping an index letter reads that shared map to scroll the
 * list, and a failed load shows an error page whose retry runs startLoading again.
 */
package com.netease.android.flamingo.mail.contact

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page.StatusPageConfig
import com.netease.android.core.views.stickyheader.StickyHeaderAdapter
import com.netease.android.core.views.stickyheader.StickyHeaderDecoration
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.ext.runOnReady
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.MessageDatabase
import com.netease.android.flamingo.mail.data.db.entity.Contact
import com.netease.android.flamingo.mail.viewmodels.ContactViewModel
import com.netease.android.flamingo.mail.viewmodels.ContactViewModelFactory
import kotlinx.android.synthetic.main.mail__fragment_personal_contact.*

class PersonalContactFragment : AsyncLoadFragment() {
    // viewModels creates this lazily, so the repository and database instance are built only on
    // first use in startLoading.
    private val contactViewModel: ContactViewModel by viewModels {
        ContactViewModelFactory(
            MailRepository(
                MessageDatabase.getInstance()
            )
        )
    }

    private val adapter: ContactListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ContactListAdapter { viewType, item ->
            if (viewType == 1) {
                // Only items of view type 1 open details, and they must be Contact instances
                // because this cast throws otherwise.
                item as Contact
                ContactDetailsActivity.start(context, item)
            }
        }
    }

    // First list position of each index letter
    private val letterPositions = HashMap<Char, Int>()

    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        StatusPageConfig("\u6682\u672a\u6dfb\u52a0\u4e2a\u4eba\u8054\u7cfb\u4eba", null, null)
    }

    override fun getLayoutId() = R.layout.mail__fragment_personal_contact

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        setupContactList()
        setupLetterIndex()
        (View.inflate(
            context,
            R.layout.mail__contact_layout_loading, null
        )).also {
            setLoadingView(it)
        }
    }

    private fun setupLetterIndex() {
        letterIndexView.apply {
            setOnLetterChangeListener(object : LetterIndexView.LetterChangeListener {
                override fun onLetterSelected(letter: String) {
                    // A letter with no entry in letterPositions is ignored, leaving the scroll
                    // unchanged. An offset of 0 puts that letter's first contact at the top of the
                    // list.
                    letterPositions[letter.first()]?.let {
                        contactListView
                            .apply {
                                (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                    it, 0
                                )
                            }
                    }
                }

                override fun onLetterPreview(letter: String) {
                }
            })
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun setupContactList() {
        contactListView.apply {
            // The qualified reference is needed because a bare adapter inside apply would name the
            // RecyclerView's own adapter property.
            adapter = this@PersonalContactFragment.adapter
        }
        contactListView.apply {
            // The unchecked cast relies on ContactListAdapter also being a StickyHeaderAdapter.
            addItemDecoration(
                StickyHeaderDecoration(
                    this@PersonalContactFragment.adapter as StickyHeaderAdapter<RecyclerView.ViewHolder>
                )
            )
        }
    }

    override fun startLoading() {
        showLoading()

        runOnReady(onSuccess = {
            contactViewModel.getPersonalAddressBook(AccountManager.getCurrentAccount())

        }, onContent = { data ->
            data?.run {
                if (data.isNotEmpty()) {
                    val letters = ArrayList<String>()
                    // Only the first index of each firstLetter is kept. For example, letters A, A,
                    // B give A→0 and B→2, and the index shows [A, B] in the order they appear. The
                    // map key is firstLetter's first char, so each firstLetter must be non-empty.
                    data.forEachIndexed { index, i ->
                        if (!letters.contains(i.firstLetter)) {
                            letters.add(i.firstLetter)
                            letterPositions[i.firstLetter.first()] = index
                        }
                    }
                    letterIndexView.apply {
                        setLetters(letters.toTypedArray())
                    }
                    adapter.setData(data)

                    showContent()
                } else if (adapter.isEmptyState()) {
                    empty(emptyPageConfig)
                }
            }

        }, onFailure = {
            error(
                StatusPageConfig("\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u65e0\u6cd5\u663e\u793a\u901a\u8baf\u5f55", null) {
                    // Retry calls startLoading again, which shows the loading view and sends a
                    // fresh request.
                    startLoading()
                }
            )
        }, showLoadingDialog = false)
    }

}
