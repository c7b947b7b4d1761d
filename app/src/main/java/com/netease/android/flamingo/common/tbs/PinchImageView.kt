package com.netease.android.flamingo.common.tbs

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose picture is fitted to the view and can be zoomed with two fingers (up to
 * [MAX_SCALE] times the fitted size), moved with one finger while zoomed, and zoomed in or back
 * with a double tap. A single tap and a long press reach the click and long-click listeners.
 */
class PinchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    companion object {
        private const val MAX_SCALE = 4f
        private const val DOUBLE_TAP_SCALE = 2f
    }

    // Zoom and offset on top of the fitted picture
    private val outerMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val bounds = RectF()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val current = currentScale()
            val target = (current * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
            val factor = target / current
            outerMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()

        override fun onLongPress(e: MotionEvent) {
            performLongClick()
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (currentScale() > 1f) {
                outerMatrix.reset()
            } else {
                outerMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.x, e.y)
            }
            applyMatrix()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (currentScale() <= 1f) {
                return false
            }
            outerMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }
    })

    // False while the ImageView constructor runs (it may set a drawable before the fields above exist)
    private var ready = false

    init {
        scaleType = ScaleType.MATRIX
        ready = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) {
            return super.onTouchEvent(event)
        }
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) {
            gestureDetector.onTouchEvent(event)
        }
        // While zoomed the parent (e.g. a pager) must not take the drag away
        parent?.requestDisallowInterceptTouchEvent(currentScale() > 1f || event.pointerCount > 1)
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyMatrix()
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        if (!ready) {
            return
        }
        outerMatrix.reset()
        applyMatrix()
    }

    private fun currentScale(): Float {
        val values = FloatArray(9)
        outerMatrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    /** Fits the picture to the view (centre inside), then applies the zoom, keeping the picture on screen. */
    private fun applyMatrix() {
        val d = drawable ?: return
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val dw = d.intrinsicWidth.toFloat()
        val dh = d.intrinsicHeight.toFloat()
        if (viewWidth <= 0f || viewHeight <= 0f || dw <= 0f || dh <= 0f) {
            return
        }
        drawMatrix.setRectToRect(RectF(0f, 0f, dw, dh), RectF(0f, 0f, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER)
        drawMatrix.postConcat(outerMatrix)

        bounds.set(0f, 0f, dw, dh)
        drawMatrix.mapRect(bounds)
        val dx = when {
            bounds.width() <= viewWidth -> (viewWidth - bounds.width()) / 2 - bounds.left
            bounds.left > 0 -> -bounds.left
            bounds.right < viewWidth -> viewWidth - bounds.right
            else -> 0f
        }
        val dy = when {
            bounds.height() <= viewHeight -> (viewHeight - bounds.height()) / 2 - bounds.top
            bounds.top > 0 -> -bounds.top
            bounds.bottom < viewHeight -> viewHeight - bounds.bottom
            else -> 0f
        }
        if (dx != 0f || dy != 0f) {
            outerMatrix.postTranslate(dx, dy)
            drawMatrix.postTranslate(dx, dy)
        }
        imageMatrix = drawMatrix
    }
}
