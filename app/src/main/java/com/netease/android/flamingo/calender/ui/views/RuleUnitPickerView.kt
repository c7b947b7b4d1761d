/*
 * Wheel picker of time-unit names that reports a numeric unit id instead of the row position. Row
 * labels come from a string array loaded once in the companion object, and the selection listener
 * maps a position to the id at the same index of unitIdList. As in the number picker, the top row
 * is the selected one and has a highlight band drawn behind it, here rounded at the end side.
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
 * 限制时间单位选择
 *
 */
class RuleUnitPickerView : PickerView<Int> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // 自定义选择区域颜色高亮
    private val highlightDrawable = AppContext.getDrawable(R.drawable.common_bg_end_round_8_fill2)
    private val bound = Rect()

    var action: ((Int) -> Unit)? = null

    /**
     * Both lists are shared by all instances, and the array is read from application resources
     * once, when the class is first used.
     */
    companion object {
        const val UNIT_DAY_ID = 100
        const val UNIT_WEEK_ID = 101
        const val UNIT_MONTH_ID = 102
        const val UNIT_YEAR_ID = 103

        /**
         * The index order must match the string array, because positions are looked up here by
         * index.
         */
        val unitIdList = arrayListOf(UNIT_DAY_ID, UNIT_WEEK_ID, UNIT_MONTH_ID, UNIT_YEAR_ID)
        val unitArray: Array<String> = AppContext.application.resources.getStringArray(R.array.core_array_custom_unit)
    }

    init {
        // One position per array entry; the formatter returns the label at that position.
        adapter = NumericWheelAdapter(0, unitArray.size - 1)
        visibleItemCount = 4
        itemSize = 44
        setTextSize(14, 16)
        setFormatter { _, pos, _ ->
            unitArray[pos]
        }
        setColor(
            AppContext.getColor(R.color.color_text_4),
            AppContext.getColor(R.color.color_text_3)
        )

        // For example position 2 reports UNIT_MONTH_ID, 102; every position needs an id here, so
        // the array must have at most four entries.
        setOnSelectedListener { pickerView, position ->
            action?.invoke(unitIdList[position])
        }
        checkPosEnum = CheckedPosEnum.TOP
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.run {
            // Band over the first item height, matching CheckedPosEnum.TOP, drawn before super so
            // the labels appear above it.
            bound.set(paddingStart, 0, width - paddingEnd, itemSize)
            highlightDrawable?.bounds = bound
            highlightDrawable?.draw(this)
        }
        super.onDraw(canvas)
    }
}
