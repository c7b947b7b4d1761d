/*
 * Receives NIM custom notifications and turns them into app actions. It also sends notifications
 * addressed to the user's own account, so the same account's other online clients can mirror
 * status changes. Every payload is a JSON envelope, CustomSyncNotification, whose data field is
 * itself a JSON string. The observer parses the envelope first, then parses data into the type
 * chosen by subType, and posts events on LiveEventBus keys, calls LaterDealHelper or starts a
 * contact sync. The send methods build the same envelope with the subType strings the observer
 * matches, so those strings must stay identical on both sides.
 */
package com.netease.android.flamingo.im.utils

import android.util.Log

import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.im.bean.ContactSyncNotificationData
import com.netease.android.flamingo.im.bean.CustomSyncNotification
import com.netease.android.flamingo.im.bean.LaterDealResult
import com.netease.android.flamingo.im.bean.customnotification.ImgTxtMixBtnModuleSyncNotificationData
import com.netease.android.flamingo.im.bean.customnotification.MailMsgChangeNotificationData
import com.netease.android.flamingo.im.bean.customnotification.Template2SyncNotificationData
import com.netease.android.flamingo.im.event.ImgTxtMixBtnModuleSyncEvent
import com.netease.android.flamingo.im.event.KickMember
import com.netease.android.flamingo.im.event.KickMemberEvent
import com.netease.android.flamingo.im.event.MailMsgChangeEvent
import com.netease.android.flamingo.im.event.Template2SyncEvent
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification

import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 发送和接收自定义通知消息
 *
 */
object CustomNotificationManager {

    /**
     * One log tag is shared by the receive path, which logs through imLog, and the send path,
     * which logs through android.util.Log.
     */
    const val TAG = "CUSTOM_NOTIFICATION"

