/*
 * Shows a full list of chat-history matches for one keyword, searching either local messages or
 * the server, with a cap of 200 results. start() passes the keyword and the remote flag as extras,
 * and onCreate wires the search bar, empty view, contact listener and list before running the
 * first search. Each search clears the adapter, observes the LiveData returned by SearchViewModel,
 * fills the rows and hands them to askForChatHisContact. Contact details that later reach
 * usernameListener patch names, emails and avatars in the rows. The search mode in queryRemote is
 * mirrored into the adapter, and only the latest result LiveData stays observed.
 */
package com.netease.android.flamingo.im.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.SearchMoreChatAdapter
import com.netease.android.flamingo.im.bean.SearchChatItem
import com.netease.android.flamingo.im.databinding.ActivitySearchMoreChatBinding
import com.netease.android.flamingo.im.ui.view.EmptyView
import com.netease.android.flamingo.im.viewmodel.SearchViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class SearchMoreChatActivity :
    BaseIMActivity<ActivitySearchMoreChatBinding>(),
    View.OnClickListener,
    SiriusSearchBar.OnSearchListener,
    SearchMoreChatAdapter.MoreChatEventListener,
    EmptyView.OnRefreshListener {

    companion object {
        private const val TAG = "SEARCH_MORE_CHAT"
        const val PARAM_KEY_WORD = "key_word"
        const val PARAM_KEY_REMOTE = "key_remote"

        /**
         * A null keyWord becomes "" in onCreate, so the screen opens with an empty box and no
         * search runs.
         */
        fun start(context: Context, keyWord: String?, queryRemote: Boolean) {
            val starter = Intent(context, SearchMoreChatActivity::class.java)
            starter.putExtra(PARAM_KEY_WORD, keyWord)
            starter.putExtra(PARAM_KEY_REMOTE, queryRemote)
            context.startActivity(starter)
        }
    }

    private val viewModel by viewModels<SearchViewModel>()

    private val adapter: SearchMoreChatAdapter by lazy { SearchMoreChatAdapter(this, true) }
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }
    /**
     * Set true when a search starts and false when its result arrives; the scroll listener returns
     * early while it is true.
     */
    private var loading = false
    /**
     * Holds the latest search's LiveData so the next search can detach from it; otherwise an older
     * search emitting late could overwrite a newer list.
     */
    private var searchResult: LiveData<*>? = null

    /**
     * Registered in onCreate and unregistered in onDestroy, so contact updates only touch this
     * activity's rows while it exists.
     */
    private val usernameListener: IMContactManager.QueryContactsListener =
        object : IMContactManager.QueryContactsListener {
            override fun onFinish(notQueried: List<String?>?) {
            }

            // For every contact, scans all adapter rows: P2P rows whose sessionId matches the
            // account take the contact's name, email and avatar if any of them differ, and Team
            // rows whose senderId matches take the name as senderName. For example, contact "a"
            // named "Bob" turns a P2P row with sessionId "a" and sessionName "a@x" into "Bob".
            override fun onSuccess(contacts: Map<String, ContactUiModel?>) {
                if (!contacts.isEmpty()) {
                    if (adapter.dataList != null && !adapter.dataList.isEmpty()) {
                        var hasDelta = false
                        for (entry in contacts) {
                            val account = entry.key
                            // Accounts that came back with a null contact are skipped.
                            val user: ContactUiModel = entry.value ?: continue
                            val name = user.name
                            val email = user.mainEmail
                            val avatar = user.avatar
                            for (data in adapter.dataList) {
                                if (data !is SearchChatItem) {
                                    continue
                                }
                                if (data.sessionType == SessionTypeEnum.P2P && TextUtils.equals(
                                        account,
                                        data.sessionId,
                                    ) && (
                                        !TextUtils.equals(name, data.sessionName) ||
                                            !TextUtils.equals(email, data.email)
                                        ||
                                            !TextUtils.equals(avatar, data.avatar)
                                    )
                                ) {
                                    data.sessionName = name
                                    data.email = email
                                    data.avatar = avatar
                                    hasDelta = true
                                }
                                if (data.sessionType == SessionTypeEnum.Team && TextUtils.equals(
                                        account,
                                        data.senderId,
                                    ) && !TextUtils.equals(name, data.senderName)
                                ) {
                                    data.senderName = name
                                    hasDelta = true
                                }
                            }
                        }
                        // One refresh after all patches, and none when nothing differed, so
                        // repeated identical contact callbacks don't redraw the list.
                        if (hasDelta) {
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                Log.d("IM_CONTACT", "onError, throwable: $throwable")
            }
        }

    /**
     * Changed only through setQueryRemote so the adapter's copy stays in step.
     */
    private var queryRemote = false

    @SuppressLint("ClickableViewAccessibility")
    private fun initList() {
        binding.rvMoreChat.layoutManager = layoutManager
        adapter.setOnHistoryItemClick(this)
        binding.rvMoreChat.adapter = adapter
        binding.rvMoreChat.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (loading || adapter.isNoMore() || adapter.dataList.size == 0) {
                        return
                    }
                    layoutManager.findFirstVisibleItemPosition()
                }
            },
        )

        // Hide the keyboard when the list is touched
        binding.rvMoreChat.setOnTouchListener { _, _ ->
            hideInputMethod(binding.searchBar.getSearchEditView())
            // Returning false leaves the touch unconsumed, so the list still scrolls after the
            // keyboard is hidden.
            false
        }
    }

    private fun initSearchBox(keyword: String) {
        val searchBox = binding.searchBar.getSearchEditView()
        searchBox.setText(keyword)
        // Only the IME search action starts a search and is consumed; any other action returns
        // false and gets default handling.
        searchBox.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            // search
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Log.d(TAG, "start search key: ${searchBox.text}")
                searchChatHistory(searchBox.text.toString())
                hideInputMethod(searchBox)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun searchChatHistory(key: String?) {
        // The list and empty view are cleared before the key is checked, so an empty key leaves a
        // blank screen with no empty view.
        adapter.setHisData(null, false)
        showEmptyView(false)
        if (key.isNullOrEmpty()) {
            return
        }
        loading = true
        binding.llSearchLoad.root.visibility = View.VISIBLE
        val startTime = System.currentTimeMillis()

        val result = if (queryRemote) {
            Log.d(TAG, "searchChatHistory remote")
            // Both local and remote searches ask for at most 200 results.
            viewModel.searchRemoteChatHistory(key, 200)
        } else {
            Log.d(TAG, "searchChatHistory local")
            viewModel.searchLocalChat(key, 200)
        }

        // Detaches the previous search before observing the new one.
        searchResult?.removeObservers(this)
        searchResult = result
        result.observe(this) { res ->
            binding.llSearchLoad.root.visibility = View.GONE
            loading = false
            if (res.data.isNullOrEmpty()) {
                adapter.setHisData(null, false)
                showEmptyView(true)
                Log.d(TAG, "chat his search res empty")
                return@observe
            }
            showEmptyView(false)
            adapter.setHisData(
                res.data,
                res.data!!.size < 200,
            )
            viewModel.askForChatHisContact(res.data)
            // Load time is measured from startTime and tagged by source; it is recorded only for
            // non-empty results.
            ApmDotClient.dotValue(
                "chat_search_result_loading_time",
                if (queryRemote) "server_message" else "local_message",
                System.currentTimeMillis() - startTime,
            )
        }
    }

    /**
     * Keeps the activity flag and the adapter flag equal; searchChatHistory, showEmptyView and
     * onChatItemClick all read queryRemote.
     */
    private fun setQueryRemote(isQueryRemote: Boolean) {
        queryRemote = isQueryRemote
        adapter.queryRemote = queryRemote
    }

    /**
     * The "try remote" link shows only while the view is visible, the search is local, and the
     * status is NO_DATA.
     */
    private fun showEmptyView(show: Boolean, showStatus: Int = EmptyView.NO_DATA) {
        binding.ivEmptySearch.visibility = if (show) View.VISIBLE else View.GONE
        // The status is applied even when hiding, so the view always carries the last requested
        // status.
        binding.ivEmptySearch.setStatus(showStatus)
        binding.ivEmptySearch.otherWayView.visibility =
            if (show && !queryRemote && showStatus == EmptyView.NO_DATA) View.VISIBLE else View.GONE
    }

    override fun initViewBinding(): ActivitySearchMoreChatBinding =
        ActivitySearchMoreChatBinding.inflate(LayoutInflater.from(this))

    /**
     * setQueryRemote runs before the first search because that search picks local or remote from
     * queryRemote, and the contact listener is registered before any results can arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.searchBar.showCancelButton()
        binding.searchBar.setHintText(R.string.im__search_history_hint)
        binding.searchBar.setCancelButtonClickListener(this)
        binding.searchBar.setOnSearchListener(this)
        binding.ivEmptySearch.otherWayView.setOnClickListener(this)
        binding.ivEmptySearch.otherWayView.text =
            getString(R.string.contact__search_try_remote)
        binding.ivEmptySearch.setOnRefreshListener(this)
        IMContactManager.registerContactQueriedListener(usernameListener, true)
        initList()
        val key = intent.getStringExtra(PARAM_KEY_WORD) ?: ""
        val isQueryRemote = intent.getBooleanExtra(PARAM_KEY_REMOTE, false)
        setQueryRemote(isQueryRemote)
        initSearchBox(key)
        searchChatHistory(key)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing false removes the listener registered in onCreate.
        IMContactManager.registerContactQueriedListener(usernameListener, false)
    }

    override fun onClick(v: View) {
        if (v == binding.searchBar.getCancelView()) {
            finish()
        } else if (v == binding.ivEmptySearch.otherWayView) {
            // Hides the current empty view before onTryRemoteClick shows either results or a
            // NO_NET view.
            showEmptyView(false)
            onTryRemoteClick()
        }
    }

    override fun onSearch(key: String?) {
        Log.d(TAG, "start search key: $key")
        searchChatHistory(key)
    }

    /**
     * Opens the chat at the matched message and passes along whether it came from a remote search.
     */
    override fun onChatItemClick(chatItem: SearchChatItem) {
        MultiInsChatActivity.start(
            this,
            chatItem.record.sessionId,
            chatItem.record.sessionType,
            chatItem.record.message,
            queryRemote,
        )
    }

    /**
     * Acts only on a local search with non-empty text. The mode switches to remote before the
     * network check, so when offline it stays remote, the NO_NET view shows without the try-remote
     * link, and a refresh then searches the server.
     */
    override fun onTryRemoteClick() {
        val searchKey = binding.searchBar.getSearchEditView().text.toString()
        if (!queryRemote) {
            if (!TextUtils.isEmpty(searchKey)) {
                setQueryRemote(true)
                if (!hasNetwork(false)) {
                    showEmptyView(true, EmptyView.NO_NET)
                    return
                }
                searchChatHistory(searchKey)
            }
        }
    }

    override fun onRefresh() {
        // Reruns the current box text in the current mode; this is how a remote search is retried
        // after NO_NET.
        searchChatHistory(binding.searchBar.getSearchEditView().text.toString())
    }
}
