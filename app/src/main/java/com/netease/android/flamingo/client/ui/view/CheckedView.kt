/*
 * Shows a selection mark made of two layers inflated from client__layout_check: a rounded
 * background view and a check image on top of it. checked() shows the image and fills the
 * background with a color the caller gives as a string. unCheck() hides the image and draws a
 * white shape with a grey outline instead. Each call builds a new GradientDrawable, so whichever
 * method ran last decides the look.
 */
package com.netease.android.flamingo.client.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.netease.android.core.extension.getColor
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.client.R

class CheckedView : FrameLayout {

    /**
     * The view whose background carries either the fill or the outline; both methods leave it
     * visible.
     */
    private val default_: View
    private val ivSelect: ImageView

    constructor(context: Context) : super(context) {
        // All three constructors inflate the same layout and look up the same two children, so a
        // change to the layout ids must be made in each of them.
        val layout = View.inflate(context, R.layout.client__layout_check, this) as FrameLayout
        default_ = layout.findViewById(R.id.checkDefault)
        ivSelect = layout.findViewById(R.id.ivSelect)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val layout = View.inflate(context, R.layout.client__layout_check, this) as FrameLayout
        default_ = layout.findViewById(R.id.checkDefault)
        ivSelect = layout.findViewById(R.id.ivSelect)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val layout = View.inflate(context, R.layout.client__layout_check, this) as FrameLayout
        default_ = layout.findViewById(R.id.checkDefault)
        ivSelect = layout.findViewById(R.id.ivSelect)
    }

    /**
     * The string goes through Color.parseColor, so forms such as "#FF5722" or "#80FF5722" work;
     * any string it rejects throws, and the fill falls back to app_color.
     */
    fun checked(color: String) {
        ivSelect.visibility = View.VISIBLE
        default_.visibility = View.VISIBLE
        val drawable = GradientDrawable()
        // 18dp is converted to pixels, so a view up to 36dp tall gets fully rounded ends.
        drawable.cornerRadius = DensityUtils.dip2px(context, 18f).toFloat()
        try {
            drawable.setColor(Color.parseColor(color))
        } catch (e: Exception) {
            drawable.setColor(ContextCompat.getColor(context, R.color.app_color))
        }
        default_.background = drawable
    }

    fun unCheck() {
        ivSelect.visibility = View.GONE
        default_.visibility = View.VISIBLE
        val drawable = GradientDrawable()
        drawable.cornerRadius = DensityUtils.dip2px(context, 18f).toFloat()
        // The stroke width of 2 is in raw pixels, while the corner radius is converted from dp.
        drawable.setStroke(2, getColor(R.color.c_ADADAD))
        drawable.setColor(getColor(R.color.white))
        default_.background = drawable
    }
}
