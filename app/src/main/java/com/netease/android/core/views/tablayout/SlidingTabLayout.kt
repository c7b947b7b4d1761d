package com.netease.android.core.views.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.netease.android.core.R

/**
 * A scrollable row of titles bound to a [ViewPager2]: a tap on a title turns the pager to its page,
 * and the pager's position moves an indicator line under the titles and keeps the current title in
 * view. The current title is drawn in the app color.
 */
class SlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val tabsContainer = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
    }
    private val tabPadding = dp(12f).toInt()
    private val indicatorHeight = dp(2f)
    private val selectedColor = ContextCompat.getColor(context, R.color.app_color)
    private val normalColor = ContextCompat.getColor(context, R.color.c_7D8085)
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = selectedColor }

    private var viewPager: ViewPager2? = null
    private var currentTab = 0
    private var currentOffset = 0f

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            currentTab = position
            currentOffset = positionOffset
            scrollToCurrentTab()
            invalidate()
        }

        override fun onPageSelected(position: Int) {
            updateTabStyles(position)
        }
    }

    init {
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        setWillNotDraw(false)
        addView(tabsContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Binds to [viewPager] with one tab per title, in page order; a pager bound before is released.
     */
    fun setViewPager(viewPager: ViewPager2, titles: Array<String>) {
        this.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        this.viewPager = viewPager
        tabsContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        titles.forEachIndexed { position, title ->
            val tabView = inflater.inflate(R.layout.core__layout_tab, tabsContainer, false)
            tabView.setPadding(tabPadding, 0, tabPadding, 0)
            tabView.findViewById<View>(R.id.rtv_msg_tip).visibility = View.GONE
            tabView.findViewById<TextView>(R.id.tv_tab_title).apply {
                text = title
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            tabView.setOnClickListener {
                val pager = this.viewPager ?: return@setOnClickListener
                if (pager.currentItem != position) {
                    pager.setCurrentItem(position, Math.abs(pager.currentItem - position) <= 1)
                }
            }
            tabsContainer.addView(tabView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        currentTab = viewPager.currentItem.coerceIn(0, (titles.size - 1).coerceAtLeast(0))
        currentOffset = 0f
        updateTabStyles(currentTab)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        invalidate()
    }

    private fun updateTabStyles(selectedPosition: Int) {
        for (i in 0 until tabsContainer.childCount) {
            val tabView = tabsContainer.getChildAt(i)
            tabView.isSelected = i == selectedPosition
            tabView.findViewById<TextView>(R.id.tv_tab_title)
                .setTextColor(if (i == selectedPosition) selectedColor else normalColor)
        }
    }

    /**
     * Left and right edge of the indicator: the current tab's inner width, moved toward the next
     * tab by the pager's offset.
     */
    private fun indicatorBounds(): Pair<Float, Float>? {
        val tab = tabsContainer.getChildAt(currentTab) ?: return null
        var left = (tab.left + tabPadding).toFloat()
        var right = (tab.right - tabPadding).toFloat()
        val next = tabsContainer.getChildAt(currentTab + 1)
        if (next != null && currentOffset > 0f) {
            left += ((next.left + tabPadding) - left) * currentOffset
            right += ((next.right - tabPadding) - right) * currentOffset
        }
        return left to right
    }

    private fun scrollToCurrentTab() {
        val (left, right) = indicatorBounds() ?: return
        val target = ((left + right) / 2 - width / 2f).toInt()
        scrollTo(target.coerceAtLeast(0), 0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val (left, right) = indicatorBounds() ?: return
        val bottom = (height - paddingBottom).toFloat()
        canvas.drawRect(left + paddingLeft, bottom - indicatorHeight, right + paddingLeft, bottom, indicatorPaint)
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
