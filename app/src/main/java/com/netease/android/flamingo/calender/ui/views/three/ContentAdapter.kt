/*
 * Inflates one ThreeDayItemView per TripleModel, sizes it from ThreeDayConfig, and hands it the
 * content mode and a click bridge. The layout root must be a ThreeDayItemView, or the cast in
 * doBind fails.
 */
package com.netease.android.flamingo.calender.ui.views.three

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import org.joda.time.DateTime

class ContentAdapter(
    val activity: FragmentActivity,
    val enum: ContentEnum,
    private val showCurrentLine: Boolean = true,
            val clickRectF: (ScheduleRealItem?, DateTime?) -> Unit
) : BaseRecyclerAdapter<TripleModel>() {

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.three_day_rv_patten_item, parent)
    }

    /**
     * Size is reapplied on every bind, so ThreeDayConfig.setPattenItemWidth must have run first or
     * the width is 0. Clicks on a schedule rectangle reach clickRectF with the item and time that
     * the view reports, either of which may be null.
     */
    override fun doBind(holder: BaseViewHolder, position: Int, itemData: TripleModel, viewType: Int) {
        val dayItemView = holder.itemView as ThreeDayItemView
        dayItemView.also {
            it.showCurrentLine = showCurrentLine
            val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = ThreeDayConfig.threeDayItemWidth.toInt()
            layoutParams.height = ThreeDayConfig.threeDayItemHeight.toInt()
            holder.itemView.layoutParams = layoutParams
            it.setData(itemData,enum,object : ThreeDayItemView.ThreeDayClickListener{
                override fun clickRectF(itemView: ScheduleRealItem?, curDt: DateTime?) {
                    clickRectF.invoke(itemView,curDt)
                }
            })

        }
    }
}
