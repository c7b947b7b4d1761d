/*
 * Holds one page of task results: its size, the tasks, and an Int flag for further pages.
 */
package com.netease.android.flamingo.todo.network.bean

import com.netease.android.flamingo.common.model.TaskItem

class TaskListBean(
    /**
     * 返回：返回的数据条数
     */
    val size: Int? = 0,

    /**
     * 返回：任务列表
     */
    val todoList: List<TaskItem>? = listOf(),

    /**
     * 返回：是否还有下一页
     */
    val hasNextPage: Int? = 0
)
