/*
 * Two drawable helpers: one renders a drawable resource into an ARGB_8888 bitmap, and one
 * recolours a drawable's fill in place.
 */
package com.netease.android.core.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object DrawableUtils {

    /**
     * Draws a (vector) drawable resource into a bitmap of its intrinsic size.
     */
    fun getBitmapFromVectorDrawable(context: Context, @DrawableRes drawableId: Int): Bitmap {
        // Throws IllegalArgumentException when the resource cannot be resolved.
        val drawable = requireNotNull(ContextCompat.getDrawable(context, drawableId))
        // Drawables with no intrinsic size, such as colour drawables reporting -1, get 1 px,
        // because createBitmap rejects sizes of zero or less.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The bounds must be set before drawing; with empty bounds the drawable would paint
        // nothing.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Sets the fill colour of a shape background, keeping its shape.
     */
    fun replaceDrawableBGColor(drawable: Drawable?, @ColorInt color: Int) {
        // mutate() keeps the colour change from reaching other drawables that share this
        // resource's state; a null drawable is skipped.
        when (val d = drawable?.mutate()) {
            is GradientDrawable -> d.setColor(color)
            is ShapeDrawable -> d.paint.color = color
            else -> d?.setTint(color)
        }
    }
}
