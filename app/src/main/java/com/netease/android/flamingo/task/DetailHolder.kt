/*
 * Base view holder whose subclasses fill a row from one executor and its position.
 */
package com.netease.android.flamingo.task

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.flamingo.todo.videomodel.TodoExecutor

abstract class DetailHolder(root: View) : RecyclerView.ViewHolder(root) {
    abstract fun bind(executor: TodoExecutor, position: Int)
}
