package com.netease.android.flamingo.todo.data

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.model.TaskItem
import com.netease.android.flamingo.todo.videomodel.TodoListItem

data class TodoItemWrapper(val todoItem: TaskItem, var creatorName: String?, var bgType: Int = 0) :
    BaseModel, TodoListItem {

    override fun type(): Int {
        return 4
    }
}
