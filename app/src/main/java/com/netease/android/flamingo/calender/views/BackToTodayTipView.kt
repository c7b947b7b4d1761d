/*
 * A bubble-shaped tip with an acknowledge button, plus a helper that shows it in a dialog anchored
 * to a target view. Each of the three constructors inflates the same layout, sets the bubble
 * colour, the arrow length and width, and the corner radii from dp converted to px, and wires the
 * button to the action callback. showBackToTodayTip builds the view, assigns the action,
 * configures a CustomDialog around the bubble, shows it and returns it to the caller.
 */
package com.netease.android.flamingo.calender.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout
import com.netease.android.flamingo.common.dialog.bubble.CustomDialog
import com.netease.android.flamingo.common.dialog.bubble.Position

class BackToTodayTipView : BubbleLayout {

    /**
     * The button's listener does nothing except call this, so a null value makes a tap do nothing,
     * and any dismissal has to come from the callback or the dialog.
     */
    var action: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.calendar__dialog_back_to_today_tip, this)
        bubbleColor = AppContext.getColor(R.color.c_1C1C1E_80)
        setLookLength(DensityUtils.dip2px(context, 7f))
        setLookWidth(DensityUtils.dip2px(context, 12f))
        setBubbleRadius(DensityUtils.dip2px(context, 6f))
        arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
        arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
        arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
        arrowDownRightRadius = DensityUtils.dip2px(context, 6f)

        findViewById<View>(R.id.i_know_btn).setOnClickListener {
            action?.invoke()
        }
    }

    /**
     * This is the constructor used when the view is inflated from XML, and it repeats the same
     * setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.calendar__dialog_back_to_today_tip, this)
        bubbleColor = AppContext.getColor(R.color.c_1C1C1E_80)
        setLookLength(DensityUtils.dip2px(context, 7f))
        setLookWidth(DensityUtils.dip2px(context, 12f))
        setBubbleRadius(DensityUtils.dip2px(context, 6f))
        arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
        arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
        arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
        arrowDownRightRadius = DensityUtils.dip2px(context, 6f)

        findViewById<View>(R.id.i_know_btn).setOnClickListener {
            action?.invoke()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.calendar__dialog_back_to_today_tip, this)
        bubbleColor = AppContext.getColor(R.color.c_1C1C1E_80)
        setLookLength(DensityUtils.dip2px(context, 7f))
        setLookWidth(DensityUtils.dip2px(context, 12f))
        setBubbleRadius(DensityUtils.dip2px(context, 6f))
        arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
        arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
        arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
        arrowDownRightRadius = DensityUtils.dip2px(context, 6f)

        findViewById<View>(R.id.i_know_btn).setOnClickListener {
            action?.invoke()
        }
    }

    companion object {

        const val RUNNER_BACK_TO_TOADY_TIP = "RUNNER_BACK_TO_TOADY_TIP"

        /**
         * The action is set on the view before the dialog is built, so the button already has its
         * callback when the bubble appears; the bubble sits 4dp from the target, on a transparent
         * background.
         */
        fun showBackToTodayTip(context: Context,targetView:View,action:() -> Unit) :CustomDialog {
            val view = BackToTodayTipView(context).also { it.action = action }
            val itemDialog = CustomDialog(context)
                .setRelativeOffset(4.dp2px())
                .setTransParentBackground()
                .setBubbleLayout(view)
                .setThroughEvent(true, false)

            // TOP places the bubble relative to the clicked view set on the next line, and both
            // are set before show().
            itemDialog.setPosition(Position.TOP)
            itemDialog.setClickedView(targetView)
            itemDialog.show()
            // The dialog is returned so that the caller can keep it and dismiss it later.
            return itemDialog
        }
    }
}
