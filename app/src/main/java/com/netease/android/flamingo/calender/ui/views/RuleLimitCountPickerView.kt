/*
 * Wheel picker of whole numbers from 1 to 365 whose centre row sits on a rounded highlight band.
 * The adapter holds positions 0 to 364, and both the formatter and the selection listener add one,
 * so shown text and reported value agree. The band is painted before the base drawing so the
 * numbers appear on top of it.
 */
package com.netease.android.flamingo.calender.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import com.netease.android.core.AppContext
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.common.ui.views.pickerview.adapter.NumericWheelAdapter
import com.netease.android.flamingo.common.ui.views.pickerview.picker.option.CheckedPosEnum
import com.netease.android.flamingo.common.ui.views.pickerview.widget.PickerView

/**
 * 限制分期收尾数选择
 *
 */
class RuleLimitCountPickerView : PickerView<Int> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // 重复配置
    private val limitScope = 364

    // 自定义选择区域颜色高亮
    private val highlightDrawable = AppContext.getDrawable(R.drawable.common_bg_round_8_fill2)
    private val bound = Rect()

    var action: ((Int) -> Unit)? = null

    init {
        // 0 to 364 inclusive gives 365 positions.
        adapter = NumericWheelAdapter(0, limitScope)
        visibleItemCount = 5
        itemSize = 44
        setTextSize(14, 16)
        setFormatter { pickerView, carInfo, _ ->
            (carInfo + 1).toString()
        }
        setColor(
            AppContext.getColor(R.color.color_text_4),
            AppContext.getColor(R.color.color_text_3)
        )

        // Position 0 reports 1 and position 364 reports 365; when action is null the selection is
        // ignored.
        setOnSelectedListener { pickerView, position ->
            action?.invoke(position + 1)
        }
        checkPosEnum = CheckedPosEnum.CENTER
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.run {
            // Centres the band vertically, for example a height of 220 and an itemSize of 44 give
            // a band from 88 to 132, which matches the CENTER checked position.
            val boundTop = (height - itemSize) / 2
            bound.set(paddingStart, boundTop, width - paddingEnd, boundTop + itemSize)
            highlightDrawable?.bounds = bound
            highlightDrawable?.draw(this)
        }
        // Called after the band so the text is drawn over it.
        super.onDraw(canvas)
    }
}
