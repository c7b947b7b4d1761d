package com.netease.android.flamingo.todo.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.toBold
import com.netease.android.flamingo.common.event.TodoUpdateEvent
import com.netease.android.flamingo.common.model.statusOfTaskInList
import com.netease.android.flamingo.common.ui.ListAdapter
import com.netease.android.flamingo.todo.Constants.TodoDetail
import com.netease.android.flamingo.todo.Constants.TodoItemCallback
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.data.TodoItemWrapper
import com.netease.android.flamingo.todo.databinding.TodoItemBinding
import com.netease.android.flamingo.todo.databinding.TodoItemSectionLayoutBinding
import com.netease.android.flamingo.todo.databinding.TodoListFooterBinding
import com.netease.android.flamingo.todo.videomodel.FooterState
import com.netease.android.flamingo.todo.videomodel.Section
import com.netease.android.flamingo.todo.videomodel.TodoListItem
import com.netease.android.core.log.Logger

/**
 * Passes the shared diffCallback to the ListAdapter base and hands its own callback to every
 * holder it creates.
 */
class TodoAdapter(private val callback: TodoItemCallback) : ListAdapter<TodoListItem, TodoAdapter.ItemHolder>(diffCallback) {
    companion object {
        val diffCallback: DiffUtil.ItemCallback<TodoListItem> = object : DiffUtil.ItemCallback<TodoListItem>() {
            override fun areItemsTheSame(oldItem: TodoListItem, newItem: TodoListItem): Boolean {
                if (oldItem.type() != newItem.type()) {
                    return false
                }
                if (oldItem is TodoItemWrapper && newItem is TodoItemWrapper) {
                    return oldItem.todoItem.todoId == newItem.todoItem.todoId
                }
                return true
            }

            override fun areContentsTheSame(oldItem: TodoListItem, newItem: TodoListItem): Boolean {
                // Only these fields are compared, so a change limited to other fields does not
                // rebind the row.
                if (oldItem is TodoItemWrapper && newItem is TodoItemWrapper) {
                    return (oldItem.todoItem.status == newItem.todoItem.status
                            && oldItem.bgType == newItem.bgType
                            && oldItem.creatorName == newItem.creatorName
                            && oldItem.todoItem.userType == newItem.todoItem.userType
                            && oldItem.todoItem.title == newItem.todoItem.title
                            && oldItem.todoItem.deadline == newItem.todoItem.deadline
                            && oldItem.todoItem.overdue == newItem.todoItem.overdue
                            && oldItem.todoItem.total == newItem.todoItem.total

                            && oldItem.todoItem.completed == newItem.todoItem.completed
                            )
                } else if (oldItem is Section && newItem is Section) {
                    // Headers are compared only on collapse and count, so a header is rebound only
                    // when one of these two changes.
                    return oldItem.collapse == newItem.collapse && oldItem.count == newItem.count
                } else if (oldItem is FooterState && newItem is FooterState) {
                    // Footers are compared with equals().
                    return oldItem == newItem
                }
                // Dividers, and any other pair that gets this far, always count as unchanged and
                // are never rebound by a diff.
                return true
            }

            // DiffUtil calls this only for pairs that are the same item but have changed contents.
            // The object it returns reaches the payload overload of onBindViewHolder as
            // payloads[0].
            override fun getChangePayload(oldItem: TodoListItem, newItem: TodoListItem): Any? {
                if (oldItem is TodoItemWrapper && newItem is TodoItemWrapper) {
                    // Status 0 is reported as 4, any other status as 3
                    val newStatus = when (newItem.todoItem.status) {
                        0 -> 4
                        else -> 3
                    }
                    return TodoUpdateEvent(newItem.todoItem.todoId ?: 0L, newStatus)
                } else if (oldItem is Section && newItem is Section) {
                    return newItem
                }
                // Footers and other items get the base result, which is null, so they are rebound
                // through the full bind instead.
                return super.getChangePayload(oldItem, newItem)
            }
        }
    }

