package com.netease.android.flamingo.todo.ui.activity

import com.netease.android.flamingo.common.export.mail.MailCheckService
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel

/**
 * 检查待办来源邮件是否存在
 */
suspend fun fetchMailId(todoDetailModel: TodoDetailModel): String? {
    q.a.c()
    // Asks MailCheckService whether the source mail, keyed by sourceExt and sourceId, exists.
    return q.a.e(MailCheckService::class.java).checkMessageExist(
        todoDetailModel.sourceExt,
        todoDetailModel.sourceId
    )
}
