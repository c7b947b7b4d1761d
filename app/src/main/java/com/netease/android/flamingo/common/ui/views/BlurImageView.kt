/*
 * Blurs its own bitmap with RenderScript's intrinsic blur and shows the result in place of the
 * source. setImageDrawable stores the incoming bitmap as the source and drops the cached
 * allocations and output. setBlur then maps a level to a radius, runs blur and displays what it
 * returns. RenderScript and the blur script exist only while the view is attached to a window, so
 * setBlur shows nothing before attach or after detach.
 */
package com.netease.android.flamingo.common.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class BlurImageView : AppCompatImageView {
    private var rs: RenderScript? = null
    private var intrinsicBlur: ScriptIntrinsicBlur? = null
    private var bitmapDrawing: Bitmap? = null
    private var outputBitmap: Bitmap? = null
    private var allocation: Allocation? = null
    private var outAllocation: Allocation? = null
    /**
     * Stays true while setBlur shows its own output, so the setImageDrawable call made by
     * setImageBitmap doesn't take the blurred bitmap as the new source.
     */
    private var blurring = false

    constructor(context: Context) : super(context) {}
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        setBlur(0.8f)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    fun setBlur(level: Float) {
        bitmapDrawing ?: return
        val bitmap = blur(
            min(25f, max(0.1f, abs(level) * 25)),
            bitmapDrawing!!.width,
            bitmapDrawing!!.height
        )
        if (bitmap != null) {
            blurring = true
            setImageBitmap(bitmap)
            blurring = false
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (blurring) return
        drawable ?: return
        // Any drawable other than a BitmapDrawable fails this cast.
        bitmapDrawing = (drawable as BitmapDrawable).bitmap
        // The new source may have a different size, so the next blur rebuilds the allocations and
        // the output bitmap.
        invalidDrawRes()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        rs = RenderScript.create(context)
        intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        intrinsicBlur?.destroy()
        intrinsicBlur = null
        allocation?.destroy()
        allocation = null
        outAllocation?.destroy()
        outAllocation = null
        rs?.destroy()
        rs = null
    }

    private fun invalidDrawRes() {
        allocation?.destroy()
        allocation = null
        outAllocation?.destroy()
        outAllocation = null
        outputBitmap?.recycle()
        outputBitmap = null
    }

    private fun blur(blur: Float, imageWidth: Int, imageHeight: Int): Bitmap? {
        rs ?: return null

        // Don't recreate output bitmap. This speeds things up a bit
        if (outputBitmap == null) {
            outputBitmap = Bitmap.createBitmap(
                imageWidth,
                imageHeight,
                Bitmap.Config.ARGB_8888
            )
        }
        if (allocation == null) {
            // Allocate memory for Renderscript to work with
            allocation = Allocation.createFromBitmap(
                rs,
                bitmapDrawing
            )
        }
        if (outAllocation == null) {
            outAllocation = Allocation.createFromBitmap(
                rs,
                outputBitmap
            )
        }
        // Run the blur script from the input allocation into the output allocation
        intrinsicBlur?.let { blurScript ->
            blurScript.setRadius(blur)
            blurScript.setInput(allocation)
            blurScript.forEach(outAllocation)
        }

        // Copy script result into bitmap
        outAllocation?.copyTo(outputBitmap)
        // Returns the same bitmap object on every call until the source changes.
        return outputBitmap
    }
}
