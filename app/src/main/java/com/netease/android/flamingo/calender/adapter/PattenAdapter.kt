/*
 * Binds each schedule row into a BusyScaleView whose margin and width come from BusyConfig and
 * whose height comes from the view itself. It then passes the view the row's free/busy items, two
 * busy-time values derived from the shared start time, and the request. setParam must run before
 * any row is bound.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.FreeBusyRequestBody
import com.netease.android.flamingo.calender.model.PersonalScheduleModel
import com.netease.android.flamingo.calender.utils.BusyConfig
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.getBusyTime
import com.netease.android.flamingo.calender.views.BusyScaleView
import org.joda.time.DateTime

class PattenAdapter(val activity: AppCompatActivity) :
    BaseRecyclerAdapter<PersonalScheduleModel>() {

    /**
     * Holds -1 until setParam supplies the real start time.
     */
    private var startTime: Long = -1L
    /**
     * Lateinit, so binding a row before setParam throws.
     */
    private lateinit var request: FreeBusyRequestBody

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.busy_patten_list_item, parent)
    }

    fun setParam(startTime: Long, request: FreeBusyRequestBody) {
        this.startTime = startTime
        this.request = request
    }

    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: PersonalScheduleModel,
        viewType: Int
    ) {
        // The cast requires the row layout's root view to be a BusyScaleView.
        val v: BusyScaleView = holder.itemView as BusyScaleView
        var scroll = v.layoutParams as ViewGroup.MarginLayoutParams
        // 间隔
        scroll.marginEnd = BusyConfig.itemViewEndMargin.toInt()
        // 修改布局宽度
        scroll.width = BusyConfig.pattenItemWidth.toInt()
        scroll.height = v.heightSize.toInt()
        v.layoutParams = scroll

        // Both DateTimes represent the same instant in CalendarManager.TIME_ZONE; they differ only
        // in the flag later passed to getBusyTime.
        var sdt = DateTime(CalendarManager.TIME_ZONE).withMillis(startTime)
        val edt = DateTime(CalendarManager.TIME_ZONE).withMillis(startTime)
        // toMutableList makes a new list, so the view gets its own copy rather than the model's
        // list.
        val freeBusyItems = itemData.freeBusyItems.toMutableList()
        val busyTime = sdt.getBusyTime(true)
        val busyTimeEnd = edt.getBusyTime(false)
        v.setScheduleData(freeBusyItems, busyTime, busyTimeEnd, request)
    }

}
