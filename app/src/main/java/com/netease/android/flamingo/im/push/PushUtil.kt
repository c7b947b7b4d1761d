/*
 * Gathers push helpers for chat messages. It forwards send-push requests and mail push-switch
 * reads and writes to one lazily created PushViewModel shared by every call. It also turns on the
 * NIM mixed push service and fills a push payload map with either a title entry or an iOS apsField
 * JSON. Titles are built from PUSH_TITLE_PRE plus the account name or team name. CallPushBody
 * turns message details into a JSON string.
 */
package com.netease.android.flamingo.im.push

import android.text.TextUtils

import androidx.lifecycle.LiveData

import com.netease.android.core.http.Resource
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.NoPushFolder
import com.netease.android.flamingo.common.model.PushSwitchModel
import com.netease.android.flamingo.common.push.PushViewModel
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.mixpush.MixPushService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

import com.netease.android.core.log.Logger

object PushUtil {

    const val PUSH_TITLE_PRE = "消息："
    const val PUSH_TITLE_KEY = "pushTitle"

    /**
     * Created on first use, then reused by callSendPush and both switch-config methods.
     */
    private val pushViewModel by lazy { PushViewModel() }

    fun callSendPush(
        sessionType: SessionTypeEnum, fromId: String?, toId: String?, sessionId: String?, body: String?
    ) {
        // P2P is sent as PERSON with a null session id. Any other session type is sent as TEAM
        // with sessionId, e.g. a Team message passes its team session id.
        pushViewModel.callSendPush("ANDROID", if (sessionType == SessionTypeEnum.P2P) "PERSON" else "TEAM", fromId, toId, if (sessionType == SessionTypeEnum.P2P) null else sessionId, body)
    }

    /**
     * 开启推送
     */
    fun enableNotification(){
        (NIMClient.getService(MixPushService::class.java).enable(true)).setCallback(object :
            RequestCallbackWrapper<Void?>() {
            // The outcome is only logged; callers get no result or error back.
            override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                Logger.log("onResult() called with: code = [$code], result = [$result], exception = [$exception]")
            }
        })
    }

    fun getMyPushNick(): String? {
        // Both null and empty account names give null.
        return if (!TextUtils.isEmpty(AccountManager.accountName))
            AccountManager.accountName
        else null
    }

    /**
     * Nests the title and body under alert, so the JSON has an alert object holding title and
     * body.
     */
    class ApsField(t: String?, b: String?) {
        val alert: Alert = Alert(t, b)
    }
    data class Alert(val title: String?, val body: String?)

    /**
     * 设置 iOS 推送的 apsField（标题与内容）
     */
    fun setPayloadFor_iOS(pushPayload: MutableMap<String, Any>, message: IMMessage, teamName: String?) {
        var pushTitle: String? = ""
        var pushContent: String? = ""
        /**
         * Session types other than P2P, Team and SUPER_TEAM keep empty title and content, but
         * apsField is still written. For a team named Dev, the title is PUSH_TITLE_PRE then Dev,
         * and the body is the nick, a colon and the message content.
         */
        when {
            SessionTypeEnum.P2P == message.sessionType -> {
                pushTitle = "$PUSH_TITLE_PRE${getMyPushNick()}"
                pushContent = message.content
            }
            SessionTypeEnum.Team == message.sessionType || SessionTypeEnum.SUPER_TEAM == message.sessionType -> {
                pushTitle = "${PUSH_TITLE_PRE}${teamName}"
                pushContent = "${getMyPushNick()}:${message.content}"
            }
        }
        pushPayload["apsField"] = EasyJson.toJson(ApsField(pushTitle, pushContent))
    }

    fun setPushTitle(pushPayload: MutableMap<String, Any>, message: IMMessage, teamName: String?) {
        var pushTitle: String?
        when {
            SessionTypeEnum.P2P == message.sessionType -> {
                val myPushNick = getMyPushNick()
                // Unlike setPayloadFor_iOS, the pushTitle entry is written only when the nick or
                // team name is non-empty; otherwise the map is left untouched.
                if (!TextUtils.isEmpty(myPushNick)) {
                    pushTitle = "$PUSH_TITLE_PRE$myPushNick"
                    pushPayload[PUSH_TITLE_KEY] = pushTitle
                }
            }
            SessionTypeEnum.Team == message.sessionType || SessionTypeEnum.SUPER_TEAM == message.sessionType -> {
                if (!TextUtils.isEmpty(teamName)) {
                    pushTitle = "$PUSH_TITLE_PRE$teamName"
                    pushPayload[PUSH_TITLE_KEY] = pushTitle
                }
            }
        }
    }

    /**
     * 推送消息体，toString 输出其 JSON
     */
    data class CallPushBody(
        /**
         * 消息id
         */
        var msg_id: String? = null,

        /**
         * 消息类型
         */
        var msg_type: String? = null,

        /**
         * 消息内容
         */
        var msg_content: String? = null,

        /**
         * emoji表情id
         */
        var emoji_id: Long = 0L
    ) {

        companion object {
            const val TEXT = "TEXT"
            const val PICTURE = "PICTURE"
            const val AUDIO = "AUDIO"
            const val VIDEO = "VIDEO"
            const val FILE = "FILE"
            const val CUSTOM = "CUSTOM"

            /**
             * Returns the JSON text rather than the object, because toString is overridden below.
             */
            fun build(msgId: String?, msgType: String?, msgContent: String?, emojiId: Long): String {
                return CallPushBody().apply {
                    this.msg_id = msgId
                    this.msg_type = msgType
                    this.msg_content = msgContent
                    this.emoji_id = emojiId
                }.toString()
            }
        }

        /**
         * Replaces the data-class text form, so build and any string template produce JSON.
         */
        override fun toString(): String {
            return EasyJson.toJson(this)
        }
    }

    //================== ↓↓↓ 邮件相关 ↓↓↓ ======================================

    fun getPushSwitchConfig(): LiveData<Resource<PushSwitchModel>> = pushViewModel.getPushSwitchConfig()

    /**
     * folder defaults to null and is passed through as given; the returned LiveData comes straight
     * from the view model.
     */
    fun setPushSwitchConfig(yxAccId: String, mailPushSwitch: Int, imPushSwitch: Int, folder: Collection<NoPushFolder>? = null): LiveData<Resource<Any>>
            = pushViewModel.setPushSwitchConfig(yxAccId, mailPushSwitch, imPushSwitch, folder)
}
