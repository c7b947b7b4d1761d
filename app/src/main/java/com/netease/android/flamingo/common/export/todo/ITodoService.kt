package com.netease.android.flamingo.common.export.todo

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.netease.android.flamingo.common.model.TaskItem

/**
 * Implementations are looked up at runtime as providers rather than constructed directly.
 */
interface ITodoService : IProvider {

    fun getTaskCardClass(): Class<out Any>

    fun getDeadlineDescription(task: Task): String

    /**
     * create text todo
     */
    fun createTextTodo(context: Context, text: String? = null)

    /**
     * create mail todo
     */
    fun createMailTodo(context: Context, mailId: String, subject: String, content: String, deadline: String)

    /**
     * Backs the top-level formatTaskDeadline helper.
     */
    fun formatTaskDeadline(item: TaskItem): String

    /**
     * 点击待办进行预览
     */
    fun viewTodo(context: Context, todoId: Long)

    /**
     * 标记便签待办的状态
     * @param todoId 待办ID
     * @param status 待办状态
     */
    fun markTextTodoStatus(todoId: Long, status: Int, callback: Callback)

    fun markMailTodoStatus(mailId: String, status: Int, callback: Callback)

    /**
     * 点击邮件待办进行预览
     */
    fun viewMailTodo(context: Context, mailId: String)
}
