/*
 * Drives the read/unread panel behind a mail row while the row is dragged right. Before the
 * trigger point the panel is grey and shows the action for the mail's current read state. Past the
 * trigger point it turns the app color. A finished drag logs a tracking event and passes the
 * toggle to the adapter's read-click handler. Ending early or falling back under the trigger point
 * restores the grey look.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import android.widget.ImageView
import android.view.View
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getColor
import com.netease.android.core.views.recycleritem.itemdrag.DragStateContext
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel

/**
 * Left-to-right drag on a row: the read container shows the action a release performs, and a
 * finished drag toggles the read state like a click on the read button.
 */
class SwipeDragStateListener(
    val holder: BaseViewHolder,
    val itemData: MessageListModel,
    val adapter: MailMessageAdapter
) : DragStateContext.DragStateChangeListener {

    /**
     * A release before the trigger point restores the grey resting look, so the app-color state
     * does not stay on the row.
     */
    override fun onDragEnd() {
        showCurrentState()
    }

    override fun OnNoArrive() {
        showCurrentState()
    }

    override fun OnDragFinish() {
        // The event name comes from the state before the toggle, so a read mail logs the
        // cancel-read event.
        val text = if (itemData.isRead()) "slide_right_cancel_read_list" else "slide_right_set_read_list"
        EventTracker.trackEvent(text)
        holder.getView<View>(R.id.read_container).setBackgroundColor(getColor(R.color.c_5A5757))
        adapter.onReadClick(holder, itemData, holder.itemView)
    }

    // Past the trigger point the background turns to the app color and the label shows the action
    // the release will perform.
    override fun OnOverArrive() {
        holder.getView<View>(R.id.read_container).setBackgroundColor(getColor(R.color.app_color))
        if (itemData.isRead()) {
            holder.getView<ImageView>(R.id.iv_read_drawable).setImageResource(R.drawable.cell_no_reead_icon_white)
            holder.setText(R.id.tv_read, adapter.getString(R.string.mail__mark_as_unread))
            holder.setGone(R.id.read_flag, false)
        } else {
            holder.getView<ImageView>(R.id.iv_read_drawable).setImageResource(R.drawable.cell_readed_icon_white)
            holder.setText(R.id.tv_read, adapter.getString(R.string.mail__mark_as_read))
            holder.setGone(R.id.read_flag, true)
        }
    }

    /**
     * The icon and label match OnOverArrive for the same read state, but read_flag's visibility is
     * the reverse: an unread mail shows it here and hides it past the trigger point.
     */
    private fun showCurrentState() {
        holder.getView<View>(R.id.read_container).setBackgroundColor(getColor(R.color.c_5A5757))
        if (!itemData.isRead()) {
            holder.getView<ImageView>(R.id.iv_read_drawable).setImageResource(R.drawable.cell_readed_icon_white)
            holder.setText(R.id.tv_read, adapter.getString(R.string.mail__mark_as_read))
            holder.setGone(R.id.read_flag, false)
        } else {
            holder.getView<ImageView>(R.id.iv_read_drawable).setImageResource(R.drawable.cell_no_reead_icon_white)
            holder.setText(R.id.tv_read, adapter.getString(R.string.mail__mark_as_unread))
            holder.setGone(R.id.read_flag, true)
        }
    }
}
