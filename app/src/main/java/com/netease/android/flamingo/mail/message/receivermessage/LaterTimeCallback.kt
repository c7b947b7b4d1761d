package com.netease.android.flamingo.mail.message.receivermessage

import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.http.Status
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.views.later.LaterTimePickerSheetDialog
import java.util.Date

/**
 * The later-deal picker opened from a row's swipe menu. A chosen time marks the mail deferred on
 * the server; only after success is the row changed locally and redrawn.
 */
class LaterTimeCallback(
    val adapter: MailMessageAdapter,
    val itemData: MessageListModel,
    val holder: BaseViewHolder,
    val view: View
) : LaterTimePickerSheetDialog.TimerPickerCallBack {

    override fun onTimeSelected(date: Date?, dateString: String?, needNotify: Boolean?) {
        adapter.mailInfoViewModel.markDeferWithId(
            listOf(itemData.id),
            true,
            needNotify == true,
            dateString
        ).observe(adapter.lifecycleOwner) { result ->
            if (result.status == Status.SUCCESS) {
                itemData.setDefer(true)
                holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).smoothClose()
                // The list may have changed while the request ran, so the row is looked up again.
                val index = adapter.findModelIndexInAdapter(itemData.id)
                if (index != -1) {
                    adapter.notifyItemChanged(index)
                }
                adapter.mBottomClickListener?.loadPageDeferCount()
            } else if (result.status == Status.ERROR) {
                toastFailure(AppContext.getString(R.string.core__s_net_exception_operate_fail))
            }
        }
    }

    override fun onCancel() {
        holder.getView<SwipeMenuLayoutAndRight>(R.id.swipeLayout).smoothClose()
    }
}
