package com.netease.android.flamingo.todo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.netease.android.flamingo.common.event.TodoUpdateEvent
import com.netease.android.flamingo.common.ui.ListAdapter
import com.netease.android.flamingo.todo.databinding.TaskDetailFooterBinding
import com.netease.android.flamingo.todo.databinding.TodoItemContactListBinding
import com.netease.android.flamingo.todo.databinding.TodoItemDetailInfoBinding
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel

class TodoDetailAdapter(private val callback: DetailCallback) :
    ListAdapter<TodoDetailItem, DetailHolder>(diffCallback) {

    /**
     * Passed to every holder bind; setting it does not rebind anything by itself, so rows only see
     * a new value on a later bind such as the next submitData.
     */
    var createMode = false

    var editMode = false

    /**
     * Set when the first DetailInfoHolder in create mode opens its input panel and never reset
     * here, so the panel opens at most once per adapter.
     */
    private var hasShowInput = false

    companion object {
        // 为 true 时执行人条目始终视为内容已变化
        var forceRefresh: Boolean = false
        val diffCallback = object : DiffUtil.ItemCallback<TodoDetailItem>() {
            override fun areItemsTheSame(oldItem: TodoDetailItem, newItem: TodoDetailItem): Boolean {
                // Rows of different types never match; two executors match only on the same
                // qiyeAccountId, and any two info rows or two space rows count as the same row.
                return if (oldItem.type() == newItem.type()) {
                    if (oldItem is TodoDetailItem.DetailExecutor && newItem is TodoDetailItem.DetailExecutor) {
                        oldItem.todoExecutor.contact.qiyeAccountId ==
                                newItem.todoExecutor.contact.qiyeAccountId
                    } else true
                } else false
            }

            override fun areContentsTheSame(oldItem: TodoDetailItem, newItem: TodoDetailItem): Boolean {
                // Executor rows are unchanged only when the status matches and forceRefresh is
                // off; the else branch reports any pair involving DetailInfo as changed, so the
                // info row always rebinds, while space rows stay unchanged.
                return if (oldItem is TodoDetailItem.DetailExecutor && newItem is TodoDetailItem.DetailExecutor) {
                    oldItem.status == newItem.status && !forceRefresh
                } else {
                    oldItem !is TodoDetailItem.DetailInfo && newItem !is TodoDetailItem.DetailInfo
                }
            }

            override fun getChangePayload(oldItem: TodoDetailItem, newItem: TodoDetailItem): Any? {
                if (oldItem is TodoDetailItem.DetailExecutor && newItem is TodoDetailItem.DetailExecutor) {
                    if (oldItem.status != newItem.status) {
                        val event = TodoUpdateEvent(
                            -1,
                            if (newItem.status == 0) 4 else 3
                        )
                        return event
                    }
                }
                return super.getChangePayload(oldItem, newItem)
            }
        }
    }

    fun submitData(todoDetailModel: TodoDetailModel) {
        val list = ArrayList<TodoDetailItem>()
        val item = TodoDetailItem.DetailInfo(todoDetailModel)
        list.add(item)
        // A missing executor status becomes 0, and only the final executor gets lastItem true;
        // three executors yield false, false, true.
        val executorList =
            todoDetailModel.executorList.mapIndexed { index, executor ->
                TodoDetailItem.DetailExecutor(
                    executor,
                    executor.executor.status ?: 0,
                    index == todoDetailModel.executorList.size - 1
                )
            }
        list.addAll(executorList)
        list.add(TodoDetailItem.Space)
        // Once the diff is committed every row is rebound in full, including rows the diff judged
        // unchanged, so the current createMode and editMode reach all holders.
        submitList(list) {
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailHolder {
        return when (viewType) {
            TodoDetailItem.DETAIL -> {
                DetailInfoHolder(
                    parent.context,
                    callback,
                    TodoItemDetailInfoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            TodoDetailItem.EXECUTOR -> {
                ExecutorHolder(
                    parent.context, callback, TodoItemContactListBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            TodoDetailItem.SPACE -> {
                SpaceHolder(
                    TaskDetailFooterBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> {
                // Unknown view types fall back to an executor row.
                ExecutorHolder(
                    parent.context, callback, TodoItemContactListBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onViewAttachedToWindow(holder: DetailHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow()
    }

    override fun onBindViewHolder(holder: DetailHolder, position: Int) {
        holder.bind(getItem(position), position, createMode, editMode)
    }

    override fun onBindViewHolder(holder: DetailHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // Only the first payload is inspected; a payload of another type, or one reaching a
            // non-executor holder, causes no rebinding at all.
            if (payloads[0] is TodoUpdateEvent) {
                if (holder is ExecutorHolder) {
                    holder.bindTodoUpdateEvent(createMode, editMode, payloads[0] as TodoUpdateEvent)
                }
            }
        } else {
            holder.bind(getItem(position), position, createMode, editMode)
            if (createMode && !hasShowInput) {
                if (holder is DetailInfoHolder) {
                    hasShowInput = true
                    // 创建模式下首次绑定时弹出输入面板
                    holder.showInputPanel(getItem(position))
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type()
    }
}
