/*
 * Acts as its own tab view and fills itself with a single centered TextView that it creates once
 * inflation finishes. updateTabStyle then writes the text, the top icon, the colour list and an sp
 * text size onto that TextView.
 */
package com.netease.android.core.views.tablayout

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.netease.android.core.extension.setTopDrawable

/**
 * 自定义Tab
 */
class CustomTab : RelativeLayout, Tab {
    /**
     * Assigned only in onFinishInflate, so a tab built in code and never inflated throws on
     * updateTabStyle.
     */
    private lateinit var tabTextView: TextView

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun buildTab(): View = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        tabTextView = TextView(context)
        tabTextView.gravity = Gravity.CENTER
        addView(
            tabTextView,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    fun updateTabStyle(
        tabText: CharSequence,
        @DrawableRes tabIcon: Int,
        textColor: ColorStateList,
        textSize: Int
    ) {
        tabTextView.text = tabText
        // The icon resource is resolved through the TextView's context and handed to the
        // setTopDrawable extension.
        tabTextView.setTopDrawable(ContextCompat.getDrawable(tabTextView.context, tabIcon))
        tabTextView.setTextColor(textColor)
        // textSize is read as sp; for example, 12 becomes 12sp, scaled by the user's font setting.
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
    }
}
