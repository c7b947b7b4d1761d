/*
 * Draws a repeating, rotated text watermark over an activity's content area. show builds a
 * WatermarkDrawable from the text, color and density settings. On the first call it puts the
 * drawable as the background of a full-size FrameLayout, which is added to the content view
 * through a posted task. Later calls swap the background of that same overlay. close removes the
 * overlay and clears the reference, so the next show builds a new one. The drawable rotates the
 * canvas and tiles the text lines in staggered rows that reach the diagonal of its bounds.
 */
package com.netease.android.core.base.ui.watermark

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.IntRange

import com.netease.android.core.util.Density

import kotlin.math.max
import kotlin.math.sqrt

internal class Watermark {
    private var layout: FrameLayout? = null

    fun show(activity: Activity, text: String, color: Int, density: Float, densityBase: Float) {
        val drawable = WatermarkDrawable().apply {
            mText = text
            mTextColor = color
            textSize = TEXT_SIZE
            rotation = TEXT_ROTATION
            this@apply.density = density
            // With a base of zero the density term drops out and spacing stays at the minimum, so
            // zero leaves the drawable's default of 1.
            if (densityBase != 0.0f) {
                this@apply.densityBase = densityBase
            }
        }

        if (layout == null) {
            activity.findViewById<ViewGroup?>(android.R.id.content)?.apply {
                val overlay = FrameLayout(activity).apply {
                    layoutParams =
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                overlay.background = drawable
                // The field is set before the posted add runs, so a second show in that gap takes
                // the else branch and only swaps the background.
                layout = overlay
                // Inside this apply the receiver is the content view, so the elevation is set on
                // it, and the overlay is added as its last child.
                post {
                    // 设置高层级
                    elevation = 10000f

                    this.addView(overlay)
                }
            }
        } else {
            layout?.post {
                layout?.background = drawable
            }
        }
    }

    /**
     * The removal is posted, so it runs after any pending add or background swap that is already
     * queued.
     */
    fun close() {
        layout?.post {
            layout?.run {
                (parent as? ViewGroup)?.removeView(this)
                layout = null
            }
        }
    }

    /**
     * Fields are public and written by show before the drawable is attached; draw reads them on
     * every pass.
     */
    class WatermarkDrawable : Drawable() {
        var mText: String? = null
        var mTextColor = 0
        var textSize = 0f
        var rotation = 0f
        private val mPaint = Paint()
        var density = 50f
        var densityBase = 1f

        override fun draw(canvas: Canvas) {
            val width = bounds.right
            val height = bounds.bottom

            // Rows run to the bounds' diagonal because rotation moves text out of the upright
            // rectangle; 1080x1920 gives about 2202.
            val diagonal = sqrt((width * width + height * height).toDouble()).toInt()

            val textSize = Density.dp2px(textSize)
            mPaint.color = mTextColor
            mPaint.textSize = textSize
            mPaint.isAntiAlias = true

            canvas.drawColor(Color.TRANSPARENT)
            canvas.save()
            canvas.rotate(rotation)

            // Requires non-null text; splits on newlines and drops trailing empty lines.
            val textArray = mText!!.split(Regex("\n")).dropLastWhile { it.isEmpty() }.toTypedArray()

            var textWidth = 0f
            for (longString in textArray) {
                textWidth = max(textWidth, mPaint.measureText(longString))
            }
            val sep = mPaint.descent() + textSize

            var distance = Density.dp2px(TEXT_MIN_WIDTH)
            // With density 50, base 1 and a 60dp minimum this gives (0.5 + 1) * 60 = 90dp; density
            // 100 gives 60dp and density 0 gives 120dp.
            distance = ((100 - density) / 100 * densityBase + 1f) * distance
            val xDistance = max(textWidth, distance)
            val yDistance = max(distance, sep * textArray.size)

            var y = 0
            var row = 0
            while (y <= diagonal) {
                // Odd rows start shifted by xDistance and each row steps by twice that, so blocks
                // alternate; starting at -width covers the area rotation exposes on the left.
                var x = -width + (row++ % 2) * xDistance
                while (x < width) {
                    for (index in textArray.indices) {
                        // Each line is centered within the widest line, and the lines stack sep
                        // apart below the row's y.
                        canvas.drawText(textArray[index], x + (textWidth - mPaint.measureText(textArray[index])) / 2, y + index * sep, mPaint)
                    }
                    x += xDistance * 2
                }
                y += yDistance.toInt()
            }
            canvas.restore()
        }

        /**
         * Alpha and color filter are ignored, and opacity always reports translucent.
         */
        override fun setAlpha(@IntRange(from = 0, to = 255) alpha: Int) {
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
        }

        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
    }

    companion object {
        const val TEXT_SIZE = 12F
        const val TEXT_ROTATION = -20F
        const val TEXT_MIN_WIDTH = 60F
    }
}
