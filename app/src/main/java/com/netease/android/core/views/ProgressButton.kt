/*
 * A button whose background becomes a rounded progress bar during a download, with the percentage
 * followed by a downloading label as its text. Three GradientDrawables share one corner radius:
 * the idle button, the track behind the progress, and the fill that onDraw paints with a width
 * proportional to progress between minProgress and maxProgress. setProgress switches to the track
 * and updates the text, reaching maxProgress switches back to the button background, and reset
 * returns to the idle state.
 */
package com.netease.android.core.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.netease.android.core.R
import com.netease.android.core.extension.getString
import java.text.DecimalFormat

/**
*   适配不同圆角大小
*/
class ProgressButton: AppCompatButton {
    private var minProgress = 0F
    private var maxProgress = 100F
    /**
     * Starts from the default 0 of minProgress; initialize may overwrite both values from XML.
     */
    private var progress = minProgress
    private var cornerRadius = 0F

    /**
     * Keeps one decimal place, so 7F formats as 7.0.
     */
    private val decimalFormat by lazy {
        DecimalFormat("0.0")
    }

    private lateinit var drawableButton: GradientDrawable
    private lateinit var drawableProgressBackground: GradientDrawable
    private lateinit var drawableProgress: GradientDrawable

    constructor(context: Context): this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?): this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): super(context, attributeSet, defStyleAttr) {
        initialize(context, attributeSet)
    }


    private fun initialize(context: Context, attributeSet: AttributeSet?) {
        drawableProgressBackground = GradientDrawable()
        drawableProgress = GradientDrawable()
        drawableButton = GradientDrawable()

        val buttonBackgroundColor = ContextCompat.getColor(context, R.color.button_background_color)
        val progressColor = ContextCompat.getColor(context, R.color.progress_color)
        val progressBackgroundColor = ContextCompat.getColor(context, R.color.progress_background_color)

        // Each attribute falls back to a color resource or to the field's current value when it is
        // absent.
        val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ProgressButton)
        try {
            cornerRadius = attributes.getDimension(R.styleable.ProgressButton_cornerRadius, cornerRadius)
            drawableButton.setColor(attributes.getColor(R.styleable.ProgressButton_buttonColor, buttonBackgroundColor))
            drawableProgressBackground.setColor(attributes.getColor(R.styleable.ProgressButton_progressBackgroundColor, progressBackgroundColor))
            drawableProgress.setColor(attributes.getColor(R.styleable.ProgressButton_progressColor, progressColor))
            progress = attributes.getFloat(R.styleable.ProgressButton_progress, progress)
            minProgress = attributes.getFloat(R.styleable.ProgressButton_minProgress, minProgress)
        } finally {
            attributes.recycle()
        }

        drawableButton.cornerRadius = cornerRadius
        drawableProgressBackground.cornerRadius = cornerRadius
        // Rounds only the top-left and bottom-left corners, so the right edge of the fill stays
        // square while it grows.
        drawableProgress.cornerRadii = floatArrayOf(cornerRadius, cornerRadius, 0F, 0F,  0F, 0F, cornerRadius, cornerRadius)

        // A positive progress set in XML starts the view in its in-progress look.
        if (progress > 0) {
            background = drawableProgressBackground
            text = formatPercent(progress)
        } else {
            background = drawableButton
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (progress > minProgress && progress <= maxProgress) {
            // The fill width is the progress fraction of the width; for example, a width of 300
            // with min 0, max 100 and progress 40 gives 120 px.
            var right = (measuredWidth * ((progress - minProgress) / (maxProgress - minProgress))).toInt()
            // Keeps the fill at least two radii wide so that its rounded left corners are not
            // squeezed.
            if (right < cornerRadius * 2) {
                right = (cornerRadius * 2).toInt()
            }
            val bottom = measuredHeight
            drawableProgress.setBounds(0, 0, right, bottom)
            drawableProgress.draw(canvas)

            // At exactly maxProgress the idle background returns and the fill gets all four
            // corners rounded to match the button shape.
            if (progress == maxProgress) {
                background = drawableButton
                drawableProgress.cornerRadius = cornerRadius
            }
        }
        // Runs after the fill is drawn so the text stays on top of it.
        super.onDraw(canvas)
    }

    fun setButtonColor(@ColorRes resourceId: Int) {
        drawableButton.setColor(ContextCompat.getColor(context, resourceId))
        background = drawableButton
    }

    fun setMinProgress(progress: Float) {
        minProgress = progress
    }

    /**
     * Does not clamp the value: one at or below minProgress or above maxProgress skips the fill in
     * onDraw but still updates the text.
     */
    fun setProgress(progress: Float) {
        this.progress = progress

        if (background != drawableProgressBackground) {
            background = drawableProgressBackground
        }
        text = formatPercent(progress)
        invalidate()
    }

    fun reset() {
        progress = minProgress
        // Restores the left-only corners that onDraw replaced at full progress.
        drawableProgress.cornerRadii = floatArrayOf(cornerRadius, cornerRadius, 0F, 0F,  0F, 0F, cornerRadius, cornerRadius)
        background = drawableButton
        invalidate()
    }

    private fun formatPercent(value: Float): String {
        // For example, 42.5 gives "42.5%", two spaces, then the downloading string followed by
        // three dots.
        return decimalFormat.format(value) + "%" + "  " + "${getString(R.string.core__s_downloading)}..."
    }
}
