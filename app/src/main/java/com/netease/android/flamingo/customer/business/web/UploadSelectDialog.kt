/*
 * Shows a bottom sheet with a grid of menu items and a close button. The binding is inflated when
 * the dialog is built. init then expands the sheet, sets the content, wires the close button and
 * attaches a CreateAdapter to the grid. setItemList passes items to that adapter. Tapping an item
 * passes its id and data to the registered OnItemClickListener, then dismisses the sheet.
 */
package com.netease.android.flamingo.customer.business.web

import android.annotation.SuppressLint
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
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CubsCreateBottomSheetBinding

/**
 * spanCount is read only once, during init, so changing it later leaves the grid as it was.
 */
class UploadSelectDialog(context: Context, var spanCount: Int = 4) : BottomSheetDialog(context) {

    /**
     * This is declared before the init block, so it is already inflated when initContentView runs.
     */
    private val mBinding: CubsCreateBottomSheetBinding =
        CubsCreateBottomSheetBinding.inflate(layoutInflater)

    private var adapter: CreateAdapter? = null

    private var onItemClickListener: OnItemClickListener? = null

    init {
        setCancelable(true)
        initContentView()
    }

    private fun initContentView() {
        // The sheet opens fully expanded. With skipCollapsed set, dragging it down hides it
        // instead of stopping at the collapsed height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isHideable = true
        setContentView(mBinding.root)
        mBinding.close.setOnClickListener(::onCloseClick)
        if (adapter == null) {
            adapter = CreateAdapter()
        }

        mBinding.list.adapter = adapter

        val layoutManager = mBinding.list.layoutManager
        (layoutManager as GridLayoutManager).spanCount = spanCount

        setCustomBackground()
    }

    private fun setCustomBackground() {
       // BottomSheetDialog puts the content inside the design_bottom_sheet container, so this runs
       // after setContentView.
       window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(R.drawable.dialog_bg_white_top_round)
    }

    fun setItemList(itemList: List<MenuItem>) {
        adapter?.setData(itemList)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    inner class CreateAdapter : BaseRecyclerAdapter<MenuItem>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.cubs__create_bottom_sheet_item, parent)
        }

        @SuppressLint("SetTextI18n")
        override fun doBind(holder: BaseViewHolder, position: Int, itemData: MenuItem, viewType: Int) {
            // The item id becomes the view id, and the click handler reports it as v.id.
            holder.itemView.id = itemData.id
            val nameView = holder.getView(R.id.name) as TextView
            nameView.text = itemData.text.toString()
            // An icon value of 0 means no top drawable is set.
            if (itemData.icon != 0) {
                nameView.setTopDrawable(ContextCompat.getDrawable(nameView.context, itemData.icon))
            }
            holder.itemView.setOnClickListener { onItemViewClick(it, itemData) }
        }

        private fun onItemViewClick(v: View, data: MenuItem) {
            // The listener runs before the dialog is dismissed. If no listener is set, a tap only
            // dismisses.
            onItemClickListener?.onItemClick(v.id, data)
            dismiss()
        }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }
}
