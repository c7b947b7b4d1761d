package com.netease.android.flamingo.common.dialog.bubble

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * A dialog that shows a [BubbleLayout] next to a clicked view, on the side [setPosition] asks
 * for, with the bubble's arrow pointing at the centre of that view. The setters return the dialog
 * so they can be chained; the bubble is placed when the dialog is shown (and again when the
 * clicked view changes while it shows). Without a clicked view the window keeps its own gravity.
 */
class CustomDialog(context: Context) : Dialog(context) {

    private var bubbleLayout: BubbleLayout? = null
    private var clickedView: View? = null
    private var positions: Array<out Position> = arrayOf(Position.TOP)
    private var offsetX = 0
    private var offsetY = 0
    private var relativeOffset = 0
    private var throughEvent = false
    private var cancelOnOutside = true

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setBubbleLayout(bubbleLayout: BubbleLayout): CustomDialog {
        this.bubbleLayout = bubbleLayout
        setContentView(bubbleLayout)
        return this
    }

    fun setClickedView(view: View): CustomDialog {
        clickedView = view
        if (isShowing) {
            placeBubble()
        }
        return this
    }

    /** The sides to try, in order; UP_AND_DOWN and LEFT_AND_RIGHT pick the side with room. */
    fun setPosition(vararg positions: Position): CustomDialog {
        if (positions.isNotEmpty()) {
            this.positions = positions
        }
        return this
    }

    /** Moves the bubble right by this many px (left when negative). */
    fun setOffsetX(offsetX: Int): CustomDialog {
        this.offsetX = offsetX
        return this
    }

    /** Moves the bubble down by this many px (up when negative). */
    fun setOffsetY(offsetY: Int): CustomDialog {
        this.offsetY = offsetY
        return this
    }

    /** The gap between the clicked view and the tip of the arrow. */
    fun setRelativeOffset(relativeOffset: Int): CustomDialog {
        this.relativeOffset = relativeOffset
        return this
    }

    /** No dimming behind the bubble. */
    fun setTransParentBackground(): CustomDialog {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return this
    }

    /**
     * [throughEvent]: touches outside the bubble reach the screen below; [cancelable]: a touch
     * outside the bubble closes it.
     */
    fun setThroughEvent(throughEvent: Boolean, cancelable: Boolean): CustomDialog {
        this.throughEvent = throughEvent
        this.cancelOnOutside = cancelable
        window?.let {
            if (throughEvent) {
                it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                it.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            } else {
                it.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                it.clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            }
        }
        setCanceledOnTouchOutside(cancelable)
        return this
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (throughEvent && event.action == MotionEvent.ACTION_OUTSIDE) {
            if (cancelOnOutside) {
                dismiss()
            }
            return false
        }
        return super.onTouchEvent(event)
    }

    override fun show() {
        placeBubble()
        super.show()
    }

    private fun placeBubble() {
        val bubble = bubbleLayout ?: return
        val anchor = clickedView ?: return
        val window = window ?: return
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val anchorLeft = location[0]
        val anchorTop = location[1]
        val anchorRight = anchorLeft + anchor.width
        val anchorBottom = anchorTop + anchor.height

        // The arrow side is known before measuring, since it adds its length to the bubble.
        fun measure(look: BubbleLayout.Look) {
            bubble.look = look
            bubble.measure(
                View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
            )
        }

        val side = when (val wanted = positions.first()) {
            Position.UP_AND_DOWN -> {
                measure(BubbleLayout.Look.TOP)
                val roomBelow = screenHeight - anchorBottom - relativeOffset
                if (roomBelow >= bubble.measuredHeight) Position.BOTTOM else Position.TOP
            }
            Position.LEFT_AND_RIGHT -> {
                measure(BubbleLayout.Look.LEFT)
                val roomRight = screenWidth - anchorRight - relativeOffset
                if (roomRight >= bubble.measuredWidth) Position.RIGHT else Position.LEFT
            }
            else -> wanted
        }
        measure(
            when (side) {
                Position.TOP -> BubbleLayout.Look.BOTTOM
                Position.BOTTOM -> BubbleLayout.Look.TOP
                Position.LEFT -> BubbleLayout.Look.RIGHT
                else -> BubbleLayout.Look.LEFT
            }
        )
        val width = bubble.measuredWidth
        val height = bubble.measuredHeight
        val centerX = (anchorLeft + anchorRight) / 2
        val centerY = (anchorTop + anchorBottom) / 2

        var x: Int
        var y: Int
        when (side) {
            Position.TOP, Position.BOTTOM -> {
                x = centerX - width / 2 + offsetX
                y = if (side == Position.TOP) {
                    anchorTop - height - relativeOffset + offsetY
                } else {
                    anchorBottom + relativeOffset + offsetY
                }
                x = x.coerceIn(0, (screenWidth - width).coerceAtLeast(0))
                bubble.lookPosition = centerX - x
            }
            else -> {
                y = centerY - height / 2 + offsetY
                x = if (side == Position.LEFT) {
                    anchorLeft - width - relativeOffset + offsetX
                } else {
                    anchorRight + relativeOffset + offsetX
                }
                y = y.coerceIn(0, (screenHeight - height).coerceAtLeast(0))
                bubble.lookPosition = centerY - y
            }
        }

        window.setGravity(Gravity.TOP or Gravity.START)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.x = x
        params.y = y
        window.attributes = params
    }
}
