package com.netease.android.flamingo.mail.task.model

import com.netease.android.flamingo.mail.data.model.MessageListModel

/**
 * All fields but noMore are nullable; noMore defaults to false when omitted.
 */
data class TaskListObserveModel(
    // 进行中的总条数
    val inProgressTaskTotalCount: Int?,
    // 邮件的详情数据
    val mailDetailList: List<MessageListModel>?,
    // 待办和邮件 id 的映射关系
    val midToTaskIdMap: Map<String, Long>?,
    // 当前页码
    val currentPage: Int?,
    val noMore: Boolean = false
)
