/*
 * Receives Honor push callbacks and turns them into PushMessage objects tagged HONOR: data
 * messages go to BidaPushReceiverEventSender as arrived notifications, and non-empty tokens go to
 * it as register results.
 */
package com.netease.mail.push.honor;

import android.text.TextUtils;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.netease.mail.push.core.entity.PushMessage;
import com.netease.mail.push.core.entity.PushType;
import com.netease.mail.push.core.util.BidaPushReceiverEventSender;
import com.netease.mail.push.core.util.FunctionsKt;

public class CustomHonorMsgService extends HonorMessageService {

    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        FunctionsKt.pushInfoLog(PushType.HONOR, "on honor notification message arrived");
        // A null message is dropped after logging, so nothing reaches the event sender.
        if (msg == null) {
            FunctionsKt.pushInfoLog(PushType.HONOR, "honor remote message is empty");
            return;
        }
        // Only logged: a message with null data still goes on, carrying null as its payload.
        if (msg.getData() == null) {
            FunctionsKt.pushInfoLog(PushType.HONOR, "honor content is empty");
        }
        BidaPushReceiverEventSender.INSTANCE.onNotificationMessageArrived(new PushMessage(PushType.HONOR, msg.getData()));
    }

    @Override
    public void onNewToken(String token) {
        // TextUtils.isEmpty covers both null and "", so neither is reported as a register result.
        if (!TextUtils.isEmpty(token)) {
            FunctionsKt.pushInfoLog(PushType.HONOR, "on honor new token received, token is " + token);
            BidaPushReceiverEventSender.INSTANCE.onReceiveRegisterResult(getApplicationContext(), new PushMessage(PushType.HONOR, token));
        } else {
            FunctionsKt.pushInfoLog(PushType.HONOR, "on honor new token failed, token is empty.");
        }
    }
}
