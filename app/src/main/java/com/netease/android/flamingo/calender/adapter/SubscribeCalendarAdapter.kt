/*
 * Shows subscribable calendars with a name, a permission label and a subscribe toggle. doBind maps
 * privilege codes 2, 3 and 4 to label text and turns subscribeStatus into the toggle's text, color
 * and selected state. A tap sends account, extDesc, catalog, a state enum and the position to the
 * OnItemClick listener, then swaps the toggle for a loading view. Any later rebind of the row
 * shows the toggle again.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.SubscribeListItem
import com.netease.android.flamingo.calender.model.SubscribeStateEnum
import com.netease.android.flamingo.calender.ui.home.SubscribeCalendarActivity

class SubscribeCalendarAdapter(var activity: SubscribeCalendarActivity) : BaseRecyclerAdapter<SubscribeListItem>() {
    override fun getView(parent: ViewGroup, viewType: Int): View = inflate(R.layout.subscribe_list_item, parent)

    /**
     * Set through setOnItemClick; while it is null, taps on the status button do nothing,
     * including the swap to the loading view.
     */
    private var onItemClick: OnItemClick?= null

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: SubscribeListItem, viewType: Int) {
        holder.setText(R.id.subscribe_item_name, itemData.name)

        val subscribeItemLoading = holder.getView(R.id.subscribe_item_loading) as RelativeLayout
        val subscribeItemStatus = holder.getView(R.id.subscribe_item_status) as TextView
        val subscribeItemBusy = holder.getView(R.id.subscribe_item_busy) as TextView
        val privilege = itemData.privilege
        // Any other privilege value, including those below 2 or above 4, leaves the label empty.
        when(privilege) {
            2 -> {
                subscribeItemBusy.text = AppContext.getString(R.string.calendar__s_only_busy_look)
            }
            3 -> {
                subscribeItemBusy.text = AppContext.getString(R.string.calendar__s_can_look_detail)
            }
            4 -> {
                subscribeItemBusy.text = AppContext.getString(R.string.calendar__s_can_op_schedule)
            }
            else -> {
                subscribeItemBusy.text = ""
            }
        }
        // Status 1 is treated as subscribed: the button shows the unsubscribe text in the error
        // color and is marked selected; every other value shows subscribe in the brand color.
        if (itemData.subscribeStatus == 1) {
            subscribeItemStatus.text = AppContext.getString(R.string.calendar__s_un_subscribe)
            subscribeItemStatus.setTextColor(AppContext.getColor(R.color.color_error_6))
            subscribeItemStatus.isSelected = true
        }else {
            subscribeItemStatus.text = AppContext.getString(R.string.calendar__s_subscribe)
            subscribeItemStatus.setTextColor(AppContext.getColor(R.color.color_brand_6))
            subscribeItemStatus.isSelected = false
        }
        // Reset on every bind because rows are recycled; a row left showing the loading view after
        // a tap gets its button back here.
        subscribeItemLoading.visibility = View.GONE
        subscribeItemStatus.visibility = View.VISIBLE
        subscribeItemStatus.setOnClickListener {
            if (onItemClick != null) {
                // The enum follows the stored status (1 becomes SUBSCRIBE, anything else
                // UNSUBSCRIBE), not the action named on the button.
                val status = if (itemData.subscribeStatus == 1) SubscribeStateEnum.SUBSCRIBE else SubscribeStateEnum.UNSUBSCRIBE
                onItemClick?.onItemClick(itemData.belonger.accountId.toString(), itemData.belonger.extDesc,
                        itemData.catalogId.toString(), status, position)

                subscribeItemLoading.visibility = View.VISIBLE
                subscribeItemStatus.visibility = View.GONE
            }
        }
    }


    interface OnItemClick {
        fun onItemClick(otherAccountId:String, otherUserId: String, otherCatalogId:String, status: SubscribeStateEnum, position: Int)
    }

    fun setOnItemClick(onItemClick: OnItemClick?){
        this.onItemClick = onItemClick
    }
}
