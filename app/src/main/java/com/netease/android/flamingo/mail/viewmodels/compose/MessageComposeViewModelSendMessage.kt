/*
 * Sends a composed mail along one of three paths and emits the repository's Resource into the
 * LiveData scope: a to-do task mail when a task is given, a praise-medal mail when a commend model
 * is given, and otherwise a plain mail send. Both special paths wrap the attrs in a
 * ComposeMailPostModel with tracing on and no delay, while the plain path hands the raw attrs and
 * the receiver list straight to the mail repository.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import androidx.lifecycle.LiveDataScope
import com.google.gson.JsonElement
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.todo.Task
import com.netease.android.flamingo.mail.data.model.post.ComposeMailAttrs
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModel
import com.netease.android.flamingo.mail.data.model.post.SendActionType
import com.netease.android.flamingo.mail.data.model.post.SendMailType
import com.netease.android.flamingo.mail.medal.CommendModel
import com.netease.android.flamingo.mail.task.http.TaskMailApi

internal suspend fun LiveDataScope<Resource<JsonElement>>.sendMessage(
    task: Task?,
    action: SendActionType,
    mailPostModel: ComposeMailAttrs,
    sendMailType: SendMailType,
    viewmodel: MessageComposeViewModel,
    commendModel: CommendModel?,
    noticeSenderReceivers: List<String>
) {
    // A non-null task wins even when commendModel is also set, so the medal path is reached only
    // when task is null.
    if (task != null) {
        // 发送待办邮件
        // 构建待办邮件的请求体
        val model = ComposeMailPostModel(action.action, mailPostModel, mailPostModel.id)
        model.mailTrace = true
        model.delayTime = 0

        // An empty list leaves the model's own noticeSenderReceivers value as it was instead of
        // overwriting it.
        if (noticeSenderReceivers.isNotEmpty()) {
            model.noticeSenderReceivers = noticeSenderReceivers
        }

        val body = TaskMailApi.MailTaskPostBody(sendMailType.toString(), model, task)
        emit(viewmodel.taskMailRepo.createTaskMail(body))
    } else if (commendModel != null) {
        // 发送圈红事件勋章邮件时调用此接口
        val model = ComposeMailPostModel(action.action, mailPostModel, mailPostModel.id)
        model.mailTrace = true
        model.delayTime = 0

        if (noticeSenderReceivers.isNotEmpty()) {
            model.noticeSenderReceivers = noticeSenderReceivers
        }

        emit(
            viewmodel.medalRepo.sendMessageWithPraise(
                sendMailType.toString(),
                model,
                commendModel
            )
        )
    } else {
        emit(
            viewmodel.mailRepository.sendMessage(
                sendMailType,
                action,
                mailPostModel,
                noticeSenderReceivers
            )
        )
    }
}
