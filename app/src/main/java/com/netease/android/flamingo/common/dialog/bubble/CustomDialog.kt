package com.netease.android.flamingo.common.dialog.bubble

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Dialog that shows a [BubbleLayout] next to a clicked view (or a clicked point), with the bubble's
 * arrow pointing at it. The setters return the dialog so they can be chained; the place is worked
 * out again each time the anchor changes and on show().
 *
 * Offsets are in dp, the relative offset (gap between the anchor and the arrow tip) in px.
 */
class CustomDialog(context: Context) : Dialog(context) {

    private var bubbleLayout: BubbleLayout? = null
    private var position: Position = Position.TOP
    private var offsetX = 0
    private var offsetY = 0
    private var relativeOffset = 0

    /** Anchor rectangle on screen; a clicked point is a rectangle of size 0. */
    private var anchorRect: Rect? = null

    /** Touches outside the bubble go on to the window below. */
    private var throughOutside = false

    /** A touch outside the bubble closes the dialog. */
    private var cancelOnOutside = true

    fun setTransParentBackground(): CustomDialog {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return this
    }

    fun setOffsetX(offsetX: Int): CustomDialog {
        this.offsetX = offsetX
        return this
    }

    fun setOffsetY(offsetY: Int): CustomDialog {
        this.offsetY = offsetY
        return this
    }

    fun setRelativeOffset(relativeOffset: Int): CustomDialog {
        this.relativeOffset = relativeOffset
        return this
    }

    fun setBubbleLayout(bubbleLayout: BubbleLayout): CustomDialog {
        this.bubbleLayout = bubbleLayout
        (bubbleLayout.parent as? ViewGroup)?.removeView(bubbleLayout)
        setContentView(bubbleLayout)
        return this
    }

    /**
     * @param throughOutside touches outside the bubble reach the views under the dialog
     * @param cancelOnOutside a touch outside the bubble dismisses the dialog
     */
    fun setThroughEvent(throughOutside: Boolean, cancelOnOutside: Boolean): CustomDialog {
        this.throughOutside = throughOutside
        this.cancelOnOutside = cancelOnOutside
        setCanceledOnTouchOutside(cancelOnOutside)
        window?.let {
            if (throughOutside) {
                it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            } else {
                it.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            }
            // Needed to be told about touches outside the window when they pass through.
            it.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        }
        return this
    }

    fun setPosition(position: Position): CustomDialog {
        this.position = position
        updatePosition()
        return this
    }

    fun setClickedView(view: View): CustomDialog {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        anchorRect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        updatePosition()
        return this
    }

    fun setClickedPosition(x: Int, y: Int): CustomDialog {
        anchorRect = Rect(x, y, x, y)
        updatePosition()
        return this
    }

    override fun show() {
        super.show()
        // The bubble size is known only once it is attached, so the place is set again after layout.
        updatePosition()
        bubbleLayout?.post { updatePosition() }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            if (cancelOnOutside && isShowing) {
                dismiss()
            }
            return throughOutside
        }
        return super.onTouchEvent(event)
    }

    private fun updatePosition() {
        val bubble = bubbleLayout ?: return
        val anchor = anchorRect ?: return
        val window = window ?: return
        val metrics = context.resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        val density = metrics.density

        bubble.measure(
            View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
        )
        val width = if (bubble.width > 0) bubble.width else bubble.measuredWidth
        val height = if (bubble.height > 0) bubble.height else bubble.measuredHeight

        val spaceAbove = anchor.top
        val spaceBelow = screenHeight - anchor.bottom
        val spaceLeft = anchor.left
        val spaceRight = screenWidth - anchor.right
        val side = when (position) {
            Position.UP_AND_DOWN -> if (spaceBelow >= height || spaceBelow >= spaceAbove) Position.BOTTOM else Position.TOP
            Position.LEFT_AND_RIGHT -> if (spaceRight >= width || spaceRight >= spaceLeft) Position.RIGHT else Position.LEFT
            else -> position
        }

        val dx = (offsetX * density).toInt()
        val dy = (offsetY * density).toInt()
        var x: Int
        var y: Int
        when (side) {
            Position.TOP, Position.BOTTOM -> {
                x = anchor.centerX() - width / 2 + dx
                x = x.coerceIn(0, (screenWidth - width).coerceAtLeast(0))
                y = if (side == Position.BOTTOM) anchor.bottom + relativeOffset + dy
                else anchor.top - height - relativeOffset + dy
                bubble.look = if (side == Position.BOTTOM) BubbleLayout.Look.TOP else BubbleLayout.Look.BOTTOM
                bubble.lookPosition = (anchor.centerX() - x).coerceIn(0, width)
            }
            else -> {
                y = anchor.centerY() - height / 2 + dy
                y = y.coerceIn(0, (screenHeight - height).coerceAtLeast(0))
                x = if (side == Position.RIGHT) anchor.right + relativeOffset + dx
                else anchor.left - width - relativeOffset + dx
                bubble.look = if (side == Position.RIGHT) BubbleLayout.Look.LEFT else BubbleLayout.Look.RIGHT
                bubble.lookPosition = (anchor.centerY() - y).coerceIn(0, height)
            }
        }

        // Window coordinates do not include the status bar, the screen location of the anchor does.
        val frame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(frame)
        val params = window.attributes
        params.gravity = Gravity.TOP or Gravity.START
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.x = x
        params.y = y - frame.top.coerceAtLeast(0)
        window.attributes = params
    }
}
