package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.model.BaseModel

/**
 * 邮箱优先级返回结果
 */
data class PriorityResponse(
    val priorities: List<PriorityInfo>?
) : BaseModel
