/*
 * One to-do filter entry: a status code with its display name, total count and nullable overdue
 * and in-progress counts.
 */
package com.netease.android.flamingo.todo.network.bean

import com.netease.android.core.model.BaseModel

data class TodoListFilterItem(
    /**
     * 待办状态
     */
    val status: Int = 0,

    /**
     * 待办status对应的title
     */
    val name: String,

    /**
     * 待办status对应的计数
     */
    val count: Int = 0,

    /**
     * 逾期
     */
    val overCount: Int? = 0,

    /**
     * 进行中
     */
    val inCount: Int? = 0,
) : BaseModel
