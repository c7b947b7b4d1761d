/*
 * Lists BaseSelectModel options, each showing its showName, a check mark when isSelect is true and
 * a separator line hidden on the last row. Tapping a row's rl_root forwards id, showName and
 * catalogId to an optional OnItemClick listener set through setOnItemClick.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.View
import android.view.ViewGroup

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.BaseSelectModel

class ScheduleSubOptionAdapter: BaseRecyclerAdapter<BaseSelectModel>() {
    override fun getView(parent: ViewGroup, viewType: Int): View = inflate(R.layout.layout_item_schedule_sub_option, parent)
    /**
     * Null until setOnItemClick is called; taps are ignored while it is null.
     */
    private var onItemClick: OnItemClick?= null
    override fun doBind(holder: BaseViewHolder, position: Int, itemData: BaseSelectModel, viewType: Int) {
        holder.setText(R.id.tvName,itemData.showName)
        holder.setVisible(R.id.iv_select, itemData.isSelect)
        holder.getView<View>(R.id.line).run {
            if(position == getDataList().size -1) visibility = View.GONE else visibility = View.VISIBLE
        }

        holder.getView<View>(R.id.rl_root).setOnClickListener {
            // A null catalogId is sent as an empty string, so the listener always receives a
            // non-null value.
            onItemClick?.onItemClick(itemData.id,itemData.showName,itemData.catalogId ?:"")
        }
    }


    interface OnItemClick{
        fun onItemClick(id:String,name:String,catalogId:String)
    }
    fun setOnItemClick(onItemClick: OnItemClick?=null){
        this.onItemClick  =onItemClick
    }

}
