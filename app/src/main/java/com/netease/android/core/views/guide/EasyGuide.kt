/*
 * Covers an Activity's content with a full-screen translucent mask that has a rounded-rectangle
 * hole around one target area at a time, and places a caller-supplied tips view below that hole. A
 * Builder collects two parallel lists: target rectangles and step parameters. attach copies the
 * rectangles, cuts the first hole, adds the tips view's root as a child and adds this layout to
 * the Activity's content. updateTipsContent then positions and fills the tips view for the current
 * index and installs a click handler that either moves to the next index or dismisses on the last
 * one. onDraw paints the mask everywhere except the hole path.
 */
package com.netease.android.core.views.guide

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import com.netease.android.core.R
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.onLayoutReady

@Suppress("MemberVisibilityCanBePrivate")
class EasyGuide(context: Context?) : RelativeLayout(context) {

    /* <-------------------tools------------------> */
    interface OnActionClickListener {
        /**
         * Defaults to a no-op, so implementers only have to supply onNextClick.
         */
        fun onLeftActionClick() {}

        /**
         * auto call [EasyGuide.dismiss]
         */
        fun dismissWhenClickLeft(): Boolean = true

        /**
         * Runs before the overlay advances or dismisses; if the indexed listener is also set, both
         * are called, this one first.
         */
        fun onNextClick()
    }

    /**
     * nextButtonText is shown only when there is exactly one step; actionButtonText fills the
     * indicator slot only in that same single-step case.
     */
    data class GuideParams(
        val title: CharSequence,
        val content: List<String>?,
        var nextButtonText: String = getString(R.string.core__s_i_know),
        var actionButtonText: CharSequence = "",
        /**
         * auto append idx, like this: 1/3 title
         */
        var autoAppendIdx: Boolean = true,
    )

    /**
     * root() is added as a child of the overlay; the other methods are called again on every step
     * with that step's data.
     */
    interface ITipsView {
        fun root(): View

        fun render(guideParams: GuideParams)

        /**
         * x is the highlight's left edge and y is its bottom plus the builder's top margin, both
         * in overlay coordinates.
         */
        fun updatePosition(x: Float, y: Float, area: RectF, arrowOffsetX: Int = 0)

        fun setIndicatorText(text: CharSequence)

        fun setBtnNextText(text: CharSequence)

        fun setOnActionClickListener(onActionClickListener: OnActionClickListener)
    }

    interface OnActionClickListenerWithIdx {
        fun onLeftActionClick() {}

        /**
         * auto call [EasyGuide.dismiss]
         */
        fun dismissWhenClickLeft(): Boolean = true

        /**
         * currentIdx is the index before advancing: with 3 steps, clicking next on the first step
         * passes (3, 0).
         */
        fun onNextClick(size: Int, currentIdx: Int)
    }

    /* <-------------------private property------------------> */
    private val paint = Paint()
    /**
     * Holds only the current hole; the mask is drawn through its DIFFERENCE clip.
     */
    private val clipPath = Path()
    /**
     * Last non-null target, used to anchor the tips view; it stays null if the first step has no
     * area.
     */
    private var highlightArea: RectF? = null
    private var currentIndex = 0
    private val targetAreaList = arrayListOf<RectF>()

    /**
     * Blocks adding the same overlay to a window twice; dismiss clears it so attach can run again.
     */
    private var hasAttachedOne = false

    private var builder: Builder = Builder.default()

    /**
     * draw HighLight part with mask
     */
    private fun drawLightPart(canvas: Canvas) {
        with(canvas) {
            save()
            // DIFFERENCE leaves everything except the round rect drawable, so drawColor fills only
            // the mask; save/restore keeps this clip from affecting anything drawn afterwards.
            clipPath(clipPath, Region.Op.DIFFERENCE)
            drawColor(builder.maskColor)
            restore()
        }
    }

    private fun setTargetArea(targetArea: RectF?, radius: Float) {
        // A null area leaves the previous clip path unchanged. A new one redraws the mask.
        if (targetArea != null) {
            clipPath.reset()
            highlightArea = targetArea
            clipPath.addRoundRect(
                targetArea,
                radius,
                radius,
                Path.Direction.CCW
            )
            // The path changed, so a redraw is requested to move the hole.
            invalidate()
        }
    }

