/*
 * A wheel with one row for each ALERT_TIP label that reports the matching ALERT_TIP_VALUE entry
 * through action when a row is picked. onDraw paints a rounded band behind the centre row before
 * the row text is drawn.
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

class AlertTimePickerView : PickerView<Int> {
    var action: ((Int) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        adapter = NumericWheelAdapter(0, Constants.TodoDetail.ALERT_TIP.size - 1)
        visibleItemCount = 5
        itemSize = 40
        setTextSize(14, 16)
        setFormatter { _, value, _ ->
            Constants.TodoDetail.ALERT_TIP[value]
        }
        setColor(
            resources.getColor(R.color.color_text_4),
            resources.getColor(R.color.color_text_3)
        )
        // Turns the picked row index into its stored value, so action receives a reminder value
        // rather than a position.
        setOnSelectedListener { _, selectedIndex ->
            action?.invoke(Constants.TodoDetail.ALERT_TIP_VALUE[selectedIndex])
        }
    }

    /**
     * The drawable and the Rect are fields, reused on every draw instead of being allocated inside
     * onDraw.
     */
    private val roundBackground = resources.getDrawable(R.drawable.common_bg_round_8_fill2)
    private val bound = Rect()
    override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            val pickerViewHeight = it.height
            val itemSize = itemSize
            // Centres the band vertically. For a canvas 200 tall with itemSize 40, the band runs
            // from 80 to 120, inset by the horizontal padding.
            val itemViewTop = (pickerViewHeight - itemSize) / 2
            bound.set(
                paddingStart,
                itemViewTop,
                it.width - paddingEnd,
                itemViewTop + itemSize
            )
            roundBackground.bounds = bound
            roundBackground.draw(it)
        }
        // Runs after the band is painted, so the row text lands on top of it.
        super.onDraw(canvas)
    }
}
