/*
 * Receives results from HeyTap push calls and holds the context that OppoPushClient passes in.
 * Only onRegister acts on its result: code 0 with a non-null ID is reported to
 * BidaPushReceiverEventSender as the registration result. Anything else is logged as a
 * registration failure. The other callbacks only log their codes, and onError is logged as a
 * registration error.
 */
package com.netease.mail.push.oppo

import android.content.Context
import com.heytap.msp.push.callback.ICallBackResultService
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import com.netease.mail.push.core.util.pushInfoLog
import com.netease.mail.push.core.util.pushRegisterFailedLog

internal class OppoPushCallback(
    private val context: Context
) : ICallBackResultService {
    override fun onRegister(responseCode: Int, registerID: String?) {
        pushInfoLog(TYPE, "oppo push register success, regid: $registerID")
        // 0 is the only success code; for example, code 0 with a null ID still takes the failure
        // branch.
        if (responseCode == 0 && registerID != null) {
            BidaPushReceiverEventSender.apply {
                onReceiveRegisterResult(
                    context,
                    PushMessage(type = TYPE, payload = registerID)
                )
            }
        } else {
            pushRegisterFailedLog(TYPE, "oppo push register failed. code: $responseCode")
        }
    }

    override fun onUnRegister(responseCode: Int) {
        pushInfoLog(TYPE, "oppo push unregister. code is $responseCode")
    }

    override fun onGetPushStatus(responseCode: Int, pushStatus: Int) {
        pushInfoLog(TYPE, "get oppo push status. code: $responseCode, status: $pushStatus")
    }

    override fun onGetNotificationStatus(responseCode: Int, notificationStatus: Int) {
        pushInfoLog(
            TYPE,
            "get oppo notification status. code: $responseCode, status: $notificationStatus"
        )
    }

    override fun onSetPushTime(responseCode: Int, pushTime: String?) {
        pushInfoLog(TYPE, "set oppo push time. code: $responseCode, pushTime: $pushTime")
    }

    override fun onError(errorCode: Int, msg: String?) {
        pushRegisterFailedLog(
            TYPE,
            "oppo push register error. code: $errorCode, msg: $msg"
        )
    }

    companion object {
        private val TYPE = PushType.OPPO
    }
}
