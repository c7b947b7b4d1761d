package com.netease.android.flamingo.todo.data

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class TodoItem(
    @SerializedName("todo_id")
    val todoId: Long?,
    val title: String?,
    val content: String?,
    // 可不传递
    @SerializedName("source_type")
    val sourceType: Int?,
    // 可不传递
    @SerializedName("source_content")
    val sourceContent: String?,
    @SerializedName("source_id")
    val sourceId: String?,
    /**
     * 待办状态，0-进行中，1-已完成
     */
    val status: Int?,
    /**
     * 待办类型，0-个人，1-团队
     */
    val type: Int?,
    /**
     * 提前提醒时间，choose=0或者不传递表示无提醒，-1表示准时提醒，>0表示 create_at- alert_time
     */
    @SerializedName("alert_time")
    val alertTime: Int?,
    /**
     * 提醒时间毫秒数
     */
    @SerializedName("alert_at")
    val alertAt: Long?,
    /**
     * 时间戳，0表示无截止时间,个人待办：仅待办创建人能够修改截止时间或完成待办，团队待办：任意时间可以修改截止时间，只有待办创建人&执行人可以标记完成
     */
    val deadline: Long?,
    @SerializedName("create_at")
    val createAt: Long,
    /**
     * 个人待办：仅待办创建人能够修改截止时间或完成待办，团队待办：任意时间可以修改截止时间，以及标记完成待办
     */
    @SerializedName("created_by")
    val creatorId: String?,
    /**
     * 待办总事项数量
     */
    val total: Int?,
    /**
     * 待办已经完成的事项数量
     */
    val completed: Int?,
    @SerializedName("executor_list")
    val executors: List<Executor>?
) : BaseModel {

    /**
     * True only when completed is present and equals total; completed=3 with total=3 gives true,
     * and completed=null gives false.
     */
    fun allDone(): Boolean {
        return completed != null && completed == total
    }

    fun finished(): Boolean {
        return status != null && status == TodoStatus.DONE
    }

    fun hasExecutor(): Boolean {
        return executors?.isNotEmpty() == true
    }

    fun hasUnfinishedExecutor(): Boolean {
        // hasExecutor() has already proved executors is non-null, so the !! cannot throw; one
        // executor still at DOING makes the result true.
        return hasExecutor() && executors!!.any { it.status == TodoStatus.DOING }
    }
}
