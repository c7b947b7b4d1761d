/*
 * Provides a function object matching the send-error view handler signature; its invoke ignores
 * all three arguments and returns Unit.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

/**
 * 空的错误视图操作
 * 用于接口回调的空实现
 */
private object NoOpErrorHandler8 : (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorInfo: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        sendErrorView: SendErrorView
    ) {
        // 空实现，什么都不做
    }
}
