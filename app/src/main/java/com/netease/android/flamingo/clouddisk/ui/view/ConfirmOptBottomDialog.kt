/*
 * Shows a bottom sheet of menu rows built from a MenuItem list, with a cancel button. The
 * RecyclerView adapter is created when the content is inflated, and setItemList fills that
 * adapter. Tapping a row passes the row id, its MenuItem and the entry given through setItemData
 * to the registered listener, then closes the sheet.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.highlight
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddocConfirmBottomSheetBinding
import com.netease.android.flamingo.clouddisk.ui.callback.BottomItemClickListener
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.dialog.ItemStyle
import com.netease.android.flamingo.common.dialog.MenuItem

class ConfirmOptBottomDialog(context: Context) : BaseBottomSheetDialog(context) {
    private lateinit var mBinding: ClouddocConfirmBottomSheetBinding
    private var itemStyle = ItemStyle.HORIZONTAL
    private var adapter: DialogAdapter? = null
    private var onBottomItemClickListener: BottomItemClickListener? = null
    private var listShowItem: ListShowItem? = null
    /**
     * Read each time a row is bound, so a change reaches only rows bound afterwards.
     */
    var textGravity: Int = Gravity.CENTER_VERTICAL

    override fun onFinishInflate(contentView: View) {
        mBinding = ClouddocConfirmBottomSheetBinding.bind(contentView)
        mBinding.btnCancel.setOnClickListener { dismiss() }
        // Creates the adapter only once, so if inflation runs again the same adapter and its rows
        // are reattached.
        if (adapter == null) {
            adapter = DialogAdapter()
        }
        findViewById<RecyclerView>(R.id.list)?.adapter = adapter
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.clouddoc_confirm_bottom_sheet
    }

    fun setItemData(itemData: ListShowItem?) {
        listShowItem = itemData
    }

    /**
     * Works only after onFinishInflate has made the adapter; before that, adapter is null and the
     * list is ignored.
     */
    fun setItemList(itemList: List<MenuItem>) {
        adapter?.setData(itemList)
    }

    fun setItemTextGravity(gravity: Int) {
        textGravity = gravity
    }

    fun setOnBottomItemClickListener(listener: BottomItemClickListener) {
        this.onBottomItemClickListener = listener
    }

    inner class DialogAdapter : BaseRecyclerAdapter<MenuItem>() {
        override fun doBind(holder: BaseViewHolder, position: Int, itemData: MenuItem, viewType: Int) {
            val view = holder.itemView

            val title = view.findViewById<TextView>(com.netease.android.flamingo.common.R.id.title)
            // The title text comes from highlight, called with the item's highText and highColor.
            title.text = itemData.text.toString().highlight(itemData.highText, itemData.highColor)
            title.setTextColor(itemData.textColor)
            title.gravity = textGravity
            view.id = itemData.id
            // A size of zero or less keeps the layout's own text size.
            if (itemData.textSize > 0) {
                title.textSize = itemData.textSize.toFloat()
            }
            view.setOnClickListener {
                // An item id of zero or less throws IllegalArgumentException on tap, before the
                // listener runs or the sheet closes.
                require(view.id > 0) { "You must provider an id for the given view" }
                onBottomItemClickListener?.onItemClick(
                    view.id,
                    itemData,
                    listShowItem
                )
                // Closes the outer sheet after each handled tap, so one sheet serves a single
                // choice.
                this@ConfirmOptBottomDialog.dismiss()
            }
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(com.netease.android.flamingo.common.R.layout.sheet_dialog_item, parent)
        }
    }
}
