/*
 * Shows meeting locations as text rows. A row whose selected flag is set gets a different text
 * colour, and a tapped row's location string goes to the listener registered with setOnItemClick.
 */
package com.netease.android.flamingo.calender.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.LocationListItem

class MeetingLocationAdapter(val activity: Context) :
    BaseRecyclerAdapter<LocationListItem>() {

    /**
     * As a fun interface it can be given as a lambda.
     */
    fun interface OnItemClick {
        fun onItemClick(location: String)
    }

    private var onItemClick: OnItemClick? = null

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.location_list_item, parent)
    }

    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: LocationListItem,
        viewType: Int
    ) {
        holder.setText(R.id.location_name, itemData.location)

        // The colour depends only on the item's selected flag; tapping a row does not change that
        // flag here.
        if (itemData.selected) {
            holder.setTextColor(R.id.location_name, getColor(R.color._386EE7))
        } else {
            holder.setTextColor(R.id.location_name, getColor(R.color.c_3C3F47_90))
        }

        holder.itemView.setOnClickListener { view ->
            handleClick(
                this@MeetingLocationAdapter,
                itemData,
                view
            )
        }
    }

    fun setOnItemClick(onItemClick: OnItemClick? = null) {
        this.onItemClick = onItemClick
    }

    companion object {
        /**
         * With no listener set, a tap does nothing.
         */
        private fun handleClick(adapter: MeetingLocationAdapter, item: LocationListItem, v: View) {
            adapter.onItemClick?.onItemClick(item.location)
        }
    }
}