    private fun updateTipsContent() {
        // Throws if currentIndex is outside guideParams, which is why guideParams must not be
        // empty.
        val params = builder.guideParams[currentIndex]
        val size = builder.guideParams.size
        builder.tipsView?.apply {
            highlightArea?.let { area ->
                updatePosition(
                    area.left,
                    area.bottom + builder.topMarginOfHighlightArea,
                    area,
                    builder.arrowOffsetX
                )
            }
            render(params)
            setBtnNextText(
                when {
                    size > 1 -> {
                        if (currentIndex < size - 1) {
                            getString(R.string.core__s_next)
                        } else {
                            getString(R.string.core__s_i_know)
                        }
                    }
                    else -> {
                        params.nextButtonText
                    }
                }
            )
            // For index 1 of 3 the indicator reads "2/3".
            setIndicatorText(
                if (size > 1) {
                    "${currentIndex + 1}/$size"
                } else {
                    params.actionButtonText
                }
            )
            // A new handler is installed on every step, so the captured size always matches the
            // current list.
            setOnActionClickListener(object : OnActionClickListener {
                override fun onLeftActionClick() {
                    builder.onActionClickListener?.let {
                        it.onLeftActionClick()
                        // With no listener set, a left click neither notifies anyone nor
                        // dismisses.
                        if (it.dismissWhenClickLeft()) {
                            dismiss()
                        }
                    }
                }

                override fun onNextClick() {
                    builder.onActionClickListener?.onNextClick()
                    builder.onActionClickListenerWithIdx?.onNextClick(size, currentIndex)
                    // On the last index the overlay closes; otherwise the index advances, the hole
                    // moves and this method runs again for the new step. A targetAreas list
                    // shorter than guideParams throws here.
                    if (currentIndex == size - 1) {
                        dismiss()
                    } else {
                        currentIndex++
                        setTargetArea(
                            targetAreaList[currentIndex],
                            builder.radius
                        )
                        updateTipsContent()
                    }
                }
            })
        }
    }

    fun attach(builder: Builder): EasyGuide? {
        val activity = builder.activity ?: return null
        // While attached, a repeated call changes nothing and returns the same overlay.
        if (hasAttachedOne) return this
        
        // targetAreaList and builder.guideParams are read by the same index. Every step needs one
        // entry in each, and guideParams must be non-empty. An overlay attached again after
        // dismiss starts over at the first step, without the previous steps or tips view.
        targetAreaList.clear()
        targetAreaList.addAll(builder.targetAreas)
        currentIndex = 0
        removeAllViews()
        this.builder = builder
        // 设置高亮区域
        setTargetArea(targetAreaList.firstOrNull(), builder.radius)
        // 设置提示框
        builder.tipsView?.apply {
            // The callback is registered before the root is added, and updateTipsContent runs
            // through it.
            root().onLayoutReady {
                updateTipsContent()
            }
            addView(root())
        }
        // Added to the content view, so the rectangles must be in content coordinates; Builder
        // subtracts the status bar height for that when hasStatusBar is set.
        activity.addContentView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        hasAttachedOne = true
        return this
    }

    fun dismiss() {
        // Does nothing when not attached. currentIndex is not reset here; attach resets it.
        val attachPoint = (parent as ViewGroup?) ?: return
        attachPoint.removeView(this)
        hasAttachedOne = false
    }

    /**
     * The superclass draws the background first, then the mask is drawn over it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLightPart(canvas)
    }

    class Builder {
        internal var onActionClickListener: OnActionClickListener? = null
        internal var onActionClickListenerWithIdx: OnActionClickListenerWithIdx? = null
        internal var activity: Activity? = null
        internal var radius = 0f

        /**
         * Activity 是否存在状态栏
         */
        internal var hasStatusBar = false
        internal var arrowOffsetX = 0
        /**
         * Default gap of 9dp between the highlight's bottom and the tips view.
         */
        internal var topMarginOfHighlightArea = 9.dp2px()


        /**
         * 遮罩颜色
         */
        internal var maskColor = Color.parseColor("#80000000")

        /**
         * 提示引导流程：共几步-不点关闭按钮默认几条
         * 1.item => just indicate this biz only item
         * 2.與targetAreas 長度一致
         */
        var guideParams = arrayListOf<GuideParams>()

