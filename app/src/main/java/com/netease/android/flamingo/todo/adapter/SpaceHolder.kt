/*
 * Supplies the detail list's footer row as a DetailHolder whose bind ignores every argument, so
 * the row only takes up layout space.
 */
package com.netease.android.flamingo.todo.adapter

import com.netease.android.flamingo.todo.databinding.TaskDetailFooterBinding

/**
 * 任务详情列表底部的留白项，没有数据可绑定
 */
class SpaceHolder constructor(binding: TaskDetailFooterBinding) : DetailHolder(binding.root) {

    override fun bind(data: TodoDetailItem, position: Int, createMode: Boolean, editMode: Boolean) {
    }
}
