package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

/**
 * 会话列表邮件详情数据
 */
data class ThreadsMessageListModel(
    val readMessages: ThreadMessageDetails?,
    val getThreadMessageInfos: ThreadMessageInfos?
) : BaseModel
