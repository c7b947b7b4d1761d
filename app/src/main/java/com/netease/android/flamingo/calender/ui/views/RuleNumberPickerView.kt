/*
 * Wheel picker of whole numbers from 1 to 365 that shows four rows and treats the top row as the
 * selected one. Positions 0 to 364 are shown and reported plus one. A start-rounded highlight band
 * is drawn behind the first row before the base drawing.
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
 * 限制具体时间数选择
 *
 */
class RuleNumberPickerView : PickerView<Int> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // 重复配置
    private val limitScope = 364

    // 自定义选择区域颜色高亮
    private val highlightDrawable = AppContext.getDrawable(R.drawable.common_bg_start_round_8_fill2)
    private val bound = Rect()

    var action: ((Int) -> Unit)? = null

    init {
        // 365 positions, and the formatter and listener add one, so position 0 shows and reports
        // 1.
        adapter = NumericWheelAdapter(0, limitScope)
        visibleItemCount = 4
        itemSize = 44
        setTextSize(14, 16)
        setFormatter { pickerView, carInfo, _ ->
            (carInfo + 1).toString()
        }
        setColor(
            AppContext.getColor(R.color.color_text_4),
            AppContext.getColor(R.color.color_text_3)
        )

        setOnSelectedListener { pickerView, position ->
            action?.invoke(position + 1)
        }
        // TOP matches the band drawn in onDraw from 0 to itemSize rather than the centre.
        checkPosEnum = CheckedPosEnum.TOP
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.run {
            // The band spans the first item height inside the horizontal padding, for example 0 to
            // 44 with itemSize 44.
            bound.set(paddingStart, 0, width - paddingEnd, itemSize)
            highlightDrawable?.bounds = bound
            highlightDrawable?.draw(this)
        }
        super.onDraw(canvas)
    }
}
