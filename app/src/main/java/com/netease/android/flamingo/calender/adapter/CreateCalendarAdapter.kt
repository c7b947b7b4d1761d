/*
 * Binds each BaseSelectModel to one row showing its display name and a selection tick, and
 * forwards row taps to a listener set through setOnItemClick. Selection is only read from the
 * items here, never changed.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.View
import android.view.ViewGroup

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.BaseSelectModel

/**
 * Single-layout list of selectable items. The tick is shown only for selected ones.
 */
class CreateCalendarAdapter: BaseRecyclerAdapter<BaseSelectModel>() {

    /**
     * Read when a row is tapped rather than when it is bound, so a listener set after binding
     * still gets clicks.
     */
    private var onItemClick: OnItemClick? = null

    /**
     * Calling with no argument clears the listener, after which taps do nothing.
     */
    fun setOnItemClick(onItemClick: OnItemClick? = null) {
        this.onItemClick = onItemClick
    }

    interface OnItemClick {
        fun onItemClick(id: String, name: String, catalogId: String)
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.calendar_item_create, parent)
    }

    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: BaseSelectModel,
        viewType: Int
    ) {
        holder.setText(R.id.tv_name, itemData.showName)
        // Follows isSelect only at bind time, so a changed selection appears once the row is
        // rebound.
        holder.setVisible(R.id.iv_select, itemData.isSelect)
        holder.getView<View>(R.id.rl_root).setOnClickListener {
            // A null catalogId is passed as "", so listeners never receive null.
            onItemClick?.onItemClick(itemData.id, itemData.showName, itemData.catalogId ?: "")
        }
    }
}