    abstract class ItemHolder(root: View) : RecyclerView.ViewHolder(root) {
        /**
         * Receives the item at the adapter position. Each subclass casts it to the type that
         * onCreateViewHolder matched it to.
         */
        abstract fun bind(data: TodoListItem, position: Int)
    }

    /**
     * Holds the plain spacer view built in onCreateViewHolder, so there is nothing to bind.
     */
    class DividerHolder(divider: View) : ItemHolder(divider) {
        override fun bind(data: TodoListItem, position: Int) {
        }
    }

    class FooterHolder(private val binding: TodoListFooterBinding, private val callback: TodoItemCallback) : ItemHolder(binding.root) {
        override fun bind(data: TodoListItem, position: Int) {
            data as FooterState
            // Clears the listener first, so a reused footer that once showed "load more" cannot be
            // clicked once it shows "no more".
            binding.root.setOnClickListener(null)
            if (data.loading) {
                binding.progressCircular.autoVisibility(true)
                binding.stateTip.autoVisibility(false, true)
            } else {
                binding.progressCircular.autoVisibility(false, true)
                binding.stateTip.autoVisibility(true)
                if (data.hasMore) {
                    // Only a footer with more data to load is clickable. The click hands the
                    // FooterState itself to the callback.
                    binding.root.setOnClickListener { callback.onListItemClick(data) }
                    binding.stateTip.setText(getString(R.string.task__load_more))
                    binding.stateTip.setTextColor(getColor(R.color.color_brand_6))
                } else {
                    binding.stateTip.setText(getString(R.string.task__no_more))
                    binding.stateTip.setTextColor(getColor(R.color.c_A8AAAD))
                }
            }
        }
    }

    class SectionHolder(private val binding: TodoItemSectionLayoutBinding, private val callback: TodoItemCallback) : ItemHolder(binding.root) {
        override fun bind(data: TodoListItem, position: Int) {
            data as Section
            // The whole header row is clickable and passes the Section to the callback.
            binding.root.setOnClickListener { callback.onListItemClick(data) }
            binding.name.setText(
                    when (data.type) {
                        1 -> {
                            getString(R.string.task__section_overdue)
                        }
                        2 -> {
                            getString(R.string.task__section_normal)
                        }
                        else -> {
                            getString(R.string.task__section_normal)
                        }
                    }
            )
            binding.count.setText(data.count.toString())
            // Only the type 1 count is drawn in the error color.
            if (data.type != 1) {
                binding.count.setTextColor(getColor(R.color.color_text_5))
            } else {
                binding.count.setTextColor(getColor(R.color.color_error_6))
            }

            // Rotates the arrow over 200 ms to -90° when collapsed and back to 0° when expanded.
            // It runs on every bind, including payload rebinds.
            binding.arrow.animate().setDuration(200).rotation(if (data.collapse) -90f else 0f).start()

            // A collapsed header gets all corners rounded. An expanded one gets only its top
            // corners rounded.
            if (data.collapse) {
                binding.root.setBackgroundResource(R.drawable.common_bg_round_8_white)
            } else {
                binding.root.setBackgroundResource(R.drawable.common_bg_top_round_white_8)
            }
        }
    }

