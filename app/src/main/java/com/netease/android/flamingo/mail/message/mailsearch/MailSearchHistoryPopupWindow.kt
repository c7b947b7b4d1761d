/*
 * Shows the locally stored search history as a full-screen drop-down under a search field and
 * reports picks and clears back to the caller. showPop reads the history from LocalHistoryManager
 * and returns without showing anything when it is empty. Otherwise it builds the window, shows it
 * under the anchor and stores it in a static slot that cleanWindow dismisses and clears.
 * Construction inflates the layout, then initView fills SearchHistoryAdapter with one HistoryItem
 * per stored string and wires the clear-all button. Tapping a row calls onItemClick and dismisses
 * the window. Confirming clear-all empties storage and the list, dismisses the window and calls
 * onClear.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getString
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R

class MailSearchHistoryPopupWindow(val context: Activity, val historyWindowListener: HistoryWindowListener) : PopupWindow(context) {
    private var rootView: View
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: SearchHistoryAdapter

    companion object {
        /**
         * Holds only the last window opened through showPop. A window built directly with the
         * constructor is not tracked here.
         */
        private var window: PopupWindow? = null

        /**
         * With no tracked window, the ?. call skips dismiss and the slot stays null.
         */
        fun cleanWindow() {
            window?.dismiss()
            window = null
        }

        fun showPop(context: Activity, historyWindowListener: HistoryWindowListener, anchor: View) {
            val locallist = LocalHistoryManager.fetchSearchHistory()
            // This double negation returns when the history list is empty, so no blank popup
            // appears.
            if (!locallist.isNotEmpty()) {
                return
            }
            val historyWindow = MailSearchHistoryPopupWindow(context, historyWindowListener)
            historyWindow.showAsDropDown(anchor)
            // The window is recorded only after it is shown. Any window tracked earlier is
            // replaced here without being dismissed.
            window = historyWindow
        }
    }

    private fun initView() {
        recyclerView = rootView.findViewById(R.id.history_recycler)
        adapter = SearchHistoryAdapter(this)
        recyclerView.adapter = adapter

        val list: MutableList<HistoryItem> = mutableListOf()
        // History is read again here, so the rows reflect storage at construction time.
        val locallist = LocalHistoryManager.fetchSearchHistory()
        for (i in locallist) {
            list.add(HistoryItem(i))
        }
        adapter.setData(list)

        rootView.findViewById<View>(R.id.bt_removeAll).setOnClickListener {
            EventTracker.trackEvent("click_deleteSearchHistoryIcon_searchMailPage")
            // cancelClick does nothing, leaving the history and the popup as they were.
            showAlert(
                context,
                getString(R.string.mail__s_confirm_delete_all_search_record),
                cancelClick = {
                },
                okClick = {
                    LocalHistoryManager.clearLocalHistory()
                    adapter.clear()
                    this@MailSearchHistoryPopupWindow.dismiss()
                    historyWindowListener.onClear()
                    EventTracker.trackEvent("click_confirm_deleteSearchHistoryPage_searchMailPage")
                }
            )
        }
    }

    init {
        // Declares that the popup must work with an input method, so it can stay up while the
        // keyboard is open.
        inputMethodMode = INPUT_METHOD_NEEDED
        setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.white)))
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_mailseach_history_layout, null)
        // A minimum size of the full screen makes the content fill the popup however few history
        // rows there are.
        rootView.minimumWidth = AppContext.screenWidth()
        rootView.minimumHeight = AppContext.screenHeight()
        this.contentView = rootView
        // initView runs last because it looks up views inside the already inflated rootView.
        initView()
    }

    class SearchHistoryAdapter(var mailSearchHistoryPopupWindow: MailSearchHistoryPopupWindow) : BaseRecyclerAdapter<HistoryItem>() {

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.pop_searchmail_item, parent)
        }

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: HistoryItem,
            extra: Int
        ) {
            holder.setText(R.id.tv_search, itemData.hisString)
            // The listener captures itemData from this bind, so the tapped row reports its own
            // entry. The window is dismissed after the callback.
            holder.itemView.setOnClickListener {
                mailSearchHistoryPopupWindow.historyWindowListener.onItemClick(itemData)
                mailSearchHistoryPopupWindow.dismiss()
            }
        }
    }

    data class HistoryItem(var hisString: String) : BaseModel
    interface HistoryWindowListener {
        fun onItemClick(item: HistoryItem)
        fun onClear()
    }
}
