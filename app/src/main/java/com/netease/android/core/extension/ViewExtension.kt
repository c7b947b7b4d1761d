/*
 * Extension helpers for Android views: corner clipping, screen-position correction, first-line
 * indentation, compound drawables, Glide image loading, cursor placement, visibility toggles, a
 * one-shot layout callback and dp-to-pixel conversion. Each function acts on its receiver at once,
 * except onLayoutReady, which waits for the next global layout pass.
 */
package com.netease.android.core.extension

import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.netease.android.core.AppContext
import com.netease.android.core.util.PadUtils

import io.sentry.Sentry

/**
 * A radius of zero or below rounds by half the view height, e.g. height 48 gives radius 24 and a
 * pill shape; the outline is rebuilt from the view's current size each time it is requested.
 */
fun View.clipToRoundCorner(radius: Int = 0) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // 未指定半径时按高度的一半裁剪
            val r = if (radius > 0) radius.toFloat() else view?.height?.div(2f) ?: 0f
            outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, r)
        }
    }
}

/**
 * Fills intArray as getLocationOnScreen does; while PadUtils.inMagicWindow holds, x is reduced by
 * the screen-size x that PadUtils reports for the main activity, with the application used when an
 * activity is null.
 */
fun View.getLocationOnScreenInMagicWindow(intArray: IntArray) {
    this.getLocationOnScreen(intArray)
    if (PadUtils.inMagicWindow(AppContext.currentActivity ?: AppContext.application)) {
        intArray[0] -= PadUtils.getScreenSize(AppContext.getMainActivity() ?: AppContext.application).x
    }
}

/**
 * Only the first line of each paragraph is indented by indentationWidth pixels; the following
 * lines get no margin.
 */
fun TextView.indentationText(text: String, indentationWidth: Int) {
    val leadingMarginSpan = LeadingMarginSpan.Standard(indentationWidth, 0)
    val word = SpannableString(text)
    word.setSpan(leadingMarginSpan, 0, word.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    this.text = word
}

/**
 * A null or empty url returns early and leaves any image already shown in place.
 */
fun ImageView.load(url: String?) {
    if (url.isNullOrEmpty()) return
    Glide.with(context)
        .load(url)
        .into(this)
}

fun EditText.setTextAndMoveCursorToLast(text: CharSequence) {
    try {
        this.setText(text)
        // setSelection throws when text.length is larger than what the field kept, e.g. after an
        // input filter shortened it; the failure goes to Sentry instead of crashing.
        this.setSelection(text.length)
    } catch (e: Exception) {
        Sentry.captureMessage("setTextAndMoveCursorToLast$e")
    }
}

/**
 * visible false with gone false gives INVISIBLE, which keeps the view's layout space.
 */
fun View.autoVisibility(visible: Boolean, gone: Boolean = false) {
    visibility = if (visible) View.VISIBLE else (if (gone) View.GONE else View.INVISIBLE)
}

/**
 * 清空text
 */
fun TextView.cleanText() {
    text = ""
}

/**
 * textView转换为String
 */
val TextView.stringText: String
    get() = text.toString()

/**
 * 隐藏文字四周的图标
 */
fun TextView.hideCompoundDrawables() {
    setCompoundDrawables(null, null, null, null)
}

/**
 * block runs on the next global layout, and the listener then removes itself, so block fires once.
 */
inline fun View.onLayoutReady(crossinline block: () -> Unit) {
    viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            block()
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}

fun TextView.setLeftDrawable(drawable: Drawable?) {
    // A null drawable changes nothing; a non-null one also clears the other three sides.
    drawable ?: return
    this.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

fun TextView.setRightDrawable(drawable: Drawable?) {
    drawable ?: return
    this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

fun TextView.setTopDrawable(drawable: Drawable?) {
    drawable ?: return
    this.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
}

/**
 * Adding 0.5 before truncation rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
fun View.dp2px(dp: Int): Int {
    val scale: Float = this.resources.displayMetrics.density
    return (dp.toFloat() * scale + 0.5f).toInt()
}