    class TodoHolder(private val binding: TodoItemBinding, private val callback: TodoItemCallback) : ItemHolder(binding.root) {
        override fun bind(data: TodoListItem, position: Int) {
            data as TodoItemWrapper
            val item = data.todoItem
            val status = item.statusOfTaskInList()
            // Statuses 1 and 2 from statusOfTaskInList both count as done for the checkbox and the
            // strike-through.
            var isDone = (status == 2 || status == 1)

            binding.root.setOnClickListener {
                callback.onListItemClick(data)
            }
            binding.todoName.setText(
                    if (!TextUtils.isEmpty(item.title)) {
                        item.title
                    } else {
                        getString(R.string.task__list_no_title)
                    }
            )
            // User type 4 may not change the status
            if (data.todoItem.userType != 4) {
                // The box is flipped here only when onTodoStatusClick returns true. When it
                // returns false, the box keeps its state.
                binding.checkBox.setOnClickListener {
                    val result = callback.onTodoStatusClick(data)
                    Logger.d("onTodoStatusClick $result")
                    if (result) {
                        binding.checkBox.isChecked = !binding.checkBox.isChecked
                    }
                }
                // The checked state is rewritten from isDone on every bind, so a reused holder
                // never keeps the previous row's state.
                if (isDone)
                    binding.checkBox.isChecked = true
                else
                    binding.checkBox.isChecked = false
            } else {
                // Set before disable(), because setting the checked state makes the box active again.
                binding.checkBox.isChecked = isDone
                binding.checkBox.disable()
                // Removes any listener left from an earlier bind of this reused holder.
                binding.checkBox.setOnClickListener(null)
            }

            if (isDone) {
                // Assigning the flags replaces them all, so rows that are not done lose the
                // strike-through. Anti-aliasing is kept in both cases.
                binding.todoName.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            } else {
                binding.todoName.paint.flags = Paint.ANTI_ALIAS_FLAG
            }
            val deadline = TodoDetail.getDeadlineFormatString(item.deadline, item.type)
            binding.deadLine.setText(deadline)
            // needMarkOverdue alone decides whether the deadline is drawn in the error color.
            if (item.needMarkOverdue()) {
                binding.deadLine.setTextColor(getColor(R.color.color_error_6))
            } else {
                binding.deadLine.setTextColor(getColor(R.color.color_text_3))
            }

            // Only the first element of the pair from getProgress is used, as the progress text.
            val progress = TodoDetail.getProgress(data).first
            var desc = progress as String
            // The " | " separator is added only when both texts exist. A progress text P next to a
            // deadline becomes " | P", and stays P when there is no deadline.
            if (deadline.isNotEmpty() && desc.isNotEmpty()) {
                desc = " | $desc"
            }
            // Passes creatorName, or an empty string when it is null, to toBold along with the
            // text.
            binding.progress.setText(
                    desc.toBold(data.creatorName ?: "", Color.BLACK, 0)
            )
            // The group is hidden only when both the deadline text and the progress text are
            // empty.
            if (desc.isEmpty() && deadline.isEmpty()) {
                binding.group.visibility = View.GONE
            } else {
                binding.group.visibility = View.VISIBLE
            }

            // 0: middle of a section, -1: top of a section, otherwise bottom
            if (data.bgType == 0) {
                binding.root.setBackgroundResource(R.color.white)
            } else if (data.bgType == -1) {
                binding.root.setBackgroundResource(R.drawable.common_bg_top_round_white_8)
            } else {
                binding.root.setBackgroundResource(R.drawable.common_bg_bottom_round_white_8)
            }
        }
    }

    /**
     * viewType comes from getItemViewType, which is item.type(). The casts in each bind depend on
     * this mapping matching the item classes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        // 1, 2: section headers, 3: divider, 5: footer, otherwise a todo item
        return when (viewType) {
            1, 2 -> SectionHolder(TodoItemSectionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false), callback)
            // The spacer is built in code as a full-width view 8 dp tall, with no layout inflated.
            3 -> DividerHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8.dp2px()) })
            5 -> FooterHolder(TodoListFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false), callback)
            else -> TodoHolder(TodoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), callback)
        }
    }

    /**
     * Only payloads[0] is inspected. If it does not match the holder's class, nothing is rebound
     * for this position.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            if (payloads[0] is TodoUpdateEvent && holder is TodoHolder) {
                holder.bind(getItem(position), position)
            }
            if (payloads[0] is Section && holder is SectionHolder) {
                holder.bind(getItem(position), position)
            }
            if (payloads[0] is TodoItemWrapper && holder is TodoHolder) {
                holder.bind(payloads[0] as TodoListItem, position)
            }
        } else {
            // An empty payload list falls back to a full bind.
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun getItemViewType(position: Int): Int {
        // The item's type() serves directly as the view type that onCreateViewHolder switches on.
        return getItem(position).type()
    }
}
