/*
 * Shows a letter-indexed contact list, optionally in select mode, configured by the fragment
 * arguments. startLoading schedules a delayed loading view and calls loadContact. loadContact
 * observes the contact list from ContactManager.viewModel, rebuilds letters and letterIndex from
 * the type-1 items, restores checked state and hands the list to the adapter. A separate observer
 * on the shared companySyncResult reloads after a successful sync or shows an error page, then
 * posts null so the same result is not handled again. The scroll listener is attached only between
 * onStart and onStop.
 */
package com.netease.android.flamingo.contact

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Status
import com.netease.android.core.views.stickyheader.StickyHeaderDecoration
import com.netease.android.flamingo.common.account.AuthorityManager
import com.netease.android.flamingo.common.ui.views.LetterIndexView
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.contact.databinding.ContactFragmentPersonalContactBinding

class PersonalSelectFragment : AsyncLoadFragment(), ContactSelectedFragment {

    /**
     * Set via setOnRecyclerViewScrollerChangedListener and told about every non-idle scroll state
     * while the fragment is started.
     */
    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? = null

    companion object {
        /**
         * The Bundle keys written here must match the ones read back by taskId, isSelectMode,
         * isSingleChoice, needTeam and includePersonalContact.
         */
        fun newInstance(
            isSelectMode: Boolean = false,
            isSingleChoice: Boolean = false,
            includePersonalContact: Boolean = false,
            needTeam: Boolean = false,
            taskId: Int = 0
        ): PersonalSelectFragment {
            val fragment = PersonalSelectFragment()
            //添加参数
            val b = Bundle()
            b.putBoolean("select_mode", isSelectMode)
            b.putBoolean("single_choice", isSingleChoice)
            b.putBoolean("select_need_team", needTeam)
            b.putBoolean("include_personal_contact", includePersonalContact)
            b.putInt("select_task_id", taskId)
            fragment.setArguments(b)
            return fragment
        }
    }

    private lateinit var mBinding: ContactFragmentPersonalContactBinding
    /**
     * Maps a first-letter char to the index of its first contact within the type-1 item list built
     * in loadContact; the letter index view uses it to scroll.
     */
    private val letterIndex: HashMap<Char, Int> = HashMap()
    /**
     * Distinct first letters in order of first appearance, shown in the letter index view.
     */
    private val letters: ArrayList<String> = ArrayList()

