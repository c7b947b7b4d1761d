/*
 * Shows a wheel of the all-day alert tips, one row per entry of ALERT_TIP_ALL_DAY, and reports the
 * chosen row's index through action. Every constructor runs initView, which binds the adapter,
 * formatter and listener. onDraw paints a rounded band behind the middle row before the picker
 * draws its items.
 */
package com.netease.android.flamingo.todo.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet

import com.netease.android.flamingo.common.ui.views.pickerview.adapter.NumericWheelAdapter
import com.netease.android.flamingo.common.ui.views.pickerview.widget.PickerView
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.R

class AllDayAlertTimePickerView : PickerView<Int> {
    private val backgroundDrawable = resources.getDrawable(R.drawable.common_bg_round_8_fill2)
    /**
     * Receives the selected index. While it is null, selections are ignored.
     */
    var action: ((Int) -> Unit)? = null
    private val bounds = Rect()

    constructor(context: Context) : super(context) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?, defaultStyleInt: Int) : super(context, attrs, defaultStyleInt){
        initView()
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            // The band is one item tall and centred vertically. For example, a canvas 200 high
            // with itemSize 40 gives a margin of 80, so the band spans 80 to 120.
            val margin = (canvas.height - itemSize) / 2
            bounds.set(paddingStart, margin, canvas.width - paddingEnd, (itemSize + margin))
            backgroundDrawable.bounds = bounds
            backgroundDrawable.draw(canvas)
        }
        // The picker draws after the background, so the item text lands on top of the band.
        super.onDraw(canvas)
    }

    private fun initView() {
        // The wheel holds indices 0 to size-1 of ALERT_TIP_ALL_DAY, so the formatter below can
        // look up each value without going out of range.
        setAdapter(NumericWheelAdapter(0, Constants.TodoDetail.ALERT_TIP_ALL_DAY.size - 1))
        setVisibleItemCount(5)
        itemSize = 40
        setTextSize(14, 16)
        setFormatter { pickerView, value, maxWidth ->
            //这里可做数字转换处理成自己的逻辑
                Constants.TodoDetail.ALERT_TIP_ALL_DAY[value]
        }
        setColor(resources.getColor(com.netease.android.flamingo.todo.R.color.color_text_4),
          resources.getColor(com.netease.android.flamingo.todo.R.color.color_text_3))
        // The position is passed on unchanged, so callers receive an index into ALERT_TIP_ALL_DAY.
        setOnSelectedListener { pickerView, position ->
            action?.invoke(position)
        }
    }
}
