/*
 * A row of equal-width segments built from an array of titles, one inflated
 * core__layout_tab_segment view each. setTabData rebuilds the views and their click listeners.
 * currentTab is the shared state: its setter and every rebuild call updateTabStyles, which
 * repaints each segment's fill and title color. The outline is the layout's own background, drawn
 * once in init.
 */
package com.netease.android.core.views.tablayout

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.netease.android.core.R
import com.netease.android.core.views.tablayout.listener.OnTabSelectListener

/**
 * A segmented switch: equal-width titles in a rounded outline of the app color, the selected one
 * filled with it and titled in white. A tap on another segment selects it and reports
 * onTabSelect; a tap on the selected one reports onTabReselect. Setting [currentTab] only moves
 * the highlight.
 */
class SegmentTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val accentColor = ContextCompat.getColor(context, R.color.app_color)
    /**
     * Whole pixels, as the stroke and the padding need them; padding the layout by the stroke
     * keeps the segments inside the outline.
     */
    private val strokeWidth = dp(1f).toInt()
    private val cornerRadius = dp(4f)
    private var titles: Array<String> = emptyArray()
    private var listener: OnTabSelectListener? = null

    /**
     * Values outside the titles are ignored: before setTabData, with no titles, any value leaves
     * the selection at 0.
     */
    var currentTab: Int = 0
        set(value) {
            if (value in titles.indices) {
                field = value
                updateTabStyles()
            }
        }

    init {
        orientation = HORIZONTAL
        setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth)
        background = GradientDrawable().apply {
            cornerRadius = this@SegmentTabLayout.cornerRadius
            setStroke(strokeWidth, accentColor)
            setColor(Color.TRANSPARENT)
        }
    }

    fun setTabData(titles: Array<String>) {
        this.titles = titles
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        titles.forEachIndexed { position, title ->
            val tabView = inflater.inflate(R.layout.core__layout_tab_segment, this, false)
            tabView.findViewById<View>(R.id.rtv_msg_tip).visibility = View.GONE
            tabView.findViewById<TextView>(R.id.tv_tab_title).apply {
                text = title
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            }
            // Each listener keeps its own position, so a rebuild must replace the listeners along
            // with the views.
            tabView.setOnClickListener {
                if (position == currentTab) {
                    listener?.onTabReselect(position)
                } else {
                    currentTab = position
                    listener?.onTabSelect(position)
                }
            }
            addView(tabView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        // A selection beyond a shorter new list falls back to the first segment.
        if (currentTab >= titles.size) {
            currentTab = 0
        }
        updateTabStyles()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        this.listener = listener
    }

    private fun updateTabStyles() {
        // Fill corners shrink by the stroke so they follow the inside of the outline: at density
        // 3, 12 px outer corners give 9 px inner ones.
        val inner = cornerRadius - strokeWidth
        val last = childCount - 1
        for (i in 0 until childCount) {
            val tabView = getChildAt(i)
            val selected = i == currentTab
            tabView.isSelected = selected
            tabView.background = if (selected) {
                GradientDrawable().apply {
                    setColor(accentColor)
                    // Only the outer corners of the end segments are rounded.
                    val left = if (i == 0) inner else 0f
                    val right = if (i == last) inner else 0f
                    // GradientDrawable takes x and y radii for top-left, top-right, bottom-right
                    // and bottom-left in turn; a single segment gets both sides rounded.
                    cornerRadii = floatArrayOf(left, left, right, right, right, right, left, left)
                }
            } else {
                null
            }
            tabView.findViewById<TextView>(R.id.tv_tab_title)
                .setTextColor(if (selected) Color.WHITE else accentColor)
        }
    }

    /**
     * Converts using the display density of the view's resources.
     */
    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
