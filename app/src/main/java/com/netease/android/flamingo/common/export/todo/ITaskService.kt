package com.netease.android.flamingo.common.export.todo

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.netease.android.flamingo.common.model.TaskItem

/**
 * getTaskCardClass must return a View that implements ITaskCard and has a public (Context,
 * AttributeSet, Int) constructor, because TaskCard creates it by reflection.
 */
interface ITaskService : IProvider {

    /**
     * 创建Text文本类型的任务
     */
    fun createTextTodo(
        context: Context,
        title: String? = null
    )

    /**
     * 格式化Todo的截止时间
     */
    fun formatTaskDeadline(taskItem: TaskItem): String

    /**
     * 获取截止时间
     */
    fun getDeadlineDescription(task: Task?): String

    /**
     * 获取任务卡片的类
     */
    fun getTaskCardClass(): Class<*>

    /**
     * 标记任务状态
     */
    fun markTaskStatus(todoId: Long, status: Int, taskType: Int, callback: Callback)

    /**
     * 标记Mail任务中 Todo的状态
     */
    fun markTaskMailStatus(taskId: Long, status: Int, callback: Callback)

    /**
     * 跳转为查看Todo
     */
    fun viewTodo(context: Context, todoId: Long)

}
