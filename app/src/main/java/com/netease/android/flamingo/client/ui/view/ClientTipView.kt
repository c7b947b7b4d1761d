/*
 * A bubble-shaped guide tip built on BubbleLayout. Each constructor inflates client__dialog_tip
 * into itself and sets the bubble color and its size properties, using dp values converted to
 * pixels. It then fills the two text lines and wires the button to the dismiss listener.
 * whichOne() chooses which pair of guide strings is shown; it returns 2, so the second pair is
 * used. The view never removes itself: the button only calls the CustomDialogDismissListener that
 * the owner supplies, and a click does nothing while none is set.
 */
package com.netease.android.flamingo.client.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout

class ClientTipView : BubbleLayout {
    /**
     * All three constructors repeat the same setup, so any change to sizes, colors or texts has to
     * be made in each of them.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.client__dialog_tip, this)
        bubbleColor = AppContext.getColor(R.color.c_1C1C1E_80)
        // Every size handed to BubbleLayout is a dp value that DensityUtils converts to pixels for
        // the current screen.
        lookLength = DensityUtils.dip2px(context, 7f)
        lookWidth = DensityUtils.dip2px(context, 12f)
        bubbleRadius = DensityUtils.dip2px(context, 6f)
        // The two top arrow radii are 3dp, while the two down radii below match the 6dp bubble
        // radius.
        arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
        arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
        arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
        arrowDownRightRadius = DensityUtils.dip2px(context, 6f)
        // The text is chosen once, at construction, so what whichOne returns affects only views
        // created after that.
        if (whichOne() == 1) {
            findViewById<TextView>(R.id.tv_client_tip_line1).setText(R.string.t_client_guide_1_line1)
            findViewById<TextView>(R.id.tv_client_tip_line2).setText(R.string.t_client_guide_1_line2)
        } else {
            findViewById<TextView>(R.id.tv_client_tip_line1).setText(R.string.t_client_guide_2_line1)
            findViewById<TextView>(R.id.tv_client_tip_line2).setText(R.string.t_client_guide_2_line2)
        }
        // The listener is read when the click happens, so setting it after construction still
        // takes effect.
        findViewById<View>(R.id.tv_client_tip_btn).setOnClickListener {
            listener?.dismiss()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.client__dialog_tip, this)
        bubbleColor = AppContext.getColor(R.color.c_1C1C1E_80)
        lookLength = DensityUtils.dip2px(context, 7f)
        lookWidth = DensityUtils.dip2px(context, 12f)
        bubbleRadius = DensityUtils.dip2px(context, 6f)
        arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
        arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
        arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
        arrowDownRightRadius = DensityUtils.dip2px(context, 6f)
        if (whichOne() == 1) {
            findViewById<TextView>(R.id.tv_client_tip_line1).setText(R.string.t_client_guide_1_line1)
            findViewById<TextView>(R.id.tv_client_tip_line2).setText(R.string.t_client_guide_1_line2)
        } else {
            findViewById<TextView>(R.id.tv_client_tip_line1).setText(R.string.t_client_guide_2_line1)
            findViewById<TextView>(R.id.tv_client_tip_line2).setText(R.string.t_client_guide_2_line2)
        }
        findViewById<View>(R.id.tv_client_tip_btn).setOnClickListener {
            listener?.dismiss()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.client__dialog_tip, this)
        bubbleColor = AppContext.getColor(R.color.c_1C1C1E_80)
        lookLength = DensityUtils.dip2px(context, 7f)
        lookWidth = DensityUtils.dip2px(context, 12f)
        bubbleRadius = DensityUtils.dip2px(context, 6f)
        arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
        arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
        arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
        arrowDownRightRadius = DensityUtils.dip2px(context, 6f)
        if (whichOne() == 1) {
            findViewById<TextView>(R.id.tv_client_tip_line1).setText(R.string.t_client_guide_1_line1)
            findViewById<TextView>(R.id.tv_client_tip_line2).setText(R.string.t_client_guide_1_line2)
        } else {
            findViewById<TextView>(R.id.tv_client_tip_line1).setText(R.string.t_client_guide_2_line1)
            findViewById<TextView>(R.id.tv_client_tip_line2).setText(R.string.t_client_guide_2_line2)
        }
        findViewById<View>(R.id.tv_client_tip_btn).setOnClickListener {
            listener?.dismiss()
        }
    }

    fun setCustomDialogDismissListener(listener: CustomDialogDismissListener) {
        this.listener = listener
    }

    /**
     * Can be assigned directly or through setCustomDialogDismissListener; both write the same
     * field.
     */
    var listener: CustomDialogDismissListener? = null

    interface CustomDialogDismissListener {
        fun dismiss()
    }

    companion object {
        /**
         * Being in the companion object, it is shared by every instance and can be called without
         * one.
         */
        fun whichOne(): Int {
            return 2
        }
    }
}
