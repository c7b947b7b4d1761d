/*
 * Holds a page of wrapped to-do items together with its reported size.
 */
package com.netease.android.flamingo.todo.network.bean

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.todo.data.TodoItemWrapper

data class TodoListWrapperBean(
    val size: Int,
    val todo_list: List<TodoItemWrapper>
) : BaseModel
