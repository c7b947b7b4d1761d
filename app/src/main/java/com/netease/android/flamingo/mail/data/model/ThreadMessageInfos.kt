package com.netease.android.flamingo.mail.data.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * 会话内邮件摘要列表
 */
data class ThreadMessageInfos(
    val code: String?,
    @SerializedName("var")
    val dataList: List<MessageListModel>?
) : BaseModel
