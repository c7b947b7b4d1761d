package com.netease.android.flamingo.todo.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.network.bean.TodoListFilterItem
import com.netease.android.flamingo.todo.videomodel.TodoListViewModel
import java.util.HashMap

@SuppressLint("UseCompatLoadingForDrawables")
class ListFilterView(context: Context) : FrameLayout(context) {

    /**
     * Keyed by status. If two items share a status, the later row replaces the earlier one here.
     * Both rows are still added, but only the later one gets highlighted.
     */
    private val filterViewMap: HashMap<Int, ItemView> by lazy { hashMapOf() }

    init {
        inflate(context, R.layout.todo__layout_filter, this)
        // Clicks on this frame outside any row report a tap on the dimmed area. Rows handle their
        // own clicks through item_container.
        setOnClickListener {
            listener?.onFilterDimAreaClick()
        }
    }

    private fun updateSelectView(selectedStatus: Int) {
        filterViewMap.forEach { (status, itemView) ->
            itemView.select(status == selectedStatus)
        }
    }

    fun setData(data: List<TodoListFilterItem>?, currentStatus: Int?) {
        // Null data keeps the existing rows and highlight as they are.
        if (data == null) {
            return
        }

        // Clear the old rows first so that repeated calls do not stack duplicates.
        findViewById<LinearLayout>(R.id.container).removeAllViews()
        data.forEach { bean ->
            filterViewMap[bean.status] = ItemView(context).also {
                it.setContent(bean.name, bean.count, bean.status)
                it.findViewById<RelativeLayout>(R.id.item_container).setOnClickListener {
                    listener?.onFilterChanged(bean)
                }
                findViewById<LinearLayout>(R.id.container).addView(it)
            }
        }
        // A null status falls back to DEFAULT_STATUS (1), so the row with status 1 is highlighted.
        updateSelectView(currentStatus ?: TodoListViewModel.DEFAULT_STATUS)
    }

    class ItemView
    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {

        var filterStatus: Int = 0

        init {
            inflate(context, R.layout.todo__layout_filter_item, this)
        }

        fun select(select: Boolean) {
            // A selected row gets a tinted background and the app colour for its title. An
            // unselected row gets a transparent background and dark text.
            setBackgroundColor(if (select) AppContext.getColor(R.color.c_386EE7_5) else Color.TRANSPARENT)
            findViewById<TextView>(R.id.tv_filter_item_title).setTextColor(
                if (select) AppContext.getColor(R.color.app_color) else AppContext.getColor(R.color.c_262A33)
            )
        }

        fun setContent(title: String?, count: Int? = 0, status: Int) {
            findViewById<TextView>(R.id.tv_filter_item_title).text = title
            // A null count is shown as "0".
            findViewById<TextView>(R.id.tv_filter_item_count).text = (count ?: 0).toString()
            filterStatus = status
        }
    }

    interface OnItemSelectListener {
        fun onFilterDimAreaClick()
        fun onFilterChanged(filterItem: TodoListFilterItem)
    }

    private var listener: OnItemSelectListener? = null

    fun setOnItemSelectListener(lis: OnItemSelectListener?) {
        listener = lis
    }
}
