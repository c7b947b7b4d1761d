/*
 * Binds the left time-scale column: each row shows its model's time text in a DIN font that is
 * loaded from assets once per adapter.
 */
package com.netease.android.flamingo.calender.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.BusyLeftModel
import com.netease.android.flamingo.calender.utils.BusyConfig

class LeftAdapter(val activity: AppCompatActivity) :
    BaseRecyclerAdapter<BusyLeftModel>() {

    private val tf = Typeface.createFromAsset(activity.assets, "fonts/DIN_Alternate.ttf")

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.busy_patten_left_item, parent)
    }

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: BusyLeftModel, viewType: Int) {
        val layoutParams = holder.itemView.layoutParams
        // Positions 0 through 23 get the fixed BusyConfig height, and position 24 onward wraps
        // content.
        if (position < 24) {
            layoutParams.height = BusyConfig.leftItemHeight.toInt()
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Reassigned on every bind because a recycled holder still carries the height from its
        // previous position.
        holder.itemView.layoutParams = layoutParams
        val time = holder.getView(R.id.left_busy_time_scale) as TextView
        time.text = itemData.time
        time.typeface = tf
    }
}
