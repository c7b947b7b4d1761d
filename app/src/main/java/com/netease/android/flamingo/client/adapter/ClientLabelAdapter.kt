/*
 * Lists client labels with edit, delete and a color check mark; tapping the check mark or the name
 * toggles the label's checked flag, redraws the list and tells the ActionListener whether any
 * label is now selected. Edit and delete go straight to the listener, and with no listener set the
 * toggle still happens silently.
 */
package com.netease.android.flamingo.client.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.model.ClientLabelModel
import com.netease.android.flamingo.client.ui.view.CheckedView

class ClientLabelAdapter : BaseRecyclerAdapter<ClientLabelModel>() {

    interface ActionListener {
        fun edit(label: ClientLabelModel)
        fun delete(labelId: String)
        fun submitEnable(hasSelect: Boolean)
    }

    private var listener: ActionListener? = null

    /**
     * Toggles through dataList[position], so position must still match itemData when the tap
     * arrives.
     */
    private fun click(position: Int, itemData: ClientLabelModel) {
        (dataList[position] as ClientLabelModel).checked = !itemData.checked
        notifyDataSetChanged()
        // 统计选中项
        listener?.apply {
            // Scans the whole list, so with label A checked and B unchecked, unchecking A reports
            // submitEnable(false).
            val selectedList = dataList.filter { (it as ClientLabelModel).checked }
            submitEnable(selectedList.isNotEmpty())
        }
    }

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: ClientLabelModel, viewType: Int) {
        holder.getView<TextView>(R.id.labelName).text = itemData.label_name
        holder.getView<ImageView>(R.id.labelEdit).setOnClickListener { listener?.edit(itemData) }
        holder.getView<ImageView>(R.id.labelDelete).setOnClickListener { listener?.delete(itemData.label_id) }
        holder.getView<CheckedView>(R.id.labelCheckView).apply {
            // Checked labels show their own label_color; unchecked ones are cleared.
            if (itemData.checked) {
                this.checked(itemData.label_color)
            } else {
                this.unCheck()
            }
        }.setOnClickListener { click(position, itemData) }
        holder.getView<TextView>(R.id.labelName).setOnClickListener { click(position, itemData) }
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.client__item_label, parent)
    }

    fun setActionListener(listener: ActionListener) {
        this.listener = listener
    }

}
