/*
 * Service receiving Huawei HMS push callbacks: new tokens and downstream data messages become
 * PushMessage objects tagged HUAWEI and go to BidaPushReceiverEventSender, while sent
 * confirmations and send and token errors are only logged after the base class handler runs.
 */
package com.netease.mail.push.huawei;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.netease.mail.push.core.entity.PushMessage;
import com.netease.mail.push.core.entity.PushType;
import com.netease.mail.push.core.util.BidaPushReceiverEventSender;
import com.netease.mail.push.core.util.FunctionsKt;

public class HuaweiPushService extends HmsMessageService {

    /**
     * Called when a new push token is received; a non-empty token is passed on as the register result.
     *
     * @param token the new push token
     */
    @Override
    public void onNewToken(String token) {
        // TextUtils.isEmpty rejects both null and "", so only a non-empty token reaches
        // onReceiveRegisterResult.
        if (!TextUtils.isEmpty(token)) {
            FunctionsKt.pushInfoLog(PushType.HUAWEI, "on huawei new token received, token is " + token);
            BidaPushReceiverEventSender.INSTANCE.onReceiveRegisterResult(getApplicationContext(), new PushMessage(PushType.HUAWEI, token));
        } else {
            FunctionsKt.pushInfoLog(PushType.HUAWEI, "on huawei new token failed, token is empty.");
        }
    }

    /**
     * Receives downstream data messages and forwards them as arrived notification messages.
     *
     * @param message RemoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        FunctionsKt.pushInfoLog(PushType.HUAWEI, "on huawei notification message arrived");
        // A null message ends here after logging, and nothing is forwarded.
        if (message == null) {
            FunctionsKt.pushInfoLog(PushType.HUAWEI, "huawei remote message is empty");
            return;
        }
        // Null data is logged but not rejected: the PushMessage below is still built and forwarded
        // with a null payload.
        if (message.getData() == null) {
            FunctionsKt.pushInfoLog(PushType.HUAWEI, "huawei content is empty");
        }
        BidaPushReceiverEventSender.INSTANCE.onNotificationMessageArrived(new PushMessage(PushType.HUAWEI, message.getData()));
    }

    @Override
    public void onMessageSent(String msgId) {
        // Each of the three last overrides calls the base class first and then adds a fixed log
        // line; neither the message id nor the exception appears in the log.
        super.onMessageSent(msgId);
        FunctionsKt.pushInfoLog(PushType.HUAWEI, "huawei on message sent");
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        FunctionsKt.pushInfoLog(PushType.HUAWEI, "huawei on send error");
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        FunctionsKt.pushInfoLog(PushType.HUAWEI, "huawei on token error");
    }
}
