/*
 * Binds meeting room rows: the room name with an optional capacity title, the joined instrument
 * names, and a time-scale bar when roomBookInfoVO is present. Tapping a row passes the item and
 * the instrument text built for that row to the registered listener.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.View
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.MeetingListItem
import com.netease.android.flamingo.calender.views.TimeScaleBarLayout

class MeetingRoomAdapter(private val fromAvailable: Boolean = false) :
    BaseRecyclerAdapter<MeetingListItem>() {

    interface OnItemClick {
        fun onItemClick(itemData: MeetingListItem, instrumentVal: String)
    }

    private var onItemClick: OnItemClick? = null

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.meeting_list_item, parent)
    }

    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: MeetingListItem,
        viewType: Int
    ) {

        var roomName = itemData.name ?: ""
        // A 20-character name shows its first 15 characters followed by two dots.
        if (roomName.length > 15) {
            roomName = roomName.substring(0, 15) + ".."
        }
        // The capacity title is added in brackets only when it is non-blank.
        if (itemData.capacity != null &&
            !itemData.capacity?.title.isNullOrBlank()
        ) {
            holder.setText(
                R.id.meeting_item_tv_name,
                roomName + "（${itemData.capacity?.title}）"
            )
        } else {
            holder.setText(R.id.meeting_item_tv_name, roomName)
        }

        val devices = itemData.instruments
        val device = StringBuilder()
        // Names are joined with the Char(65372) separator between them and none after the last. A
        // null or empty list leaves the text empty.
        if (!devices.isNullOrEmpty()) {
            for (deviceIndex in devices.indices) {
                if (deviceIndex == devices.size - 1) {
                    device.append(devices[deviceIndex].name)
                } else {
                    device.append(devices[deviceIndex].name).append(Char(65372))
                }
            }
            // When the joined text equals the no-limit string, as with a single instrument of that
            // name, the device-unknown text is shown instead.
            if (device.toString() == getString(R.string.calendar__s_no_limit)) {
                device.clear().append(getString(R.string.calendar__s_device_unknow))
            }
        }
        holder.setText(R.id.meeting_item_tv_options, device.toString())


        val timeLayout = holder.getView(R.id.meeting_item_time_layout) as TimeScaleBarLayout
        // The bar is hidden first so that a recycled row without booking info does not keep the
        // bar from an earlier binding.
        timeLayout.visibility = View.GONE
        if (itemData.roomBookInfoVO != null) {
            timeLayout.visibility = View.VISIBLE
            timeLayout.setData(itemData.roomBookInfoVO!!)
        }
        // The listener captures this binding's builder and reads its text only at tap time.
        holder.itemView.setOnClickListener { view ->
            handleClick(
                this, itemData, device, view
            )
        }
    }

    fun setOnItemClick(onItemClick: OnItemClick? = null) {
        this.onItemClick = onItemClick
    }

    companion object {

        /**
         * With no listener set, a tap does nothing; otherwise the listener gets the same
         * instrument text the row shows.
         */
        private fun handleClick(
            adapter: MeetingRoomAdapter, item: MeetingListItem,
            device: StringBuilder, v: View
        ) {
            adapter.onItemClick?.onItemClick(item, device.toString())
        }
    }
}
