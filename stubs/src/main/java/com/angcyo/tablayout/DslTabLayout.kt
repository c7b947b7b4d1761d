// Stand-in for DslTabLayout (com.github.angcyo.DslTablayout, JitPack only): a scrollable row of tab views with one selected, an indicator and badges.
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class DslTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    class LayoutParams : FrameLayout.LayoutParams {
        /** The library's width-share text; "-1" (the only value the app sets) means none, so the width stays as measured. */
        var layoutWidth: String? = null

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
        constructor(source: ViewGroup.LayoutParams) : super(source)
        constructor(width: Int, height: Int, gravity: Int = Gravity.NO_GRAVITY) : super(width, height, gravity)
    }

    var tabLayoutConfig: DslTabLayoutConfig? = null

    /** Index among the visible children, -1 before anything is selected. */
    var currentItemIndex: Int = -1
        private set

    val currentItemView: View?
        get() = visibleChildren().getOrNull(currentItemIndex)

    private var viewPagerDelegate: ViewPagerDelegate? = null
    private val badges = HashMap<Int, TabBadgeConfig>()

    private val density = resources.displayMetrics.density
    private val indicatorHeight = 2 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val badgeRect = RectF()

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var contentWidth = 0
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    init {
        setWillNotDraw(false)
    }

    fun configTabLayoutConfig(config: DslTabLayoutConfig.() -> Unit = {}) {
        val tabConfig = tabLayoutConfig ?: DslTabLayoutConfig().also { tabLayoutConfig = it }
        tabConfig.config()
    }

    fun setupViewPager(viewPagerDelegate: ViewPagerDelegate) {
        this.viewPagerDelegate = viewPagerDelegate
    }

    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        val children = visibleChildren()
        if (index !in children.indices) {
            return
        }
        val fromIndex = currentItemIndex
        val reselect = fromIndex == index
        currentItemIndex = index
        children.forEachIndexed { i, child -> child.isSelected = i == index }
        scrollToChild(children[index])
        invalidate()
        if (notify) {
            tabLayoutConfig?.onSelectIndexChange?.invoke(fromIndex, listOf(index), reselect, fromUser)
            viewPagerDelegate?.onSetCurrentItem(fromIndex, index, reselect, fromUser)
        }
    }

    fun updateTabBadge(index: Int, config: TabBadgeConfig.() -> Unit) {
        badges.getOrPut(index) { TabBadgeConfig() }.config()
        invalidate()
    }

    private fun visibleChildren(): List<View> =
        (0 until childCount).map { getChildAt(it) }.filter { it.visibility != View.GONE }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { view ->
            setCurrentItem(visibleChildren().indexOf(view), notify = true, fromUser = true)
        }
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        child.setOnClickListener(null)
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(p)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val extraHeight = paddingTop + paddingBottom + indicatorHeight.toInt()
        var width = 0
        var height = 0
        for (child in visibleChildren()) {
            val lp = child.layoutParams as MarginLayoutParams
            // Tabs are never squeezed: the row scrolls when they do not fit.
            child.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED).let {
                    if (lp.width >= 0) MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) else it
                },
                getChildMeasureSpec(heightMeasureSpec, extraHeight + lp.topMargin + lp.bottomMargin, lp.height)
            )
            width += child.measuredWidth + lp.leftMargin + lp.rightMargin
            height = max(height, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        contentWidth = width + paddingLeft + paddingRight
        val measuredHeight = if (heightMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            resolveSize(height + extraHeight, heightMeasureSpec)
        }
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = paddingLeft
        val top = paddingTop
        val bottom = measuredHeight - paddingBottom - indicatorHeight.toInt()
        for (child in visibleChildren()) {
            val lp = child.layoutParams as MarginLayoutParams
            left += lp.leftMargin
            val childTop = top + lp.topMargin + (bottom - top - lp.topMargin - lp.bottomMargin - child.measuredHeight) / 2
            child.layout(left, childTop, left + child.measuredWidth, childTop + child.measuredHeight)
            left += child.measuredWidth + lp.rightMargin
        }
        scrollTo(min(scrollX, maxScroll()), 0)
        // The first tab is selected once there is one, as the library does on its first layout.
        if (currentItemIndex < 0 && visibleChildren().isNotEmpty()) {
            setCurrentItem(0)
        } else {
            visibleChildren().forEachIndexed { i, child -> child.isSelected = i == currentItemIndex }
        }
    }

    private fun maxScroll(): Int = max(0, contentWidth - measuredWidth)

    private fun scrollToChild(child: View) {
        if (measuredWidth == 0) {
            return
        }
        val target = child.left + child.width / 2 - measuredWidth / 2
        scrollTo(target.coerceIn(0, maxScroll()), 0)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (maxScroll() > 0 && abs(ev.x - downX) > touchSlop) {
                dragging = true
                lastX = ev.x
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                return maxScroll() > 0
            }
            MotionEvent.ACTION_MOVE -> {
                scrollTo((scrollX + (lastX - event.x).toInt()).coerceIn(0, maxScroll()), 0)
                lastX = event.x
            }
            // Lifting the finger only ends the drag here, so the row stops where it is; the
            // library also flings the row on, using the speed of the release.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val children = visibleChildren()
        currentItemView?.let { selected ->
            // The indicator takes the selected tab's text colour, under the tab's own width.
            paint.color = (selected as? TextView)?.currentTextColor ?: Color.BLACK
            val bottom = (measuredHeight - paddingBottom).toFloat()
            canvas.drawRect(
                selected.left.toFloat(), bottom - indicatorHeight, selected.right.toFloat(), bottom, paint
            )
        }
        for ((index, badge) in badges) {
            val text = badge.badgeText ?: continue
            val child = children.getOrNull(index) ?: continue
            paint.textSize = badge.badgeTextSize
            val textWidth = paint.measureText(text)
            val fm = paint.fontMetrics
            val textHeight = fm.descent - fm.ascent
            val w = max(textWidth + badge.badgePaddingLeft + badge.badgePaddingRight, textHeight)
            val h = textHeight + badge.badgePaddingTop + badge.badgePaddingBottom
            // Centred on the tab, then shifted by the offsets.
            val left = (child.left + child.right) / 2f - w / 2 + badge.badgeOffsetX
            val top = (child.top + child.bottom) / 2f - h / 2 + badge.badgeOffsetY
            badgeRect.set(left, top, left + w, top + h)
            paint.color = badge.badgeSolidColor
            canvas.drawRoundRect(badgeRect, h / 2, h / 2, paint)
            paint.color = Color.WHITE
            canvas.drawText(
                text,
                badgeRect.centerX() - textWidth / 2,
                badgeRect.top + badge.badgePaddingTop - fm.ascent,
                paint
            )
        }
    }
}
