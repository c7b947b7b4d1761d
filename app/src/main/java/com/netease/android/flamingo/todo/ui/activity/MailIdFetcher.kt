package com.netease.android.flamingo.todo.ui.activity

import com.netease.android.flamingo.common.export.mail.MailCheckService
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 检查待办来源邮件是否存在
 */
suspend fun fetchMailId(todoDetailModel: TodoDetailModel): String? {
    ARouter.getInstance()
    // Asks MailCheckService whether the source mail, keyed by sourceExt and sourceId, exists.
    return ARouter.getInstance().navigation(MailCheckService::class.java).checkMessageExist(
        todoDetailModel.sourceExt ?: "",
        todoDetailModel.sourceId ?: ""
    )
}
