/*
 * Bottom sheet that lists signature styles as preview images, each with a checked or unchecked
 * mark. Tapping a style reports it to the listener, marks only that row as selected, redraws the
 * list and closes the sheet. The cancel button reports onCancel and closes the sheet. The adapter
 * and cancel button exist only after onFinishInflate has run, so setItemList, setEnable and
 * showCancel have no effect before then.
 */
package com.netease.android.flamingo.mail.signature

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.util.ImageUtils
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.signature.model.SignatureStyleItemModel

class SignatureStyleBottomDialog(context: Context) : BaseBottomSheetDialog(context) {

    /**
     * Null until onFinishInflate runs.
     */
    private var adapter: DialogAdapter? = null
    private var cancelBtn: TextView? = null

    private var onItemClickListener: OnItemClickListener? = null

    private var enabled = true

    override fun getContentLayoutResId(): Int {
        return R.layout.signature_style_layout_bottom_sheet
    }

    override fun onFinishInflate(contentView: View) {
        cancelBtn = findViewById(R.id.btnCancel)
        cancelBtn?.setOnClickListener {
            onItemClickListener?.onCancel()
            dismiss()
        }

        // Creates the adapter only once, so the same adapter and its data are reused if inflation
        // runs again.
        if (adapter == null) {
            adapter = DialogAdapter()
        }
        findViewById<RecyclerView>(R.id.list)?.adapter = adapter
    }

    fun setItemList(list: List<SignatureStyleItemModel>) {
        adapter?.setData(list)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * While disabled, taps on the style items and the cancel button are ignored.
     */
    fun setEnable(enable: Boolean) {
        // The flag is checked when a tap happens, so it applies to rows that are already bound
        // without rebinding them.
        enabled = enable
        cancelBtn?.isEnabled = enable
    }

    fun showCancel(showCancel: Boolean) {
        cancelBtn?.isVisible = showCancel
    }

    inner class DialogAdapter : BaseRecyclerAdapter<SignatureStyleItemModel>() {

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.signature_style_list_item, parent)
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: SignatureStyleItemModel, viewType: Int) {
            ImageUtils.loadImage(holder.getView(R.id.iv_style) as ImageView, itemData.picUrl)
            if (itemData.selected) {
                (holder.getView(R.id.iv_check) as ImageView).setImageResource(R.drawable.danxuanfuxuankuang_gouxuan)
            } else {
                (holder.getView(R.id.iv_check) as ImageView).setImageResource(R.drawable.danxuanfuxuankuang_weigouxuan)
            }
            // The click handler keeps the position from bind time; notifyDataSetChanged rebinds
            // every row, which keeps the stored positions current.
            holder.itemView.setOnClickListener {
                if (!enabled) return@setOnClickListener
                // The listener is called before the selection flags are updated.
                onItemClickListener?.onItemClick(itemData)
                itemData.selected = true
                // only the clicked item stays selected
                getDataList().forEachIndexed { index, item ->
                    item.selected = index == position
                }
                notifyDataSetChanged()
                dismiss()
            }
        }
    }

}
