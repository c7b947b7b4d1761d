package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

/**
 * 邮件数目实体类
 * flag 已标记（星标）
 * priority 紧急（直达）
 */
data class MailCountBean(
    /**
     * 已标记（星标）个数
     */
    var flagCount: Int = -1,

    /**
     * 全部个数
     */
    var allCount: Int = -1,

    /**
     * 紧急个数
     */
    var priorityCount: Int = -1,

    /**
     * 未读已标记（星标）个数
     */
    var unReadCountOfFlag: Int = -1,

    /**
     * 未读全部个数
     */
    var unReadCountOfAll: Int = -1,

    /**
     * 未读紧急个数
     */
    var unReadCountOfPriority: Int = -1
) : BaseModel
