/*
 * Shows conflicting schedules as a vertical list. bindData sorts the models, then builds one
 * horizontal 40dp row per item. Each row holds a one-line summary and a formatted time range, and
 * both are truncated with an ellipsis.
 */
package com.netease.android.flamingo.mail.calendar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.export.calendar.model.ConflictModel
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.util.IcsTimeUtils
import java.util.Collections
import kotlin.math.abs

class ConflictSchedulesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    fun bindData(list: List<ConflictModel>) {
        // Sorts the given list in place
        Collections.sort(list) { a, b ->
            val durationA = abs(a.endMillis - a.startMillis)
            // abs means an item whose end comes before its start is ranked by the size of the gap.
            // For example, start 5000 and end 2000 give a duration of 3000.
            val durationB = abs(b.endMillis - b.startMillis)

            // Example: A runs 10:00–11:00 (1h) and B runs 09:00–10:30 (1.5h), so A sorts first
            // despite starting later. Only equal durations fall through to the start-time test.
            when {
                // 第一优先级：按日程总时长升序
                durationA < durationB -> -1
                durationA > durationB -> 1

                // 第二优先级：按开始时间升序
                a.startMillis < b.startMillis -> -1
                a.startMillis > b.startMillis -> 1

                // 如果所有条件都相同，保持原有顺序
                else -> 0
            }
        }

        list.forEach {
            val itemContainer = LinearLayout(context).apply {
                orientation = HORIZONTAL
                // Every row has a fixed height of 40dp, so the view grows by 40dp per conflict.
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 40.dp2px())
                gravity = Gravity.CENTER_VERTICAL
            }
            val summaryView = TextView(itemContainer.context).apply {
                textSize = 14f
                setTextColor(AppContext.getColor(R.color.color_text_5))
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                // An empty summary shows the core no-summary string in its place.
                text = it.summary.ifEmpty { getString(R.string.core__s_no_summary) }
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
            }
            itemContainer.addView(summaryView)

            val timeView = TextView(itemContainer.context).apply {
                textSize = 12f
                setTextColor(AppContext.getColor(R.color.color_text_3))
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                // Passes start, end and allDay, with the last argument fixed to false. The output
                // format is decided inside IcsTimeUtils.
                text = IcsTimeUtils.getRuleTime(
                    it.startMillis,
                    it.endMillis,
                    it.allDay,
                    false
                )
            }.apply {
                // The cast holds because LinearLayout.LayoutParams extends MarginLayoutParams.
                // Changing marginStart edits the params object already assigned, which puts a 20dp
                // gap after the summary.
                val layoutParams = layoutParams as MarginLayoutParams
                layoutParams.marginStart = 20.dp2px()
            }
            itemContainer.addView(timeView)
            addView(itemContainer)
        }
    }

}
