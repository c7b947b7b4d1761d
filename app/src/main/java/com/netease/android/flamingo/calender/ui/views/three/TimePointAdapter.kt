/*
 * Binds the left column of time labels, sizing each row from ThreeDayConfig and showing the
 * model's time text.
 */
package com.netease.android.flamingo.calender.ui.views.three

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.BusyLeftModel

class TimePointAdapter(val activity: FragmentActivity) : BaseRecyclerAdapter<BusyLeftModel>() {


    override fun doBind(holder: BaseViewHolder, position: Int, itemData: BusyLeftModel, viewType: Int) {
        val layoutParams = holder.itemView.layoutParams

        // Positions 0–23 are hour rows at oneHourHeight; any row from index 24 on takes
        // threeDayLeftWordHeight instead.
        if (position < 24) {
            layoutParams.height = ThreeDayConfig.oneHourHeight.toInt()
        } else {
            layoutParams.height = ThreeDayConfig.threeDayLeftWordHeight.toInt()
        }
        // Reassigning the params makes the view request a new layout with the changed height.
        holder.itemView.layoutParams = layoutParams
        holder.getView<TextView>(R.id.left_busy_time_scale).text = itemData.time
    }

    override fun getView(parent: ViewGroup, viewType: Int): View = inflate(R.layout.busy_patten_left_item, parent)
}
