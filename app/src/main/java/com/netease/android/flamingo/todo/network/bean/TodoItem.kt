/*
 * Describes one to-do as received from the server, putting its source, status, reminder, deadline,
 * counters, executors, linked mail and followers into a single immutable value. Gson annotations
 * tie each property to its JSON key, and the class is marked as a BaseModel.
 */
package com.netease.android.flamingo.todo.network.bean

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.model.MailInfoOfTask
import com.netease.android.flamingo.common.model.TaskExecutor

data class TodoItem(
    /**
     * 待办ID
     */
    @SerializedName("todo_id")
    val todoId: Long?,

    /**
     * 响应：待办名称
     */
    val title: String?,

    /**
     * 响应：待办内容
     */
    val content: String?,

    /**
     * 响应：待办来源类型
     */
    @SerializedName("source_type")
    val sourceType: Int?,

    /**
     * 待办来源内容
     */
    @SerializedName("source_content")
    val sourceContent: String?,

    /**
     * 待办来源ID
     */
    @SerializedName("source_id")
    val sourceId: String?,
    @SerializedName("source_ext")
    val sourceExt: String?,

    /**
     * 响应：待办来源链接
     */
    @SerializedName("source_url")
    val sourceUrl: String?,

    /**
     * 响应：待办状态
     */
    val status: Int?,

    /**
     * 响应：待办类型
     */
    val type: Int?,

    /**
     * 响应：待办提醒时间
     */
    @SerializedName("alert_time")
    val alertTime: Int?,

    /**
     * 响应：待办提醒时间戳
     */
    @SerializedName("alert_at")
    val alertAt: Long?,

    /**
     * 响应：待办日期
     */
    val deadline: Long?,

    /**
     * 响应：待办创建时间
     */
    @SerializedName("create_at")
    val createAt: Long,

    /**
     * 响应：待办创建人ID
     */
    @SerializedName("created_by")
    val creatorId: String,

    /**
     * 响应：待办计数的总数
     */
    val total: Int?,

    /**
     * 响应：待办计数的已完成
     */
    val completed: Int?,

    /**
     * 响应：待办是否过期
     */
    val overdue: Boolean = false,

    /**
     * 响应：是否是提醒
     */
    val alert: Boolean = false,

    /**
     * 响应：待办的执行人信息列表
     */
    @SerializedName("executor_list")
    val executors: List<TaskExecutor>?,

    /**
     * 响应：待办对应的邮件信息列表
     */
    val mailInfos: List<MailInfoOfTask>?,

    /**
     * 响应: 关注者列表
     */
    val focusList: List<String>? = null,

    /**
     * 响应：执行人还是关注人
     */
    val userType: Int?,

    /**
     * 响应：任务类型
     */
    val taskType: Int?
) : BaseModel