    /**
     * Lazy, so the argument getters are read on first access, after the arguments are set; item
     * clicks go to open with this fragment's task id.
     */
    private val adapter: ContactListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ContactListAdapter(
            isSelectMode(),
            isSingleChoice(),
            false,
            false,
            taskId = taskId(),
        ) { position, contact, extra ->
            open(position, contact, extra, activity, taskId())
        }
    }

    override fun taskId(): Int {
        // A missing arguments Bundle gives 0.
        return arguments?.getInt("select_task_id") ?: 0
    }

    override fun isSelectMode(): Boolean {
        return arguments?.getBoolean("select_mode") ?: false
    }

    override fun isSingleChoice(): Boolean {
        return arguments?.getBoolean("single_choice") ?: false
    }

    override fun includePersonalContact(): Boolean {
        // Only a null arguments Bundle gives true; a Bundle without the key gives false from
        // getBoolean.
        return arguments?.getBoolean("include_personal_contact") ?: true
    }

    override fun needTeam(): Boolean {
        return arguments?.getBoolean("select_need_team") ?: false
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.contact__fragment_personal_contact
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        // The binding must exist before the two init helpers run, because both use mBinding.
        mBinding = ContactFragmentPersonalContactBinding.bind(view)
        initRecycleView()
        initLetterIndexView()

        val loadingView = View.inflate(context, R.layout.contact__contact_layout_loading, null)
        setLoadingView(loadingView)

        // The sync result is shared through ContactManager, and null values are skipped.
        ContactManager.syncContactViewModel.companySyncResult.observe(this) {
            it ?: return@observe
            when (it.status) {
                Status.SUCCESS -> {
                    // An empty successful sync shows the page with the no-contact tip; any other
                    // success reloads the list.
                    if (it.data?.isEmpty() == true) {
                        showEmpty(pageConf)
                    } else {
                        loadContact()
                    }
                }
                Status.ERROR -> {
                    //不显示加载框
                    UIThreadHelper.removePendingTask(loadTask)
                    // The error page is shown only when nothing is listed yet; a list already on
                    // screen stays.
                    if (adapter.isEmpty) {
                        showError(
                            PageStatusConfig(
                                null,
                                it.message ?: "",
                                onClick = {
                                    loadContact()
                                })
                        )
                    }
                }
                Status.NET_ERROR -> {
                    //不显示加载框
                    UIThreadHelper.removePendingTask(loadTask)
                    if (adapter.isEmpty) {
                        showNetError(
                            PageStatusConfig(
                                null,
                                getString(R.string.core__s_net_cannot_show_contact_list),
                                onClick = {
                                    loadContact()
                                })
                        )
                    }
                }
                else -> {
                }
            }
            // 接收受理后重置到初始状态
            ContactManager.syncContactViewModel.companySyncResult.postValue(null)
        }
    }

    private fun initRecycleView() {
        mBinding.contactListView.adapter = adapter
        mBinding.contactListView.addItemDecoration(StickyHeaderDecoration(adapter))
    }

    private fun initLetterIndexView() {
        // Stays empty until loadContact fills letters and sets them again.
        mBinding.letterIndexView.letters = letters.toTypedArray()
        mBinding.letterIndexView.setOnLetterChangeListener(object :
            LetterIndexView.OnLetterChangeListener {
            override fun onLetterChanged(letter: String) {
                // Letters with no entry in the map leave the list where it is.
                val position = letterIndex[letter.first()]
                position?.let {
                    // Offset 0 puts the first contact of that letter at the top of the list.
                    val layoutManager = mBinding.contactListView.layoutManager
                    (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, 0)
                }
            }

            override fun onLetterSelected(letter: String?) {
            }
        })
    }

    fun loadContact() {
        // The IM-selection and filter flags come from the task that ContactSelectManager holds for
        // this taskId.
        ContactManager.viewModel.getSelectedContactList(
            includePersonalContact(),
            needTeam(),
            AuthorityManager.get().enableCompanyContacts(),
            imSelection = ContactSelectManager.getTask(taskId()).imSelection,
            needFilterPublicContactAndEmailList = ContactSelectManager.getTask(taskId()).needFilterPublicContactAndEmailList
        ).observe(this) { contacts ->
            UIThreadHelper.removePendingTask(loadTask)
            if (contacts == null) {
                return@observe
            }
            if (contacts.isEmpty()) {
                showEmpty()
                return@observe
            }
            // Only items with itemType 1 give letters; they are treated as Contact below.
            val itemList = mutableListOf<ContactItemType>()
            contacts.forEach {
                if ((it as ContactItemType).itemType == 1) {
                    itemList.add(it)
                }
            }
            letters.clear()
            // For type-1 items Amy, Bob, Ben the result is letters [A, B] and letterIndex {A→0,
            // B→1}.
            itemList.forEachIndexed { index, contact ->
                if ((contact as Contact).firstLetter !in letters) {
                    letters.add(contact.firstLetter)
                    letterIndex[contact.firstLetter.first()] = index
                }
                // In select mode each item's checked flag is rebuilt from ContactSelectManager, so
                // earlier picks show again.
                if (isSelectMode()) {
                    contact.checked = ContactSelectManager.hasSelected(contact, taskId())
                }
            }
            mBinding.letterIndexView.letters = letters.toTypedArray()
            // The adapter gets the full contacts list, not only the type-1 items.
            adapter.dataList = contacts
            showContent()
        }
    }

    private val onScrollStateChangedListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Fires when the state changes to dragging or settling, not when scrolling stops.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                onRecyclerViewScrollerChangedListener?.onScrolling()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so the listener is added once for each start.
        mBinding.contactListView.addOnScrollListener(onScrollStateChangedListener)
    }

    override fun onStop() {
        super.onStop()
        mBinding.contactListView.removeOnScrollListener(onScrollStateChangedListener)
    }

    /**
     * Lazy because getString needs the fragment to be attached.
     */
    private val pageConf: PageStatusConfig by lazy(LazyThreadSafetyMode.NONE) {
        PageStatusConfig(
            emptyTips = getString(R.string.contact__s_this_partment_no_contact)
        )
    }

    private val loadTask = Runnable { showLoading() }

    override fun startLoading() {
        super.startLoading()
        // If contacts arrive within 300 ms, loadContact's observer removes this task and the
        // loading view never appears.
        UIThreadHelper.postDelayed(loadTask, 300)
        loadContact()
    }

    override fun setOnRecyclerViewScrollerChangedListener(listener: OnRecyclerViewScrollerChangedListener?) {
        onRecyclerViewScrollerChangedListener = listener
    }

    /**
     * Gives callers the same lazy adapter that this fragment shows.
     */
    override fun getContactAdapter(): ContactSelectAdapter {
        return adapter
    }
}