    /**
     * 注册自定义通知监听
     */
    fun startObserve() {
        // 云信自定义通知消息到达监听
        NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification({ message ->
            if (message.content.isNullOrEmpty()) {
                // Blank content is dropped before any logging or parsing, so empty notifications
                // leave no trace in the log.
                return@observeCustomNotification
            }
            // The raw content is logged before parsing, so messages later dropped as malformed
            // still appear in the log.
            imLog(TAG, "receive custom notification, content: ${message.content}")
            try {
                val messageString: String? = message.content
                // Envelope parse errors are logged and turned into null, so malformed JSON ends
                // handling quietly instead of reaching the outer catch.
                val customNotification: CustomSyncNotification? = try {
                    EasyJson.gson(null).fromJson<CustomSyncNotification>(
                        messageString, object : TypeToken<CustomSyncNotification>() {}.type
                    )
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
                // Handling also stops when data is null or empty, so no subtype is handled without
                // a non-empty payload string.
                if (customNotification == null ||
                    customNotification.data.isNullOrEmpty()
                ) {
                    // json 解析失败或消息内容为空
                    return@observeCustomNotification
                }
                // Unknown subtypes fall into the empty else branch and are ignored.
                // "changeBtnModuleStatus" and "changeTaskStatus" are the subtypes the send methods
                // below produce.
                when (customNotification.subType) {
                    "team_kick" -> {
                        // Each branch parses data with its own try/catch, so a malformed payload
                        // is logged and dropped without posting anything.
                        val kickMember: KickMember? = try {
                            EasyJson.gson(null).fromJson<KickMember>(
                                customNotification.data, object : TypeToken<KickMember>() {}.type
                            )
                        } catch (e: Exception) {
                            Logger.d(e)
                            null
                        }
                        if (kickMember != null) {
                            // Subscribers must listen on exactly this key string, because
                            // LiveEventBus matches channels by key name.
                            LiveEventBus.get<Any>("KEY_KICK_MEMBER").post(KickMemberEvent(kickMember))
                        }
                    }
                    "session_later" -> {
                        val data: LaterDealResult? = try {
                            EasyJson.gson(null).fromJson<LaterDealResult>(
                                customNotification.data, object : TypeToken<LaterDealResult>() {}.type
                            )
                        } catch (e: Exception) {
                            Logger.d(e)
                            null
                        }
                        if (data != null) {
                            // Later-deal results skip the event bus and go straight to
                            // LaterDealHelper.
                            LaterDealHelper.notifyLaterDealDataChange(data)
                        }
                    }
                    "mail_msg" -> {
                        val data: MailMsgChangeNotificationData? = try {
                            EasyJson.gson(null).fromJson<MailMsgChangeNotificationData>(
                                customNotification.data, object : TypeToken<MailMsgChangeNotificationData>() {}.type
                            )
                        } catch (e: Exception) {
                            Logger.d(e)
                            null
                        }
                        if (data != null) {
                            LiveEventBus.get<Any>("KEY_MAIL_MSG_CHANGE").post(MailMsgChangeEvent(data))
                        }
                    }
                    "changeBtnModuleStatus" -> {
                        val data: ImgTxtMixBtnModuleSyncNotificationData? = try {
                            EasyJson.gson(null).fromJson<ImgTxtMixBtnModuleSyncNotificationData>(
                                customNotification.data,
                                object : TypeToken<ImgTxtMixBtnModuleSyncNotificationData>() {}.type
                            )
                        } catch (e: Exception) {
                            Logger.d(e)
                            null
                        }
                        if (data != null) {
                            LiveEventBus.get<Any>("KEY_IMG_TXT_MIX_SYNC").post(ImgTxtMixBtnModuleSyncEvent(data))
                        }
                    }
                    "changeTaskStatus" -> {
                        val data: Template2SyncNotificationData? = try {
                            EasyJson.gson(null).fromJson<Template2SyncNotificationData>(
                                customNotification.data, object : TypeToken<Template2SyncNotificationData>() {}.type
                            )
                        } catch (e: Exception) {
                            Logger.d(e)
                            null
                        }
                        if (data != null) {
                            LiveEventBus.get<Any>("KEY_TEMPLATE2_SYNC").post(Template2SyncEvent(data))
                        }
                    }
                    "contact" -> {
                        // 邮件地址本同步
                        val data = EasyJson.fromJson(
                            customNotification.data,
                            ContactSyncNotificationData::class.java
                        )
                        // This branch parses without a local try/catch, so a bad contact payload
                        // throws into the outer catch. Only mode "full" starts a sync, through
                        // syncContactIncrement for the current account's email. Any other mode is
                        // ignored.
                        if (data != null
                            && data.mode.isNotEmpty()
                            && "full" == data.mode
                        ) {
                            ContactManager.syncContactIncrement(AccountManager.getEmail())
                        }
                    }
                    else -> {
                        // 其他同步消息
                    }
                }
            } catch (e: java.lang.Exception) {
                // Anything thrown while handling is printed and swallowed, so it does not leave
                // the observer callback.
                e.printStackTrace()
            }
        }, true)
    }

    /**
     * 发送同步消息（发送给自己同步状态给其他端）
     */
    fun sendImgTxtMixSyncStatus(
        data: ImgTxtMixBtnModuleSyncNotificationData
    ) {
        // A P2P notification addressed to the user's own NIM id goes to this account's other
        // clients rather than to another person.
        val notification = CustomNotification()
        notification.sessionId = IMAccountManager.yunxinId
        notification.sessionType = SessionTypeEnum.P2P
        // The payload is serialized first and embedded as a string in the envelope, matching the
        // two-step parse in startObserve.
        val content = EasyJson.toJson(data)
        notification.content =
            EasyJson.toJson(CustomSyncNotification(content, "changeBtnModuleStatus"))

        // Clients that are offline when this is sent do not receive it later, so they miss this
        // status change.
        notification.setSendToOnlineUserOnly(true)

        Log.d(TAG, "sendImgTxtMixSyncStatus, content: ${notification.content}")
        // The callback ignores code and exception, so a failed send is neither logged nor retried.
        NIMClient.getService(MsgService::class.java).sendCustomNotification(notification)
            .setCallback(object : RequestCallbackWrapper<Void>() {
                override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                }
            })
    }

    /**
     * 发送同步消息（发送给自己同步状态给其他端）
     */
    fun sendTemplate2SyncStatus(
        msgId: String,
        newStatus: String
    ) {
        val notification = CustomNotification()
        notification.sessionId = IMAccountManager.yunxinId
        notification.sessionType = SessionTypeEnum.P2P
        // It is tagged "changeTaskStatus" below, so receiving clients parse it as
        // Template2SyncNotificationData and post a Template2SyncEvent.
        val content = EasyJson.toJson(Template2SyncNotificationData(msgId, newStatus))
        notification.content = EasyJson.toJson(
            CustomSyncNotification(content, "changeTaskStatus"))

        notification.setSendToOnlineUserOnly(true)

        Log.d(TAG, "sendTemplate2SyncStatus, content: ${notification.content}")
        // As in the method above, the send result is discarded.
        NIMClient.getService(MsgService::class.java).sendCustomNotification(notification)
            .setCallback(object : RequestCallbackWrapper<Void>() {
                override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                }
            })
    }
}
