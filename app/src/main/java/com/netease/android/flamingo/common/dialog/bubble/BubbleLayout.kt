package com.netease.android.flamingo.common.dialog.bubble

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Layout drawn as a rounded bubble with an arrow ("look") on one side. The children are laid out
 * inside the bubble: the side carrying the arrow gets lookLength of extra padding.
 *
 * Sizes are in px; the arrow radii round the tip (top) and the two base corners (down) of the arrow.
 */
open class BubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Side of the bubble the arrow sits on. */
    enum class Look { LEFT, TOP, RIGHT, BOTTOM }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val path = Path()
    private val arrowPath = Path()
    private val rect = RectF()
    private val arrowMatrix = Matrix()

    private val basePaddingLeft = paddingLeft
    private val basePaddingTop = paddingTop
    private val basePaddingRight = paddingRight
    private val basePaddingBottom = paddingBottom

    var bubbleColor: Int = Color.WHITE
        @JvmName("updateBubbleColor") set(value) {
            field = value
            invalidate()
        }

    var bubbleRadius: Int = 0
        @JvmName("updateBubbleRadius") set(value) {
            field = value
            invalidate()
        }

    /** Length of the arrow, from its base to its tip. */
    var lookLength: Int = 0
        @JvmName("updateLookLength") set(value) {
            field = value
            updateBubblePadding()
        }

    /** Width of the arrow at its base. */
    var lookWidth: Int = 0
        @JvmName("updateLookWidth") set(value) {
            field = value
            invalidate()
        }

    var arrowTopLeftRadius: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var arrowTopRightRadius: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var arrowDownLeftRadius: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var arrowDownRightRadius: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /** Side carrying the arrow; set by whoever places the bubble next to a view. */
    var look: Look = Look.TOP
        set(value) {
            field = value
            updateBubblePadding()
        }

    /** Centre of the arrow along its side, in px from the start of that side; negative = centred. */
    var lookPosition: Int = -1
        set(value) {
            field = value
            invalidate()
        }

    // The setter form the bubble's users call, as on the Java bubble views.
    fun setBubbleColor(color: Int) {
        bubbleColor = color
    }

    fun setBubbleRadius(radius: Int) {
        bubbleRadius = radius
    }

    fun setLookLength(length: Int) {
        lookLength = length
    }

    fun setLookWidth(width: Int) {
        lookWidth = width
    }

    init {
        setWillNotDraw(false)
        updateBubblePadding()
    }

    private fun updateBubblePadding() {
        setPadding(
            basePaddingLeft + if (look == Look.LEFT) lookLength else 0,
            basePaddingTop + if (look == Look.TOP) lookLength else 0,
            basePaddingRight + if (look == Look.RIGHT) lookLength else 0,
            basePaddingBottom + if (look == Look.BOTTOM) lookLength else 0
        )
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val length = lookLength.toFloat()
        rect.set(
            if (look == Look.LEFT) length else 0f,
            if (look == Look.TOP) length else 0f,
            if (look == Look.RIGHT) w - length else w,
            if (look == Look.BOTTOM) h - length else h
        )
        path.reset()
        val radius = bubbleRadius.toFloat()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)

        if (lookLength > 0 && lookWidth > 0) {
            buildArrow(length, lookWidth.toFloat())
            val horizontal = look == Look.TOP || look == Look.BOTTOM
            val sideLength = if (horizontal) w else h
            val center = if (lookPosition < 0) sideLength / 2 else lookPosition.toFloat()
            arrowMatrix.reset()
            when (look) {
                Look.TOP -> arrowMatrix.postTranslate(center, 0f)
                Look.BOTTOM -> {
                    arrowMatrix.postRotate(180f)
                    arrowMatrix.postTranslate(center, h)
                }
                Look.LEFT -> {
                    arrowMatrix.postRotate(-90f)
                    arrowMatrix.postTranslate(0f, center)
                }
                Look.RIGHT -> {
                    arrowMatrix.postRotate(90f)
                    arrowMatrix.postTranslate(w, center)
                }
            }
            arrowPath.transform(arrowMatrix)
            path.op(arrowPath, Path.Op.UNION)
        }

        paint.color = bubbleColor
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }

    /**
     * Arrow pointing up with its tip at (0, 0) and its base on y = length, slightly sunk into the
     * bubble so the two shapes join without a seam.
     */
    private fun buildArrow(length: Float, width: Float) {
        val half = width / 2
        val tipLeft = arrowTopLeftRadius.toFloat().coerceAtMost(half)
        val tipRight = arrowTopRightRadius.toFloat().coerceAtMost(half)
        val baseLeft = arrowDownLeftRadius.toFloat()
        val baseRight = arrowDownRightRadius.toFloat()
        // fraction of each slanted edge used by the rounding at its two ends
        val edge = Math.hypot(half.toDouble(), length.toDouble()).toFloat().coerceAtLeast(1f)
        val tl = (tipLeft / edge).coerceAtMost(0.5f)
        val tr = (tipRight / edge).coerceAtMost(0.5f)
        val bl = (baseLeft / edge).coerceAtMost(0.5f)
        val br = (baseRight / edge).coerceAtMost(0.5f)

        arrowPath.reset()
        arrowPath.moveTo(-half - baseLeft, length + 1)
        arrowPath.lineTo(-half - baseLeft, length)
        arrowPath.quadTo(-half, length, -half + half * bl, length - length * bl)
        arrowPath.lineTo(-half * tl, length * tl)
        arrowPath.quadTo(0f, 0f, half * tr, length * tr)
        arrowPath.lineTo(half - half * br, length - length * br)
        arrowPath.quadTo(half, length, half + baseRight, length)
        arrowPath.lineTo(half + baseRight, length + 1)
        arrowPath.close()
    }
}
