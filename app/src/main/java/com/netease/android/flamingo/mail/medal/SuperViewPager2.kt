/*
 * Wraps an inflated ViewPager2 in a RelativeLayout that does not clip its children. A centred page
 * narrower than the container therefore leaves the neighbouring pages partly visible. visibleItem
 * and edgeRatio set that page width, which is computed after layout. Touch events are forwarded to
 * the pager's inner RecyclerView. A short tap that stays within touch slop jumps to the page under
 * the tap.
 */
package com.netease.android.flamingo.mail.medal

import android.content.Context
import android.graphics.PointF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.netease.android.flamingo.mail.R

import kotlin.math.abs

class SuperViewPager2 : RelativeLayout {
    /**
     * Every constructor inflates the layout first, so this lookup finds the pager. Its first child
     * is the inner RecyclerView that receives the forwarded touches.
     */
    val mViewPager: ViewPager2 by lazy {
        findViewById<ViewPager2>(R.id.mViewPager).apply {
            // 关掉edge glow效果
            this.getChildAt(0)!!.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
    }

    // 显示出的page的数量，默认为1
    var visibleItem: Int = 1
        set(value) {
            // Even counts drop by one so the centred page has the same number of neighbours on
            // each side, for example 4 becomes 3.
            field = if (value % 2 == 0) value - 1 else value
            refreshPageSize()
        }

    // 看到的边缘图片占完整图片宽度的比例
    var edgeRatio: Double = 0.9
        set(value) {
            field = value
            refreshPageSize()
        }

    // viewPager的实际宽度，默认为其父的宽度
    var mPageWidth: Int = this.width

    private var mTapTimeout = 0
    private var mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val mStartPoint = PointF()
    private var isClickMode: Boolean = false
    /**
     * -1 means no press is being tracked.
     */
    private var mStartDownTime: Long = -1L

    constructor(context: Context) : super(context) {
        clipChildren = false
        LayoutInflater.from(context)
            .inflate(R.layout.super_viewpager_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        clipChildren = false
        LayoutInflater.from(context)
            .inflate(R.layout.super_viewpager_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        clipChildren = false
        LayoutInflater.from(context)
            .inflate(R.layout.super_viewpager_layout, this, true)
    }

    // 为给定的x坐标找到相应的item，并设置其为currentItem
    private fun performClickItem(x: Float) {
        // Counts whole pages between the tap and the centre, rounding to the nearest page.
        // Example: width 1000 and mPageWidth 400. A tap at x=900 gives targetCenter 400 and dis
        // 600, so offset 1 selects the next page. A tap at x=550 gives dis 250, so offset 0 keeps
        // the current page.
        val direction = if (x - this.width / 2F >= 0) 1 else 0

        val targetCenter = abs(x - this.width / 2f)
        val dis = (mPageWidth / 2f + targetCenter).toInt()
        val itemOffset = if (mPageWidth > 0) dis / mPageWidth else 0

        val itemTarget = mViewPager.currentItem + if (direction == 0) -itemOffset else itemOffset

        // Targets outside the adapter's range are ignored. onTouchEvent has already confirmed that
        // an adapter exists.
        if (itemTarget >= 0 && itemTarget < mViewPager.adapter?.itemCount!!) {
            if (mViewPager.currentItem == itemTarget) {
                return
            }
            mViewPager.setCurrentItem(itemTarget, true)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // With no adapter or no items, touches are consumed and not forwarded.
        if (mViewPager.adapter == null || mViewPager.adapter?.itemCount == 0) {
            return true
        }
        val x = event!!.x
        val y = event.y

        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isClickMode = true
                mStartDownTime = SystemClock.uptimeMillis()
                mStartPoint.set(event.x, event.y)

                // Returns the inner RecyclerView's answer, so it decides whether the gesture
                // continues.
                mViewPager.getChildAt(0)!!.onTouchEvent(event)
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // A cancel also counts as a tap if it comes within the tap timeout without a drag.
                // The target is taken from the down position, not the up position.
                if (isClickMode && SystemClock.uptimeMillis() - mStartDownTime <= ViewConfiguration.getTapTimeout()) {
                    performClickItem(mStartPoint.x)
                }
                mStartDownTime = -1L
                isClickMode = false
                mViewPager.getChildAt(0)!!.onTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                // Moving past the slop on either axis turns the gesture into a drag, which blocks
                // the tap jump.
                if (abs(x - mStartPoint.x) > mTouchSlop || abs(y - mStartPoint.y) > mTouchSlop) {
                    isClickMode = false
                }
                mViewPager.getChildAt(0)!!.onTouchEvent(event)
            }

            else -> mViewPager.getChildAt(0)!!.onTouchEvent(event)
        }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        mViewPager.adapter = adapter
        // Asks the view's ancestors not to intercept touches.
        mViewPager.requestDisallowInterceptTouchEvent(true)
    }

    private fun refreshPageSize() {
        // Posted so that width holds the measured size. Example: width 1000, visibleItem 3 and
        // edgeRatio 0.9 give a page width of 1000 / 1.9, which is 526.
        mViewPager.post {
            // Keeps the side pages created so they can show at the edges.
            mViewPager.offscreenPageLimit = visibleItem
            mPageWidth = if (visibleItem == 1) {
                width
            } else {
                (width / (visibleItem - 2 + edgeRatio)).toInt()
            }

            // 居中显示宽度为mPageWidth的viewPager
            val params = RelativeLayout.LayoutParams(mPageWidth, -2)
            // Gravity on this RelativeLayout centres the narrowed pager.
            gravity = Gravity.CENTER
            mViewPager.layoutParams = RelativeLayout.LayoutParams(params)
        }
    }

    /**
     * Lets callers style the visible side pages, for example by scaling or fading them.
     */
    fun setPageTransformer(pageTransformer: ViewPager2.PageTransformer) {
        mViewPager.setPageTransformer(pageTransformer)
    }
}
