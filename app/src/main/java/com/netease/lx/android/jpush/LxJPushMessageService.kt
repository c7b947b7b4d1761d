/*
 * Receives JPush SDK callbacks and passes them to app code. Alias results are logged through
 * LinkTracker and may be retried, while connection and registration events are only logged.
 * Arrived notifications are reported to JPush with their id and extras, and opened ones are routed
 * by PushNavigation. retTryCount is the only state, shared by all alias callbacks on one service
 * instance.
 */
package com.netease.lx.android.jpush

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService
import com.liulishuo.okdownload.OkDownloadProvider
import com.netease.android.core.AppContext
import com.netease.android.core.log.LinkTracker

class LxJPushMessageService : JPushMessageService() {

    /**
     * Counts back-to-back 6002 results and resets on any other code. After ten retries it stays at
     * 10, so no further retry happens until a different code arrives.
     */
    private var retTryCount = 0
    override fun onAliasOperatorResult(context: Context?, message: JPushMessage?) {
        super.onAliasOperatorResult(context, message)
        if(message != null) {
            // The registration id is read from AppContext.application, not from the context
            // argument, which may be null.
            LinkTracker.track("push", "setAlias alias id is ${message.alias},rid ${JPushInterface.getRegistrationID(AppContext.application)} code ${message.errorCode}")
            // On error code 6002 the alias is set again, at most 10 times in a row
            if(message.errorCode == 6002) {
                if(retTryCount < 10) {
                    JPush.setAlias(message.alias)
                    retTryCount++
                }
            } else {
                retTryCount = 0
            }
        }
    }

    override fun onConnected(context: Context?, connected: Boolean) {
        super.onConnected(context, connected)
        LinkTracker.track("push", "onConnected $connected")
    }
    override fun onRegister(context: Context?, rid: String?) {
        super.onRegister(context, rid)
        LinkTracker.track("push", "register success rid $rid")
    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageArrived(context, notificationMessage)
        notificationMessage?.let {
            JPush.notifyMessageArrived(it.msgId, it.notificationExtras)
        }
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        // When message is null, null extras are passed on.
        PushNavigation.handlePush(message?.notificationExtras)
    }

    // Removes the notification channels created by the JPush SDK
    private fun deleteJPushChannel() {
        // Notification channels exist only from API 26 (O).
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        with(OkDownloadProvider.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?){
            val list = arrayListOf("JPush_2_0","JPush_3_7")
            // An exception from either call ends the loop silently, so later ids in the list are
            // skipped.
            try {
                list.forEach {
                    if(this?.getNotificationChannel(it) != null){
                        this.deleteNotificationChannel(it)
                    }
                }
            }catch (e: Exception){}

        }
    }
}
