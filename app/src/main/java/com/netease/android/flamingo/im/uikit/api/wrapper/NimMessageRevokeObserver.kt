/*
 * Skips a notification that is null or carries no message; otherwise passes the message and the
 * revoking account to MessageHelper.onRevokeMessage.
 */
package com.netease.android.flamingo.im.uikit.api.wrapper

import com.netease.android.flamingo.im.uikit.business.session.helper.MessageHelper
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification

/**
 * Puts a revoke tip in place of each revoked message.
 */
class NimMessageRevokeObserver : Observer<RevokeMsgNotification> {
    override fun onEvent(notification: RevokeMsgNotification?) {
        val message = notification?.message ?: return
        MessageHelper.onRevokeMessage(message, notification.revokeAccount)
    }
}
