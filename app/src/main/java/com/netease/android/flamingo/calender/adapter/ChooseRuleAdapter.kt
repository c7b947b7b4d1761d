/*
 * Shows selectable options with a name, a check mark and a divider, and reports taps through an
 * optional OnItemClick listener that can be set or cleared at any time.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.BaseSelectModel

class ChooseRuleAdapter : BaseRecyclerAdapter<BaseSelectModel>() {

    private var onItemClick: OnItemClick? = null

    override fun getView(parent: ViewGroup, viewType: Int): View =
        inflate(R.layout.layout_item_schedule_sub_option, parent)

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: BaseSelectModel, viewType: Int) {
        holder.setText(R.id.tvName, itemData.showName)
        holder.setVisible(R.id.iv_select, itemData.isSelect)
        val lineView = holder.getView<View>(R.id.line)
        // Only the last row hides its divider; rows are re-bound on reuse, so the else branch has
        // to turn it back on.
        if (position == dataList.size - 1) {
            lineView.isVisible = false
        } else {
            lineView.isVisible = true
        }
        holder.getView<View>(R.id.rl_root).setOnClickListener {
            // A tap before any listener is set does nothing; a null catalogId reaches the listener
            // as an empty string.
            onItemClick?.onItemClick(itemData.id, itemData.showName, itemData.catalogId ?: "")
        }
    }

    /**
     * Calling with no argument clears the listener.
     */
    fun setOnItemClick(item: OnItemClick? = null) {
        this.onItemClick = item
    }

    interface OnItemClick {
        fun onItemClick(id: String, name: String, catalogId: String)
    }
}
