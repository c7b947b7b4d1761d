/*
 * Lists executors in a RecyclerView. It diffs rows by account id and makes an ExecutorHolder for
 * each row, which passes row taps to the callback given here.
 */
package com.netease.android.flamingo.task

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.flamingo.common.ui.ListAdapter
import com.netease.android.flamingo.todo.databinding.TaskExecutorItemBinding
import com.netease.android.flamingo.todo.videomodel.TodoExecutor

class ExecutorAdapter(
    private val callback: (TodoExecutor) -> Unit
) : ListAdapter<TodoExecutor, DetailHolder>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<TodoExecutor>() {
            // Rows count as the same item when the account ids match, so a changed executor is
            // updated in place rather than removed and reinserted.
            override fun areItemsTheSame(oldItem: TodoExecutor, newItem: TodoExecutor): Boolean {
                return oldItem.contact.qiyeAccountId == newItem.contact.qiyeAccountId
            }

            override fun areContentsTheSame(oldItem: TodoExecutor, newItem: TodoExecutor): Boolean {
                // Any difference found by equals makes the row rebind.
                return oldItem == newItem
            }
        }
    }


    override fun onBindViewHolder(holder: DetailHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailHolder {
        // Inflated with attachToRoot false, since RecyclerView attaches the view itself.
        return ExecutorHolder(parent.context, callback, TaskExecutorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
