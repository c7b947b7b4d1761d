/*
 * Receives JPush notification callbacks. An arriving notification is passed by message id and
 * extras to JPush's registered listeners. An opened notification's extras go to
 * PushNavigation.handlePush for routing.
 */
package com.netease.lx.android.jpush

import android.content.Context
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

class LxJPushMessageReceiver : JPushMessageReceiver() {

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageArrived(context, notificationMessage)
        // A null message is dropped instead of dispatched.
        notificationMessage?.let {
            JPush.notifyMessageArrived(it.msgId, it.notificationExtras)
        }
    }

    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        PushNavigation.handlePush(notificationMessage?.notificationExtras)
    }
}