        /**
         * 操作区域：可添加多个
         */
        internal var targetAreas = arrayListOf<RectF>()

        /**
         * 提示框信息
         */
        internal var tipsView: ITipsView? = null

        /**
         * @param offsetRect they are the padding value top、left、right、bottom
         */
        private fun calculateTargetArea(targetView: View, offsetRect: RectF?): RectF {
            // Example: a 100x50 view at window (40, 300), a 24px status bar with hasStatusBar set,
            // and offsets of 8 on every side give (40,276,140,326), which grows to
            // (32,268,148,334).
            val location = IntArray(2)
            targetView.getLocationInWindow(location)
            if (hasStatusBar) {
                location[1] -= getStatusBarHeight()
            }
            val left = location[0].toFloat()
            return RectF(
                left,
                location[1].toFloat(),
                left + targetView.width,
                (location[1] + targetView.height).toFloat()
            ).plus(offsetRect)
        }

        /**
         * Mutates and returns the receiver, widening it outward by each padding; a null offset
         * leaves it as is.
         */
        private fun RectF.plus(offsetRect: RectF?): RectF {
            offsetRect?.let {
                this.left -= offsetRect.left
                this.top -= offsetRect.top
                this.right += offsetRect.right
                this.bottom += offsetRect.bottom
            }
            return this
        }

        fun next(
            targetView: View,
            offsetRect: RectF? = null,
            params: GuideParams,
        ): Builder = this.apply {
            // Location and size are read at call time, so a view that has not been laid out yet
            // yields a zero-sized area.
            targetAreas.add(calculateTargetArea(targetView, offsetRect))
            guideParams.add(params)
        }

        fun next(
            targetArea: RectF,
            params: GuideParams,
        ): Builder = this.apply {
            // Used as given, so the rect must already be in overlay coordinates.
            targetAreas.add(targetArea)
            guideParams.add(params)
        }

        fun setOnActionClickListener(onActionClickListener: OnActionClickListener): Builder =
            this.apply {
                this.onActionClickListener = onActionClickListener
            }

        /**
         * Can be set together with the plain listener; both are notified on next.
         */
        fun setOnActionClickListenerWithListener(onActionClickListener: OnActionClickListenerWithIdx): Builder =
            this.apply {
                this.onActionClickListenerWithIdx = onActionClickListener
            }

        /**
         * @param radius px for drawing round rect
         */
        fun setRadius(radius: Int) = this.apply {
            // The same value is used for the x and y corner radii.
            this.radius = radius.toFloat()
        }

        /**
         * @param tipsView attach view to draw tips item
         */
        fun setTipsView(tipsView: ITipsView) = this.apply {
            this.tipsView = tipsView
        }

        fun setActivity(activity: Activity?) = this.apply {
            this.activity = activity
        }

        fun setHasStatusBar(hasStatusBar: Boolean) = this.apply {
            this.hasStatusBar = hasStatusBar
        }

        /**
         * @param maskColor color with alpha
         */
        fun setMaskColor(@ColorInt maskColor: Int) = this.apply {
            this.maskColor = maskColor
        }

        /**
         *  该属性的作用为：告诉[ITipsView]调整箭头位置
         */
        fun setArrowOffsetX(offsetX: Int) = this.apply {
            this.arrowOffsetX = offsetX
        }

        fun setTopMarginOfHighlightArea(topMarginOfHighlightArea: Int) = this.apply {
            this.topMarginOfHighlightArea = topMarginOfHighlightArea
        }

        companion object {
            /**
             * Placeholder builder used until attach replaces it.
             */
            fun default(): Builder = Builder()
        }
    }

    init {
        paint.isAntiAlias = true
        // Giving the ViewGroup a background lets onDraw run, and the mask depends on that.
        setBackgroundResource(android.R.color.transparent)
        // An empty click listener makes the overlay clickable, so taps outside the tips view do
        // not reach the views beneath it.
        setOnClickListener {
            // intercept click event
        }
    }

    companion object {
        fun guide(builder: Builder): EasyGuide? {
            // without an activity there is nothing to attach to
            val activity = builder.activity ?: return null
            // Creates a new overlay on each call; the builder's activity is also its context.
            return EasyGuide(activity).attach(builder)
        }
    }
}
