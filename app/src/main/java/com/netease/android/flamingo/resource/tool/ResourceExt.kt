/*
 * Helpers that load drawable and color resource ids through AppContext and turn them into bitmaps
 * or tinted drawables and views. decodeResource draws vector drawables into a bitmap at their
 * intrinsic size and returns a bitmap drawable's bitmap directly. The tint helpers apply a color
 * resource as a drawable tint, a background tint list or an image color filter.
 */
package com.netease.android.flamingo.resource.tool

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.netease.android.core.AppContext

/**
 * 解析VectorDrawable为Bitmap
 */
fun decodeResource(@DrawableRes resId: Int): Bitmap? {
    var bitmap: Bitmap? = null
    val drawable = AppContext.getDrawable(resId)
    // Any other drawable type, or a null drawable, falls through and returns null.
    if (drawable is VectorDrawable || drawable is VectorDrawableCompat) {
        // Sized to the intrinsic dimensions, so a vector whose intrinsic size is 48x48 px yields a
        // 48x48 ARGB_8888 bitmap.
        bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
    } else if (drawable is BitmapDrawable) {
        bitmap = drawable.bitmap
    }
    return bitmap
}

/**
 * 修改VectorDrawable颜色
 */
fun @receiver:DrawableRes Int.tintSvg(@ColorRes tinColor: Int): Drawable? {
    return try {
        val drawable = AppContext.getDrawable(this)
        drawable ?: return null
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        drawable.mutate()
        drawable.setTint(AppContext.getColor(tinColor))
        drawable
    } catch (e: java.lang.Exception) {
        null
    }
}

/**
 * Same as Int.tintSvg, called with the drawable id as a plain argument.
 */
@JvmName("tintSvgOf")
fun tintSvg(@DrawableRes id: Int, @ColorRes color: Int): Drawable? = id.tintSvg(color)

/**
 * 修改背景颜色（通常是Drawable形式的Shape）
 */
fun View.tintBackground(@ColorRes tinColor: Int) {
    // Only the tint list is set, so nothing changes on screen unless the view already has a
    // background drawable.
    ColorStateList.valueOf(AppContext.getColor(tinColor)).let {
        backgroundTintList = it
    }
}

fun ImageView.srcTint(@ColorRes color: Int) {
    // setColorFilter with a plain color uses SRC_ATOP mode, so every non-transparent pixel of the
    // image takes that color.
    this.setColorFilter(AppContext.getColor(color))
}
