package com.netease.android.flamingo.todo.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.isSameYear
import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.data.TodoItemWrapper
import com.netease.android.flamingo.common.ui.views.CheckImageView
import com.netease.android.flamingo.todo.utils.createdByMe
import com.netease.android.flamingo.todo.utils.onlyMeExecutor

class TodoListAdapter : BaseRecyclerAdapter<TodoItemWrapper>() {
    /**
     * This applies to every row, but only rows bound after the change pick it up.
     */
    private var drawThroughLine: Boolean = false
    var listener: TodoListItemEventListener? = null

    fun needDrawThroughLine(need: Boolean) {
        drawThroughLine = need
    }

    fun getPosition(todoId: Long?): Int? {
        val iterator: Iterator<TodoItemWrapper?> = dataList.iterator()

        var count = 0
        while (iterator.hasNext()) {
            val todoItem = iterator.next()
            if (todoItem!!.todoItem.todoId == todoId) {
                return count
            }
            ++count
        }
        return null
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.todo__item_list, parent)
    }

    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemWrapper: TodoItemWrapper,
        viewType: Int
    ) {
        val cb = holder.getView(R.id.iv_cb) as CheckImageView
        val content = holder.getView(R.id.tv_content) as TextView
        val progress = holder.getView(R.id.tv_progress) as TextView
        val deadLine = holder.getView(R.id.tv_deadline) as TextView
        val llRight = holder.getView(R.id.ll_right) as LinearLayout

        cb.isChecked = itemWrapper.todoItem.finished()
        content.text = if (!TextUtils.isEmpty(itemWrapper.todoItem.title))
            itemWrapper.todoItem.title
        else
            getString(R.string.todo_list_no_title)
        // The flags are assigned rather than OR-ed in, so both branches are needed. Without the
        // else, a recycled view would keep its strike-through.
        if (drawThroughLine) {
            content.paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            content.paint.flags = Paint.ANTI_ALIAS_FLAG
        }

        // A null or 0 deadline means there is no deadline. Otherwise the value is in seconds and
        // becomes milliseconds below; for example, 1700000000 becomes 1700000000000.
        if (itemWrapper.todoItem.deadline == null || itemWrapper.todoItem.deadline == 0L) {
            deadLine.visibility = View.GONE
        } else {
            deadLine.visibility = View.VISIBLE

            val dateMillis: Long = itemWrapper.todoItem.deadline!! * 1000
            // Type 1 also shows the time of day, and other types show the date only. The year is
            // dropped whenever isSameYear holds for the deadline.
            val simpleDateFormat = when (itemWrapper.todoItem.type) {
                1 -> {
                    //如果是同一年 不需要显示年份
                    if (isSameYear(dateMillis)) {
                        "M/d HH:mm"
                    } else {
                        "yyyy/M/d HH:mm"
                    }
                }
                else -> {
                    if (isSameYear(dateMillis)) {
                        "M/d"
                    } else {
                        "yyyy/M/d"
                    }
                }
            }
            deadLine.text = TimeFormatter.formatDate(dateMillis, simpleDateFormat)
        }

        val progressStr = getProgress(itemWrapper)
        // The label is hidden when there are no executors or when getProgress returns an empty
        // string.
        if (CommonUtil.isEmpty(itemWrapper.todoItem.executors) || TextUtils.isEmpty(progressStr)) {
            progress.visibility = View.GONE
        } else {
            progress.visibility = View.VISIBLE
            progress.text = progressStr
        }

        // The right-hand column collapses only when both of its children are hidden.
        if (deadLine.visibility == View.GONE && progress.visibility == View.GONE) {
            llRight.visibility = View.GONE
        } else {
            llRight.visibility = View.VISIBLE
        }

        // The listener receives the opposite of the item's current finished state as the requested
        // new state. The check box is not changed here.
        cb.setOnClickListener {
            listener?.onItemCheck(
                itemWrapper,
                !itemWrapper.todoItem.finished(),
                itemWrapper.todoItem.todoId
            )
        }

        holder.itemView.setOnClickListener {
            listener?.onItemClick(itemWrapper)
        }
    }

    private fun getProgress(itemWrapper: TodoItemWrapper): String {
        val isCreator = createdByMe(itemWrapper.todoItem)
        //创建者是我 如果有子任务
        if (isCreator) {
            if (itemWrapper.todoItem.executors == null) {
                return ""
            }
            //是我一个人执行，不展示
            if (createdByMe(itemWrapper.todoItem) && onlyMeExecutor(itemWrapper.todoItem)) {
                return ""
            }

            val completeCount = itemWrapper.todoItem.completed
            return if (completeCount != null && completeCount > 0) {
                "进度" + completeCount + "/" + (itemWrapper.todoItem.total ?: "")
            } else {
                "已分配" + itemWrapper.todoItem.total + "人"
            }
        } else {
            val creatorName = itemWrapper.creatorName ?: ""
            val showName = if (creatorName.length > 3) {
                creatorName.substring(0, 3) + "..."
            } else {
                creatorName
            }
            return "由$showName" + "分配"
        }
    }

    object PayloadKey {
        const val CHECK = 101
    }

    /**
     * Each CHECK payload inverts whatever the check box currently shows instead of reading the
     * item's state. Any other payload is ignored.
     */
    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: TodoItemWrapper,
        viewType: Int,
        payloads: MutableList<Any>
    ) {
        for (payload in payloads) {
            if (payload is Int) {
                when (payload) {
                    PayloadKey.CHECK -> {
                        val cb = holder.getView(R.id.iv_cb) as CheckImageView
                        cb.isChecked = !cb.isChecked
                    }
                }
            }
        }
    }

    /**
     * Receives row events from the check box and the row.
     */
    interface TodoListItemEventListener {
        fun onItemCheck(itemWrapper: TodoItemWrapper, check: Boolean, todoId: Long?)

        fun onItemClick(itemWrapper: TodoItemWrapper)
    }
}
