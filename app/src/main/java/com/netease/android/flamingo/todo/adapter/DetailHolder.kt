package com.netease.android.flamingo.todo.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 任务详情列表的RecyclerView中的ViewHolder基类
 */
abstract class DetailHolder constructor(root: View) : RecyclerView.ViewHolder(root) {

    /**
     * Both mode flags default to false, so a caller that passes neither binds the row as read-only
     * detail.
     */
    abstract fun bind(
        data: TodoDetailItem,
        position: Int,
        createMode: Boolean = false,
        editMode: Boolean = false
    )

    /**
     * An empty hook: only holders that override it react when their view is attached.
     */
    open fun onViewAttachedToWindow() {}

}
