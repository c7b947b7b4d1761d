/*
 * Lists calendars with a name and a check mark and hands the tapped model to the action lambda
 * given at construction; selection state is only read from each model, never changed here.
 */
package com.netease.android.flamingo.calender.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.CalendarPublixModel

class CalendarAuthAdapter(
    val context: Context,
    private val action: (CalendarPublixModel) -> Unit,
) : BaseRecyclerAdapter<CalendarPublixModel>() {

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.dialog_item_calendar_publix, parent)
    }

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: CalendarPublixModel, viewType: Int) {
        holder.setText(R.id.nameView, itemData.name)
        holder.setVisible(R.id.selectView, itemData.check)
        // The listener is set again on every bind, so a recycled row always reports the model it
        // currently shows.
        holder.getView<View>(R.id.rootView).setOnClickListener {
            action.invoke(itemData)
        }
    }

}
