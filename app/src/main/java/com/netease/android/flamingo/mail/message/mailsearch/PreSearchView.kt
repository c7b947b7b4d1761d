/*
 * Shows search suggestions or search history in a list fed by the SearchViewModel of the host
 * context, which must be both a LifecycleOwner and a ViewModelStoreOwner. While the view is
 * attached it observes historyMode and listData, toggling the history header and submitting lists
 * to the adapter. Tapping an item saves it to history, records a tracking event and passes the
 * search type, keyword and sender JSON to the callback set through setSearchAction. search drives
 * the view model from the host's text input.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.getString
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.CommonListAdapter
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailPreSearchBinding
import com.netease.android.flamingo.mail.viewmodels.SearchViewModel
import com.netease.android.flamingo.resource.tool.tintSvg
import com.netease.android.core.log.Logger

class PreSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null until setSearchAction is called; until then a tap only saves history and tracks
     * the event.
     */
    private var actionSearch = null as ((PreSearchType, String, String) -> Unit)?
    private val lifecycleOwner: LifecycleOwner
    private val mBinding: MailPreSearchBinding
    private val viewModel: SearchViewModel
    /**
     * lazy keeps this from running before actionOnItem below is assigned; the first access in init
     * comes after that assignment.
     */
    private val adapter by lazy { CommonListAdapter(actionOnItem) }
    /**
     * Kept as fields so that onDetachedFromWindow removes the same observer instances that
     * onAttachedToWindow added.
     */
    private val historyModeObserver = Observer<Boolean> { onHistoryModeChanged(it) }
    private val listDataObserver = Observer<List<ListItem>> { onListDataChanged(it) }

    private val actionOnItem: (ListItem, Map<String, Any?>) -> Unit = { it, _ ->
        onItemClick(it)
    }

    init {
        if (context is LifecycleOwner) {
            lifecycleOwner = context
        } else {
            throw IllegalArgumentException("context must be lifecycleOwner")
        }
        if (context is ViewModelStoreOwner) {
            viewModel = ViewModelProvider(context as ViewModelStoreOwner)[SearchViewModel::class.java]
        } else {
            throw IllegalArgumentException("context must be ViewModelStoreOwner")
        }
        mBinding = MailPreSearchBinding.inflate(LayoutInflater.from(context), this, true)

        mBinding.searchList.adapter = adapter
        // Turns off the change animation, so rebinding items does not flash.
        mBinding.searchList.itemAnimator?.changeDuration = 0
        mBinding.apply {
            // handle view
            deleteHistory.setImageDrawable(R.drawable.gonggong_shanchu_20.tintSvg(R.color.color_fill_7))
            deleteHistory.setOnClickListener { onDeleteHistoryClick() }
        }
    }

    /**
     * Entering history mode asks the view model to load history; the header is shown or hidden
     * either way.
     */
    private fun onHistoryModeChanged(state: Boolean) {
        if (state) {     // 历史记录
            viewModel.showHistory()
        }
        showHistoryHeader(state)
    }

    /**
     * Runs after submitList has applied the list; notifyDataSetChanged then rebinds every row
     * before the list is made visible.
     */
    private fun onListDataRendered() {
        adapter.notifyDataSetChanged()
        mBinding.searchList.autoVisibility(true, true)
    }

    private fun onItemClick(it: ListItem) {
        viewModel.saveHistory(it)
        // Contact items always search by exact sender. Default items carry no sender JSON. Any
        // other item type yields all nulls, which fall back below to ALL with empty strings.
        val (searchType, keyword, senderJson) = when (it) {
            is DefaultSearchItem -> Triple(it.type, it.key, null)
            is ContactSearchItem -> Triple(PreSearchType.SENDER_EXACTLY, it.key, EasyJson.toJson(it))
            is HistorySearchItem -> Triple(it.type, it.key, EasyJson.toJson(it))
            else -> Triple(null, null, null)
        }
        // Maps the type to a tracking label; a null type records no event.
        when (searchType) {
            PreSearchType.SENDER -> "模糊匹配发件人"
            PreSearchType.SENDER_EXACTLY -> "精准匹配发件人"
            PreSearchType.THEME -> "搜主题"
            PreSearchType.ALL -> "搜索全部结果"
            null -> null
        }?.let {
            EventTracker.trackEvent(
                "click_item_quickAssociate_searchMailPage",
                mapOf("itemName" to it)
            )
        }
        // Errors thrown by the callback are logged and do not reach the caller.
        try {
            actionSearch?.invoke(searchType ?: PreSearchType.ALL, keyword ?: "", senderJson ?: "")
        } catch (ex: Exception) {
            Logger.log("failed $ex")
        }
    }

    /**
     * The history header also gets wider side padding: the 16 dimension instead of the 12 one.
     */
    private fun showHistoryHeader(state: Boolean) {
        mBinding.historyTitleContainer.autoVisibility(state, true)
        val hPadding =
            if (state) resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin_16)
            else resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin_12)
        mBinding.searchList.setPadding(hPadding, 0, hPadding, 0)
    }

    private fun onDeleteHistoryClick() {
        // context is cast to Activity for the dialog. History is deleted only when the user
        // confirms.
        showAlert(context as Activity, getString(R.string.mail__s_confirm_delete_all_search_record), cancelClick = {}, okClick = {
            viewModel.deleteHistory()
            EventTracker.trackEvent("click_confirm_deleteSearchHistoryPage_searchMailPage")
        })
    }

    private fun onListDataChanged(listData: List<ListItem>) {
        // In history mode a list is applied only if it contains a HistorySearchItem or is empty.
        // For example, a list holding only contact items is dropped. In any other mode the list is
        // submitted without the render callback.
        when (viewModel.historyMode.value) {
            true -> {
                showHistoryHeader(listData.isNotEmpty())
                if (listData.find { it is HistorySearchItem }?.let { true } ?: false || listData.isEmpty()) {
                    adapter.submitList(listData, ::onListDataRendered)
                }
            }
            else -> adapter.submitList(listData)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers are tied to the owner's lifecycle and are also removed on detach, so a
        // detached view stops receiving updates.
        viewModel.historyMode.observe(lifecycleOwner, historyModeObserver)
        viewModel.listData.observe(lifecycleOwner, listDataObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.historyMode.removeObserver(historyModeObserver)
        viewModel.listData.removeObserver(listDataObserver)
    }

    /**
     * Blank or null text resets the view model and hides the list, but only outside history mode.
     * Otherwise the trimmed text is searched, so "  ab " becomes "ab".
     */
    fun search(text: String?) {
        if (text?.trim().isNullOrEmpty()) {
            if (viewModel.historyMode.value != true) {
                viewModel.resetState()
                mBinding.searchList.autoVisibility(false, true)
            }
        } else {
            viewModel.search(text?.trim() ?: "")
        }
    }

    /**
     * Typed keywords are always stored as ALL searches.
     */
    fun saveHistory(keyword: String) {
        viewModel.saveHistory(DefaultSearchItem(PreSearchType.ALL, keyword))
    }

    /**
     * Replaces any callback set before.
     */
    fun setSearchAction(action: (PreSearchType, String, String) -> Unit) {
        actionSearch = action
    }

}
