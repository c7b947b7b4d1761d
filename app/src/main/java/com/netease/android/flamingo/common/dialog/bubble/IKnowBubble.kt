/*
 * Builds a bubble that shows a title with a button whose click runs a caller-supplied action. The
 * companion's show creates the bubble, sets its title and action, and then wraps it in a
 * CustomDialog anchored to a clicked view. All three constructors run the same setup: they inflate
 * the layout, set the bubble colour and convert the arrow and corner sizes from dp to pixels.
 */
package com.netease.android.flamingo.common.dialog.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.common.R

class IKnowBubble : BubbleLayout {

    /**
     * Read at click time, so setting it after construction, as show does, still takes effect;
     * while null, clicks do nothing.
     */
    var action: (() -> Unit)? = null

    /**
     * Sizes in dp: the arrow is 7 long and 12 wide, the body corners are 6, and the arrow corners
     * are 3 at the top and 6 at the bottom. The other constructors repeat this setup, so change
     * all three together.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.common_bubble_iknow_dialog, this)
        setBubbleColor(AppContext.getColor(R.color.c_000000_18))
        lookLength = DensityUtils.dip2px(context, 7f)
        lookWidth = DensityUtils.dip2px(context, 12f)
        bubbleRadius = DensityUtils.dip2px(context, 6f)
        arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
        arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
        arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
        arrowDownRightRadius = DensityUtils.dip2px(context, 6f)

        findViewById<View>(R.id.iKnow).setOnClickListener {
            action?.invoke()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.common_bubble_iknow_dialog, this)
        setBubbleColor(AppContext.getColor(R.color.c_000000_18))
        lookLength = DensityUtils.dip2px(context, 7f)
        lookWidth = DensityUtils.dip2px(context, 12f)
        bubbleRadius = DensityUtils.dip2px(context, 6f)
        arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
        arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
        arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
        arrowDownRightRadius = DensityUtils.dip2px(context, 6f)
        findViewById<View>(R.id.iKnow).setOnClickListener {
            action?.invoke()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.common_bubble_iknow_dialog, this)
        setBubbleColor(AppContext.getColor(R.color.c_000000_18))
        lookLength = DensityUtils.dip2px(context, 7f)
        lookWidth = DensityUtils.dip2px(context, 12f)
        bubbleRadius = DensityUtils.dip2px(context, 6f)
        arrowTopLeftRadius = DensityUtils.dip2px(context, 3f)
        arrowTopRightRadius = DensityUtils.dip2px(context, 3f)
        arrowDownLeftRadius = DensityUtils.dip2px(context, 6f)
        arrowDownRightRadius = DensityUtils.dip2px(context, 6f)
        findViewById<View>(R.id.iKnow).setOnClickListener {
            action?.invoke()
        }
    }

    /**
     * Private, so the title is set only through show.
     */
    private fun setTitle(title: String) {
        findViewById<TextView>(R.id.title).text = title
    }

    companion object {

        /**
         * Position defaults to TOP and both offsets to 0; the returned dialog is already shown, so
         * callers can keep it to close it later.
         */
        fun show(
            context: Context,
            clickView: View,
            position: Position = Position.TOP,
            offsetX: Int = 0,
            offsetY: Int = 0,
            title: String,
            action: () -> Unit
        ): CustomDialog {
            val popBubbleLayout = IKnowBubble(context)
            popBubbleLayout.setTitle(title)
            popBubbleLayout.action = action
            // Offsets, background, layout, event pass-through, position and anchor are all set
            // before show runs inside apply.
            return CustomDialog(context).setOffsetX(offsetX).setOffsetY(offsetY)
                .setTransParentBackground().setBubbleLayout(popBubbleLayout)
                .setThroughEvent(true, false).setPosition(position)
                .setClickedView(clickView).apply { show() }
        }
    }
}
