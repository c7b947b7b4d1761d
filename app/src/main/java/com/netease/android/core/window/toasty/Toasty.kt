package com.netease.android.core.window.toasty

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.netease.android.core.R

/**
 * Toasts with an optional icon above the message, on a dark rounded box. The returned toast is not
 * shown yet: callers call show().
 */
object Toasty {

    private const val BACKGROUND_COLOR = 0xE6353A3E.toInt()
    private const val ERROR_COLOR = 0xE6D8302F.toInt()

    /**
     * Set by Config. When false, a new toast cancels the one before it instead of waiting behind it.
     */
    private var allowQueue = true
    private var lastToast: Toast? = null

    fun normal(context: Context, message: CharSequence): Toast =
        custom(context, message, null, Toast.LENGTH_SHORT, BACKGROUND_COLOR, false, false)

    fun normal(context: Context, message: CharSequence, icon: Drawable?): Toast =
        custom(context, message, icon, Toast.LENGTH_SHORT, BACKGROUND_COLOR, true, false)

    fun normal(context: Context, message: CharSequence, icon: Bitmap): Toast =
        normal(context, message, BitmapDrawable(context.resources, icon))

    /**
     * Same as normal, with less padding beside the text, so a long message takes fewer lines.
     */
    fun normalWithNarrowMargin(
        context: Context,
        message: CharSequence,
        duration: Int,
        icon: Bitmap,
        withIcon: Boolean
    ): Toast = custom(
        context, message, BitmapDrawable(context.resources, icon), duration, BACKGROUND_COLOR, withIcon, true
    )

    fun error(context: Context, message: CharSequence): Toast = custom(
        context, message, ContextCompat.getDrawable(context, R.drawable.window_icon_fail_white),
        Toast.LENGTH_SHORT, ERROR_COLOR, true, false
    )

    private fun custom(
        context: Context,
        message: CharSequence,
        icon: Drawable?,
        duration: Int,
        backgroundColor: Int,
        withIcon: Boolean,
        narrowMargin: Boolean
    ): Toast {
        val horizontalPadding = dp(context, if (narrowMargin) 8f else 16f)
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            minimumWidth = dp(context, 120f)
            setPadding(horizontalPadding, dp(context, 12f), horizontalPadding, dp(context, 12f))
            background = GradientDrawable().apply {
                setColor(backgroundColor)
                cornerRadius = dp(context, 8f).toFloat()
            }
        }
        if (withIcon && icon != null) {
            val iconView = ImageView(context).apply { setImageDrawable(icon) }
            layout.addView(iconView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = dp(context, 8f) })
        }
        val textView = TextView(context).apply {
            text = message
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
        }
        layout.addView(textView)

        val toast = Toast(context)
        toast.duration = duration
        @Suppress("DEPRECATION")
        toast.view = layout
        if (!allowQueue) {
            lastToast?.cancel()
            lastToast = toast
        }
        return toast
    }

    private fun dp(context: Context, value: Float): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics
    ).toInt()

    class Config private constructor() {
        private var allowQueue = Toasty.allowQueue

        fun allowQueue(allowQueue: Boolean): Config {
            this.allowQueue = allowQueue
            return this
        }

        fun apply() {
            Toasty.allowQueue = allowQueue
        }

        companion object {
            @JvmStatic
            fun getInstance(): Config = Config()
        }
    }
}
