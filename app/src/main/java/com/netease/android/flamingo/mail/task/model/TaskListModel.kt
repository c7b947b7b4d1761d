package com.netease.android.flamingo.mail.task.model

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.model.TaskItem

data class TaskListModel(
    var size: Int?,
    var todoList: MutableList<TaskItem>?,
    var todoToMails: MutableList<TodoToMailsItem>?,
    var hasNextPage: Int?,
) : BaseModel {

    fun merge(taskListModel: TaskListModel) {
        // Null sizes count as zero, so 10 merged with null stays 10.
        size = (size ?: 0) + (taskListModel.size ?: 0)
        val taskItems = mutableListOf<TaskItem>()
        if (todoList?.isNotEmpty() == true) {
            taskItems.addAll(todoList!!)
        }
        if (taskListModel.todoList?.isNotEmpty() == true) {
            taskItems.addAll(taskListModel.todoList!!)
        }
        todoList = taskItems

        val todoToMailsItems = mutableListOf<TodoToMailsItem>()
        if (todoToMails?.isNotEmpty() == true) {
            todoToMailsItems.addAll(todoToMails!!)
        }
        if (taskListModel.todoToMails?.isNotEmpty() == true) {
            todoToMailsItems.addAll(taskListModel.todoToMails!!)
        }
        todoToMails = todoToMailsItems
        // Taken from the merged page rather than combined, so the last page merged decides.
        hasNextPage = taskListModel.hasNextPage

    }
}
