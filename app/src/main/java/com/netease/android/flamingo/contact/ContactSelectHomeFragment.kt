/*
 * Shows a selectable, letter-indexed contact list inside a picker activity, which must implement
 * IContactSelector because it is cast to that type throughout. startLoading schedules a loading
 * view 300 ms ahead and calls loadContact. Each list result cancels that pending view, rebuilds
 * the letter index, marks items checked from the activity's selection and hands the list to the
 * adapter. The company sync LiveData triggers reloads or error pages and is reset to null after
 * each value. A scroll listener, attached between onStart and onStop, reports active scrolling to
 * the container.
 */
package com.netease.android.flamingo.contact

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.views.stickyheader.StickyHeaderAdapter
import com.netease.android.core.views.stickyheader.StickyHeaderDecoration
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.ui.views.LetterIndexView
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.SyncResult
import com.netease.android.flamingo.contact.databinding.ContactFragmentPersonalContactBinding
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.contact.selector.IContactSelector
import kotlin.LazyThreadSafetyMode

class ContactSelectHomeFragment : AsyncLoadFragment(), IContactSelectedFragment {

    companion object {

        /**
         * The params travel in the arguments Bundle under "select_params", and initArgs reads them
         * back with the same key, so both strings must match.
         */
        fun newInstance(selectParams: ContactSelector.SelectParams): ContactSelectHomeFragment {
            return ContactSelectHomeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("select_params", selectParams)
                }
            }
        }
    }

    private lateinit var binding: ContactFragmentPersonalContactBinding
    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? =
        null
    /**
     * Maps the first character of each initial to the adapter position of the first item with that
     * initial. loadContact fills it and onLetterChanged reads it.
     */
    private val letterIndex = HashMap<Char, Int>()
    /**
     * Holds the distinct initials in the order they first appear in the list; this is what the
     * side index view displays.
     */
    private val letters = arrayListOf<String>()

    /**
     * Built on first access, from the main thread only, given the NONE mode. It throws
     * ClassCastException if the host activity is not an IContactSelector.
     */
    private val adapter: MixedContactSelectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MixedContactSelectAdapter(
            requireActivity() as IContactSelector,
            true,
            selectParams.singleChoice,
            onItemClickListener = { _, item, keyword -> open(item, keyword, requireActivity()) }
        )
    }

    private val onScrollStateChangedListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only non-idle states are forwarded, so the container hears drags and flings but not
            // the moment scrolling stops.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                onRecyclerViewScrollerChangedListener?.onScrolling()
            }
        }
    }

    /**
     * Stays at the default when the arguments carry no parcel under the key.
     */
    private var selectParams: ContactSelector.SelectParams =
        ContactSelector.DEFAULT_SELECT_PARAMS

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        args.getParcelable<ContactSelector.SelectParams>("select_params")
            ?.let { selectParams = it }
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        binding = ContactFragmentPersonalContactBinding.bind(view)
        initRecycleView()
        initLetterIndexView()
        val loadingView = View.inflate(context, R.layout.contact__contact_layout_loading, null)
        setLoadingView(loadingView)

        // Null values are skipped; the observer itself posts null after handling each result.
        ContactManager.syncContactViewModel.companySyncResult.observe(this) { data: Resource<SyncResult>? ->
            if (data == null) {
                return@observe
            }
            when (data.status) {
                // An empty sync result shows the empty page straight away without querying the
                // list; any other success reloads it.
                Status.SUCCESS -> if (data.data?.isEmpty == true) {
                    showEmpty(emptyPageConfig)
                } else {
                    loadContact()
                }

                Status.ERROR -> {
                    // Cancels the delayed loading view so it cannot cover the error page. The
                    // error page appears only when the adapter has nothing, so an already shown
                    // list survives a failed sync; retry calls loadContact.
                    UIThreadHelper.removePendingTask(loadTask)
                    if (adapter.isEmpty()) {
                        showError(PageStatusConfig(tipsMsg = data.message ?: "") {
                            loadContact()
                        })
                    }
                }

                Status.NET_ERROR -> {
                    UIThreadHelper.removePendingTask(loadTask)
                    if (adapter.isEmpty()) {
                        showNetError(PageStatusConfig(tipsMsg = getString(
                            R.string.core__s_net_cannot_show_contact_list
                        )) {
                            loadContact()
                        })
                    }
                }

                else -> {}
            }
            // Clearing the value means a handled result is not delivered again when the observer
            // re-attaches. The posted null later reaches the early return above.
            ContactManager.syncContactViewModel.companySyncResult.postValue(null)
        }


        ContactManager.addOnContactChangeListener(this,
            object : ContactManager.OnContactChangeListener {

                // A newly created contact is added to the activity's selection, then the list
                // reloads; the reload runs hasSelected, so the new entry shows as checked. The
                // reload also runs when the model is null.
                override fun onContactCreated(contactUiModel: ContactUiModel?) {
                    super.onContactCreated(contactUiModel)
                    if (contactUiModel != null) {
                        (requireActivity() as IContactSelector).addContact(contactUiModel)
                        toastSuccess(
                            getString(
                                R.string.contact__s_new_contact_success_and_select
                            )
                        )
                    }
                    loadContact()
                }
            })
    }

    /**
     * Lazy because getString needs the fragment to be attached.
     */
    private val emptyPageConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            tipsMsg = getString(R.string.contact__s_this_partment_no_contact),
        )
    }

    override fun onStart() {
        super.onStart()
        binding.contactListView.addOnScrollListener(onScrollStateChangedListener)
    }

    override fun onStop() {
        super.onStop()
        // Removing the listener here balances its addition in onStart, so repeated start/stop
        // cycles never stack duplicate listeners.
        binding.contactListView.removeOnScrollListener(onScrollStateChangedListener)
    }

    /**
     * Kept as one field so removePendingTask can cancel the exact instance that was posted.
     */
    private val loadTask = Runnable { showLoading() }

    override fun startLoading() {
        super.startLoading()
        // The loading view appears only if data takes longer than 300 ms. For example, a list
        // arriving after 100 ms removes the task before it runs.
        UIThreadHelper.postDelayed(loadTask, 300L)
        loadContact()
    }

    internal fun loadContact() {
        ContactManager.viewModel.getSelectedContactList(
            selectParams.includePersonalContact,
            selectParams.includeIMTeam,
            AuthorityManager.get().enableCompanyContacts(),
            selectParams.onlySupportIM,
            selectParams.includeCustomer,
            if (selectParams.includeOtherOrganization) {
                // Null drops the organization filter; otherwise only the current account's
                // organization is requested.
                null
            } else {
                AccountManager.orgId
            }
        ).observe(this) { list ->
            UIThreadHelper.removePendingTask(loadTask)
            if (list == null) {
                return@observe
            } else if (list.isEmpty()) {
                showEmpty()
            } else {
                // Example: items with initials A, A, B give letters [A, B] and letterIndex A→0,
                // B→2, because only the first occurrence of each letter is recorded.
                letters.clear()
                val selector = requireActivity() as IContactSelector
                list.forEachIndexed { index, it ->
                    it.getInitial()?.let {
                        if (!letters.contains(it)) {
                            letters.add(it)
                            letterIndex[it.first()] = index
                        }
                    }
                    // Refreshes the checked state from the activity on every load, so selections
                    // made elsewhere are reflected.
                    it.checked = selector.hasSelected(it)
                }
                binding.letterIndexView.setLetters(letters)
                adapter.setData(list)
                showContent()
            }
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.contact__fragment_personal_contact
    }

    override fun getContactAdapterList(): List<IContactSelectAdapter> {
        return listOf(adapter)
    }

    override fun isSingleChoice(): Boolean {
        return selectParams.singleChoice
    }

    private fun initRecycleView() {
        binding.contactListView.adapter = adapter
        // The adapter is cast so it can also supply the sticky section headers.
        binding.contactListView.addItemDecoration(StickyHeaderDecoration(adapter as StickyHeaderAdapter<RecyclerView.ViewHolder>))
    }

    private fun initLetterIndexView() {
        binding.letterIndexView.setLetters(letters)
        binding.letterIndexView.setOnLetterChangeListener(object :
            LetterIndexView.OnLetterChangeListener {
            // Selection without a change is ignored; only onLetterChanged scrolls.
            override fun onLetterSelected(letter: String?) {
            }

            override fun onLetterChanged(letter: String) {
                // A letter with no recorded position does nothing. Offset 0 puts the first contact
                // for that letter at the top; this assumes the list uses a LinearLayoutManager.
                letterIndex[letter.first()]?.let { pos ->
                    (binding.contactListView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        pos, 0
                    )
                }
            }
        })
    }

    override fun setOnRecyclerViewScrollerChangedListener(onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener?) {
        // The container sets or clears (null) this listener; it is read only by the scroll
        // callback.
        this.onRecyclerViewScrollerChangedListener = onRecyclerViewScrollerChangedListener
    }

    override fun open(type: ContactItemType, item: Any?, activity: Activity) {
        // Hands item opening to the IContactSelectedFragment default implementation; the adapter's
        // click callback routes here.
        super<IContactSelectedFragment>.open(type, item, activity)
    }

}
