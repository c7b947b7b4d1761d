/*
 * Shows a bottom sheet with a grid of menu entries. The caller fills the grid with setItemList and
 * registers a listener with setOnItemClickListener. A tap on a cell passes that entry's id and
 * data to the listener and then closes the sheet. The binding is inflated when the dialog is
 * constructed. init then builds the content view, attaches the adapter and applies the rounded
 * background, all before any caller method can run.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.setTopDrawable
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddocCreateBottomSheetBinding
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener

class CreateBottomDialog(context: Context, _spanCount: Int = 4) : BottomSheetDialog(context) {
    private val mBinding: ClouddocCreateBottomSheetBinding =
        ClouddocCreateBottomSheetBinding.inflate(layoutInflater)
    private var adapter: CreateAdapter? = null
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * This is declared before init, so it holds the constructor value when initContentView reads
     * it. It is copied into the layout manager only once, so assigning it later does not change
     * the column count.
     */
    var spanCount = _spanCount

    init {
        setCancelable(true)
        initContentView()
    }

    private fun initContentView() {
        // The sheet opens expanded, and with skipCollapsed a downward drag hides it instead of
        // stopping at a peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isHideable = true

        setContentView(mBinding.root)

        mBinding.close.setOnClickListener { dismiss() }

        // The adapter is assigned only here, and init calls this once, so setItemList after
        // construction always finds an adapter.
        if (adapter == null) {
            adapter = CreateAdapter()
        }
        mBinding.list.adapter = adapter
        (mBinding.list.layoutManager as GridLayoutManager).spanCount = spanCount

        setCustomBackground()
    }

    /**
     * Looks up the sheet container in the window, so it runs after setContentView; if the window
     * or the view is missing, the background stays as it is.
     */
    private fun setCustomBackground() {
        // 查找 BottomSheetDialog 的内容区域容器
        window?.let { window ->
            val bottomSheet = window.findViewById<View>(com.netease.android.flamingo.clouddisk.R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(R.drawable.dialog_bg_white_top_round)
        }
    }

    fun setItemList(itemList: List<MenuItem>) {
        adapter?.setData(itemList)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    inner class CreateAdapter : BaseRecyclerAdapter<MenuItem>() {

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: MenuItem, viewType: Int) {
            // The cell's view id is set to the item id so the click handler can report it back
            // through view.id.
            holder.itemView.id = itemData.id
            (holder.getView(R.id.name) as TextView).apply {
                text = itemData.text.toString()
                // An icon of 0 means no icon, and the top drawable is then left untouched.
                if (itemData.icon != 0) {
                    val drawable = ContextCompat.getDrawable(context, itemData.icon)
                    setTopDrawable(drawable)
                }
            }
            // The listener is read when the click happens, so one registered after the items are
            // shown still receives clicks; the sheet is dismissed even if no listener is set.
            holder.itemView.setOnClickListener { view ->
                onItemClickListener?.onItemClick(view.id, itemData)
                this@CreateBottomDialog.dismiss()
            }
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.clouddoc__create_bottom_sheet_item, parent)
        }
    }
}
