/*
 * Draws a highlight drawable, taken from the attached picker, behind the picker's checked row.
 * When a visibility change leaves the view visible, a posted task does the work. It resizes this
 * horizontal container to the summed width of the picker views and the height of the last one. It
 * then sets the drawable's bounds over the checked row, according to the picker's checked-position
 * setting, and invalidates. onDraw paints the drawable after the layout's own drawing, so it sits
 * beneath the child views. setPicker must be called before the view becomes visible, otherwise
 * nothing is drawn.
 */
package com.netease.android.flamingo.common.ui.views.pickerview.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.ui.views.pickerview.picker.BasePicker
import com.netease.android.flamingo.common.ui.views.pickerview.picker.option.CheckedPosEnum

/**
 * 选项选择器的容器
 */
class PickerContainBgView : LinearLayout {
    /**
     * The highlight and its bounds; stays null until applyCheckedItemDrawable finds a checked-item
     * resource on the picker.
     */
    private var drawable: Drawable? = null
    private var mPicker: BasePicker? = null

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setPicker(picker: BasePicker) {
        mPicker = picker
    }

    /**
     * Also runs when an ancestor changes visibility; visibility is the new value of the view that
     * changed.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            setCheckedItemDrawable()
        }
    }

    private fun setCheckedItemDrawable() {
        // Deferred with post, so the measured sizes read below are taken on a later pass of the UI
        // thread rather than inside the visibility callback.
        post { applyCheckedItemDrawable() }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawable?.draw(canvas)
    }

    /**
     * 绘制选中项目的Drawable图片
     */
    private fun applyCheckedItemDrawable() {
        if (mPicker != null) {
            if (mPicker!!.getCheckedItemRes() != null) {
                drawable = mPicker!!.getCheckedItemRes()
                var width = 0
                var picX = 0
                var finalH = 0
                var picY = 0
                var visibleItemCount = 0
                val pickerViews = mPicker!!.pickerViews
                // Widths add up because the views sit side by side, e.g. three views of 200 px
                // give 600.
                for (i in pickerViews.indices) {
                    val pickerView = pickerViews[i]
                    width += pickerView.measuredWidth

                    //以最后一个pickerView的高度计算
                    if (i == pickerViews.size - 1) {
                        finalH = pickerView.measuredHeight
                        visibleItemCount = pickerView.visibleItemCount
                        // Height of one row of the last view, e.g. 250 px over 5 visible items
                        // gives 50.
                        picY = finalH / visibleItemCount
                    }
                }
                // Sizes this container to exactly cover the picker views.
                layoutParams = FrameLayout.LayoutParams(width, finalH)

                //微调选中项目bounds
                when (mPicker?.checkedPosEnum) {
                    CheckedPosEnum.TOP -> {
                        picX = 0
                    }
                    // With 5 visible rows of 50 px, gap is 2, so top is 100 and bottom is 150, the
                    // third row; with 4 rows of 50 px, gap is 1, giving 50 to 100, the upper of
                    // the two middle rows.
                    CheckedPosEnum.CENTER -> {
                        val gap =
                            if (visibleItemCount % 2 == 0) visibleItemCount / 2 - 1 else visibleItemCount / 2
                        picX = picY * gap
                        picY += picX
                    }
                    else -> {
                        picX = 0
                        picY = 0
                    }
                }
                drawable?.setBounds(0, picX, width, picY)
                // A background, even a transparent one, makes the LinearLayout run onDraw, which
                // it skips by default.
                setBackgroundColor(getColor(R.color.transparent))
                invalidate()
            }
        }
    }
}
