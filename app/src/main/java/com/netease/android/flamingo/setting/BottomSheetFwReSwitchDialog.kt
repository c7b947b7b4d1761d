/*
 * Shows a bottom sheet with a list of English/Chinese items and a cancel button. Picking an item
 * marks it as the only selected language, passes it to the listener and closes the sheet. onCreate
 * uses the views that onFinishInflate looks up, so those lookups must run first or the lateinit
 * fields throw. The companion helper builds and shows the dialog in one call.
 */
package com.netease.android.flamingo.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getString
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.track.EventTracker

class BottomSheetFwReSwitchDialog(context: Context, private var listData: List<SelectItem>, private var itemListener: OnItemSelectedListener) : BaseBottomSheetDialog(context) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var btnCancel: View
    private lateinit var adapter: TimeAdapter

    override fun onFinishInflate(contentView: View) {
        recyclerView = contentView.findViewById(R.id.time_recyclerview)
        btnCancel = contentView.findViewById<View>(R.id.btnCancel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = TimeAdapter(itemListener)
        recyclerView.adapter = adapter
        adapter.setData(listData)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Posts a second full refresh to the decor view's queue, so it runs after onCreate returns
        // rather than during setup.
        window?.decorView?.post {
            adapter.notifyDataSetChanged()
        }

        btnCancel.setOnClickListener {
            // Records the cancel choice under the same event name before closing without calling
            // the listener.
            EventTracker.trackEvent("click_options_setPrefixLanguage", mapOf("options" to "取消"))
            dismiss()
        }

    }

    override fun getContentLayoutResId(): Int {
        return R.layout.dialog_layout_cancel_time
    }

    /**
     * Fields are mutable so the adapter can flip selected in place when the user picks a row.
     */
    class SelectItem(var isEnglish: Boolean, var selected: Boolean) : BaseModel

    inner class TimeAdapter(var itemListener: OnItemSelectedListener) : BaseRecyclerAdapter<SelectItem>() {
        override fun doBind(holder: BaseViewHolder, position: Int, itemData: SelectItem, viewType: Int) {
            if (itemData.isEnglish) {
                holder.setText(R.id.tv_time_label, getString(R.string.mail__s_fw_re_item_english))
            } else {
                holder.setText(R.id.tv_time_label, getString(R.string.mail__s_fw_re_item_chinese))
            }
            // Only selected rows show the v_select marker; all others hide it.
            if (itemData.selected) {
                holder.setGone(R.id.v_select, false)
            } else {
                holder.setGone(R.id.v_select, true)
            }
            holder.itemView.setOnClickListener {
                // Marks each item whose isEnglish matches the clicked one as selected and clears
                // the rest. For [English, Chinese], clicking Chinese gives selected [false, true];
                // two items of the same language would both end up selected.
                dataList.forEach { it.selected = it.isEnglish == itemData.isEnglish }
                notifyDataSetChanged()
                itemListener.onItemClick(itemData)
                // The listener is told before the sheet closes.
                this@BottomSheetFwReSwitchDialog.dismiss()
            }
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.dialog_layout_cancel_time_item, parent)
        }
    }

    interface OnItemSelectedListener {
        fun onItemClick(item: SelectItem)
    }

    companion object {
        fun showReFwLanguageSwitch(context: Context, itemList: List<SelectItem>, itemListener: OnItemSelectedListener) {
            val dialog = BottomSheetFwReSwitchDialog(context, itemList, itemListener)
            dialog.show()
        }
    }
}
