package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

/**
 * 会话内邮件详情
 */
data class ThreadMessageDetails(
    //会话内邮件摘要列表
    val messageList: List<MessageListModel>?,
    //会话内其中一封邮件详情model
    val messageDetails: MailDetailsModel?
) : BaseModel
