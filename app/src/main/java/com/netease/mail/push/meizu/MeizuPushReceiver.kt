/*
 * Receives Meizu SDK callbacks and forwards them to BidaPushReceiverEventSender as PushMessage
 * values of type MEIZU. Arrived and clicked notifications carry the message's self-defined content
 * string. A click first runs that string through safeParseNotifyPayloadBody. A successful
 * registration turns the push switch on with the manifest ID and key, logs the push ID, then
 * reports it as the payload. Alias, tag and unregister status callbacks are accepted and ignored.
 */
package com.netease.mail.push.meizu

import android.content.Context
import android.content.pm.PackageManager
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.PushManager
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import com.netease.mail.push.core.util.pushInfoLog
import com.netease.mail.push.core.util.pushRegisterFailedLog
import com.netease.mail.push.core.util.safeParseNotifyPayloadBody

class MeizuPushReceiver : MzPushMessageReceiver() {
    override fun onNotificationArrived(context: Context?, mzPushMessage: MzPushMessage?) {
        // super runs before the null check, so it sees every callback, including ones with null
        // arguments.
        super.onNotificationArrived(context, mzPushMessage)
        pushInfoLog(TYPE, "onNotificationMessageArrived")
        if (context == null || mzPushMessage == null) {
            return
        }
        BidaPushReceiverEventSender.onNotificationMessageArrived(
            PushMessage(
                type = TYPE,
                payload = mzPushMessage.selfDefineContentString
            )
        )
    }

    override fun onNotificationClicked(context: Context?, mzPushMessage: MzPushMessage?) {
        super.onNotificationClicked(context, mzPushMessage)
        if (context == null || mzPushMessage == null) {
            return
        }
        // The raw string is both the input and the default; if the helper still returns null, the
        // elvis operator substitutes an empty string, so the click payload is never null.
        val content = safeParseNotifyPayloadBody(
            pushType = TYPE,
            json = mzPushMessage.selfDefineContentString,
            def = mzPushMessage.selfDefineContentString
        ) ?: ""
        BidaPushReceiverEventSender.onPushMessageClick(PushMessage(type = TYPE, payload = content))
    }

    override fun onPushStatus(context: Context?, pushSwitchStatus: PushSwitchStatus?) {
        pushInfoLog(
            TYPE,
            "on push status, code:${pushSwitchStatus?.code},notifySwitch:${pushSwitchStatus?.isSwitchNotificationMessage},throughMessageSwitch:${pushSwitchStatus?.isSwitchThroughMessage},message:${pushSwitchStatus?.message}"
        )
        // Only the notification switch is acted on; the pass-through switch is logged above but
        // not checked.
        if (!pushSwitchStatus?.isSwitchNotificationMessage!!) {
            pushRegisterFailedLog(TYPE, "Meizu notification switch is open failed.")
        }
    }

    override fun onRegisterStatus(context: Context?, registerStatus: RegisterStatus?) {
        // A null pushId is treated as a failure, like a null context or status, so nothing is
        // reported upstream.
        if (context == null || registerStatus == null || registerStatus.pushId == null) {
            pushRegisterFailedLog(TYPE, "onRegisterStatus meizu push failed, pushId is null.")
            return
        }
        val pushId = registerStatus.pushId
        // The switch is turned on before the registration result is sent upstream.
        switchPush(context, pushId)
        pushInfoLog(TYPE, "meizu push register success. regid:${registerStatus.pushId}")
        BidaPushReceiverEventSender.onReceiveRegisterResult(
            context,
            PushMessage(type = TYPE, payload = registerStatus.pushId)
        )
    }

    /**
     * Reads the same manifest keys as MeizuPushClient but does not stop on a missing value; the
     * null-safe trim passes a missing value to the SDK as null.
     */
    private fun switchPush(context: Context, pushId: String) {
        val applicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val mzAppID = applicationInfo.metaData.getString(MEIZU_APP_ID)
        val mzAppKey = applicationInfo.metaData.getString(MEIZU_APP_KEY)

        // The final true asks the SDK to turn the push switch on for this push ID.
        PushManager.switchPush(context, mzAppID?.trim(), mzAppKey?.trim(), pushId, true)
    }

    override fun onSubAliasStatus(context: Context?, subAliasStatus: SubAliasStatus?) {
    }

    override fun onUnRegisterStatus(context: Context?, unRegisterStatus: UnRegisterStatus?) {
    }

    override fun onSubTagsStatus(context: Context?, subTagsStatus: SubTagsStatus?) {
    }

    companion object {
        private val TYPE = PushType.MEIZU
    }
}
