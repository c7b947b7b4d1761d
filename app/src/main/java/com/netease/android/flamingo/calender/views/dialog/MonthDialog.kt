package com.netease.android.flamingo.calender.views.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout
import com.netease.android.flamingo.common.dialog.bubble.CustomDialog
import com.netease.android.flamingo.common.dialog.bubble.Position

/**
 * The month view's day bubble: any content view shown in a bubble beside the tapped day cell.
 * Each setter returns this dialog so calls can be chained.
 */
class MonthDialog(context: Context) {
    private val bubbleLayout = BubbleLayout(context)
    private val dialog = CustomDialog(context).setBubbleLayout(bubbleLayout)

    val isShowing: Boolean
        get() = dialog.isShowing

    fun setTransParentBackground(): MonthDialog {
        dialog.setTransParentBackground()
        return this
    }

    fun setOffsetY(offsetY: Int): MonthDialog {
        dialog.setOffsetY(offsetY)
        return this
    }

    /** The view shown inside the bubble, replacing any earlier one. */
    fun setBubbleContentView(view: View): MonthDialog {
        bubbleLayout.removeAllViews()
        bubbleLayout.addView(view)
        return this
    }

    fun setThroughEvent(throughEvent: Boolean, cancelable: Boolean): MonthDialog {
        dialog.setThroughEvent(throughEvent, cancelable)
        return this
    }

    fun setPosition(position: Position): MonthDialog {
        dialog.setPosition(position)
        return this
    }

    fun setClickedView(view: View): MonthDialog {
        dialog.setClickedView(view)
        return this
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        dialog.setOnDismissListener(listener)
    }

    /** The bubble holding the content view. */
    fun getDialogView(): ViewGroup? = bubbleLayout

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
