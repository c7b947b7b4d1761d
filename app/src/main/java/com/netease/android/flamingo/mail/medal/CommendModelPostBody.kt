package com.netease.android.flamingo.mail.medal

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModel

/**
 * 邮件发送引入了勋章信息的实体
 */
data class CommendModelPostBody(
    val from: String,
    val compose: ComposeMailPostModel,
    val praiseLetter: CommendModelWithMedalID,
) : BaseModel
