/*
 * Contract for a task card view: bind a task id, then read its status and the user's type.
 */
package com.netease.android.flamingo.common.export.todo

interface ITaskCard {

    /**
     * 绑定taskId
     */
    fun bindTaskId(taskId: Long)

    /**
     * 获取任务状态
     */
    val taskStatus: Int?

    /**
     * 获取用户身份
     */
    val userType: Int?

}
