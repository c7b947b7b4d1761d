package com.netease.android.flamingo.todo.network.bean

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.model.TodoItem

data class TodoListBean(
        val size: Int,
        val todo_list: List<TodoItem>
) : BaseModel
