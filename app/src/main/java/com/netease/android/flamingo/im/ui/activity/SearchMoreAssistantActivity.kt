/*
 * Search screen for assistants that takes a starting keyword from the launch intent, puts it in
 * the search box and runs it at once. Every later search goes through search(): IME search action,
 * search bar listener and empty-view refresh. search() clears the list, detaches the previous
 * LiveData, observes a new one from SearchViewModel, and then switches the loading, empty and
 * result views. Tapping a result opens a P2P chat, and the cancel button closes the screen.
 */
package com.netease.android.flamingo.im.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.android.flamingo.common.track.ApmDotClient
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.SearchMoreAssistantAdapter
import com.netease.android.flamingo.im.databinding.ActivitySearchMoreAssistantBinding
import com.netease.android.flamingo.im.ui.view.EmptyView
import com.netease.android.flamingo.im.viewmodel.SearchViewModel
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class SearchMoreAssistantActivity : BaseIMActivity<ActivitySearchMoreAssistantBinding>(),
    View.OnClickListener, SiriusSearchBar.OnSearchListener, SearchMoreAssistantAdapter.MoreAssistantEventListener,
    EmptyView.OnRefreshListener {

    companion object {
        private const val TAG = "SEARCH_ASSISTANT_MORE"
        const val PARAM_KEY_WORD = "key_word"

        /**
         * Stores keyWord under PARAM_KEY_WORD. A null or empty keyword opens the screen with an
         * empty box and runs no search.
         */
        fun start(context: Context, keyWord: String?) {
            val intent = Intent(context, SearchMoreAssistantActivity::class.java)
            intent.putExtra(PARAM_KEY_WORD, keyWord)
            context.startActivity(intent)
        }

    }

    /**
     * Set true when a search starts and false once its LiveData delivers a result.
     */
    private var loading = false

    /**
     * Latest search LiveData, kept so that the next search can remove this activity's observers
     * from it and a slower old result can't overwrite newer results.
     */
    private var searchLiveData: LiveData<*>? = null

    private val viewModel: SearchViewModel by viewModels()

    /**
     * Item clicks come back to this activity through setOnHistoryItemClick in initList.
     */
    private val adapter: SearchMoreAssistantAdapter by lazy { SearchMoreAssistantAdapter(this, true) }

    private val layoutManager by lazy { LinearLayoutManager(this) }

    override fun initViewBinding(): ActivitySearchMoreAssistantBinding {
        return ActivitySearchMoreAssistantBinding.inflate(LayoutInflater.from(this))
    }


    /**
     * Listeners and the list are wired before the first search so its result has an adapter and
     * views to land in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.searchBar.showCancelButton()
        binding.searchBar.setHintText(R.string.im__search_assistant_hint)
        binding.searchBar.setCancelButtonClickListener(this)
        binding.searchBar.setOnSearchListener(this)
        binding.ivEmptySearch.setOnRefreshListener(this)
        initList()
        // May be null: the box then gets "", and search(null) only clears the screen.
        val searchKey = intent.getStringExtra(PARAM_KEY_WORD)
        initSearchBox(searchKey ?: "")
        search(searchKey)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initList() {
        binding.rvMoreAssistant.layoutManager = layoutManager
        adapter.setOnHistoryItemClick(this)
        binding.rvMoreAssistant.adapter = adapter
        // Touching the list closes the soft keyboard
        binding.rvMoreAssistant.setOnTouchListener { _, _ ->
            hideInputMethod(binding.searchBar.getSearchEditView())
            // Returning false leaves the touch unconsumed, so the list still scrolls and its items
            // still receive clicks.
            false
        }
    }

    private fun initSearchBox(key: String) {
        val etSearchContent = binding.searchBar.getSearchEditView()
        etSearchContent.setText(key)

        // Only IME_ACTION_SEARCH is consumed. Other editor actions return false and keep their
        // default handling.
        etSearchContent.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Log.d(TAG, "start search key: " + etSearchContent.text)
                search(etSearchContent.text.toString())
                hideInputMethod(etSearchContent)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * The list and empty view are cleared before the key check, so an empty key leaves a blank
     * screen with neither results nor the no-data state.
     */
    private fun search(key: String?) {
        adapter.setData(null)
        showEmptyView(false)
        if (key.isNullOrEmpty()) {
            return
        }
        loading = true
        binding.llSearchLoad.root.visibility = View.VISIBLE
        // Start time for the latency figure reported when non-empty results arrive.
        val t = System.currentTimeMillis()
        // Detach from the previous search before observing the new one. Otherwise both could call
        // back and the older result might replace the newer.
        searchLiveData?.removeObservers(this)
        // Observed with the activity as lifecycle owner, so callbacks stop when it is destroyed.
        viewModel.searchAssistants(key).also { searchLiveData = it }.observe(this) {
            binding.llSearchLoad.root.visibility = View.GONE
            loading = false
            // Null or empty data shows the NO_DATA empty view, and no latency is reported for it.
            if (it.data.isNullOrEmpty()) {
                adapter.setData(null)
                showEmptyView(true)
                Log.d(TAG, "chat his search res empty")
                return@observe
            }
            showEmptyView(false)
            adapter.setData(it.data)
            // E.g. search started at t=1000 ms and data arrived at 1350 ms, so 350 is reported
            // under the assistant tag.
            val diff = System.currentTimeMillis() - t
            ApmDotClient.dotValue("chat_search_result_loading_time", "assistant", diff)
        }
    }

    /**
     * The status is set even when the view is hidden. Callers that omit showStatus always get
     * NO_DATA.
     */
    private fun showEmptyView(show: Boolean, showStatus: Int = EmptyView.NO_DATA) {
        binding.ivEmptySearch.visibility = if (show) View.VISIBLE else View.GONE
        binding.ivEmptySearch.setStatus(showStatus)
    }

    /**
     * Null or empty session ids are ignored. Otherwise a P2P chat opens with that id.
     */
    override fun onAssistantItemClick(sessionId: String?) {
        if (!sessionId.isNullOrEmpty()) {
            ChatActivity.start(this, sessionId, SessionTypeEnum.P2P)
        }
    }

    override fun onSearch(key: String?) {
        Log.d(TAG, "start search key: " + key)
        search(key)
    }

    /**
     * Identity check against the search bar's cancel view. Clicks from any other view do nothing.
     */
    override fun onClick(v: View) {
        if (v === binding.searchBar.getCancelView()) {
            finish()
        }
    }

    /**
     * Reruns with the box's current text, not the keyword from the launch intent.
     */
    override fun onRefresh() {
        search(binding.searchBar.getSearchEditView().text.toString())
    }
}
