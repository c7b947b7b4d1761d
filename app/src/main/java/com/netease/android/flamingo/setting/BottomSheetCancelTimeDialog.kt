/*
 * Bottom sheet that lists time options, marks the selected one and reports the user's choice. The
 * layout comes from getContentLayoutResId. onFinishInflate must have cached the list and cancel
 * views before onCreate touches them, since those fields are lateinit. onCreate wires the adapter
 * to the caller's list. Tapping a row moves the selection flag within that list, calls the
 * listener with the tapped item and dismisses the sheet, while the cancel button only dismisses
 * it.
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

class BottomSheetCancelTimeDialog constructor(
    context: Context,
    private var itemListener: OnItemSelectedListener,
    private var listData: List<TimeItem>
) :
    BaseBottomSheetDialog(context) {
    companion object {
        fun showCancelTimeDialog(context: Context, listData: List<TimeItem>, itemListener: OnItemSelectedListener) {
            BottomSheetCancelTimeDialog(context, itemListener, listData).show()
        }
    }

    private lateinit var adapter: TimeAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var btnCancel: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = TimeAdapter(itemListener = itemListener)
        recyclerView.adapter = adapter
        adapter.setData(listData)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Posts one more full rebind to run after work already queued on the decor view; with no
        // window, nothing is posted.
        window?.decorView?.post {
            adapter.notifyDataSetChanged()
        }
        btnCancel.setOnClickListener { dismiss() }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.dialog_layout_cancel_time
    }

    override fun onFinishInflate(contentView: View) {
        recyclerView = contentView.findViewById(R.id.time_recyclerview)
        btnCancel = contentView.findViewById<View>(R.id.btnCancel)
    }

    interface OnItemSelectedListener {
        fun onItemClick(item: TimeItem)
    }

    /**
     * time is in seconds. -1 means the feature is disabled.
     */
    class TimeItem(var time: Int, var selected: Boolean) : BaseModel

    /**
     * Inner so that a row tap can call the dialog's dismiss. checkedTime holds the time of the
     * current selection and is overwritten during binding, so if several items have selected set,
     * the last one bound wins.
     */
    inner class TimeAdapter(var checkedTime: Int = -1, var itemListener: OnItemSelectedListener) :
        BaseRecyclerAdapter<TimeItem>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.dialog_layout_cancel_time_item, parent)
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: TimeItem, viewType: Int) {
            // A time of -1 shows the "not enabled" label. Otherwise the seconds are formatted in,
            // e.g. 5 fills the placeholder with 5.
            if (itemData.time == -1) {
                holder.setText(R.id.tv_time_label, getString(R.string.app__s_un_enable))
            } else {
                val text = String.format(getString(R.string.app__s_d_minutes_can_revert), itemData.time)
                holder.setText(R.id.tv_time_label, text)
            }

            if (itemData.selected) {
                checkedTime = itemData.time
                holder.setGone(R.id.v_select, false)
            } else {
                holder.setGone(R.id.v_select, true)
            }

            // A tap selects by time, not by position: with times -1, 5, 10 and a tap on 5, the
            // flags become false, true, false, and any duplicate 5 would also be marked. The
            // listener gets the tapped item before the sheet closes.
            holder.itemView.setOnClickListener {
                checkedTime = itemData.time
                dataList.forEach {
                    it.selected = it.time == checkedTime
                }
                notifyDataSetChanged()
                itemListener.onItemClick(itemData)
                dismiss()
            }
        }
    }
}
