/*
 * Receives callbacks from the vivo push SDK and passes them on to BidaPushReceiverEventSender as
 * PushMessage objects tagged PushType.VIVO, logging each callback through FunctionsKt. Arrived
 * notifications pass on their skip content, registration IDs go out as register results, and
 * clicks are only logged.
 */
package com.netease.mail.push.vivo;

import android.content.Context;

import com.netease.mail.push.core.entity.PushMessage;
import com.netease.mail.push.core.entity.PushType;
import com.netease.mail.push.core.util.BidaPushReceiverEventSender;
import com.netease.mail.push.core.util.FunctionsKt;
import com.vivo.push.model.NotifyArriveCallbackByUser;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.BasePushMessageReceiver;

public class PushMessageReceiverImpl extends BasePushMessageReceiver {
    @Override
    public NotifyArriveCallbackByUser onNotificationMessageArrived(Context context,
                                                                   UPSNotificationMessage upsNotificationMessage) {
        FunctionsKt.pushInfoLog(PushType.VIVO, "on vivo notification message arrived by receiver.");
        // Arrival is passed on only when both context and message are non-null. If either is null,
        // only the log line above runs.
        if (context != null && upsNotificationMessage != null) {
            BidaPushReceiverEventSender.INSTANCE.onNotificationMessageArrived(
                    new PushMessage(PushType.VIVO, upsNotificationMessage.getSkipContent()));
        }
        // This is returned whether or not anything was passed on, so the SDK gets a non-null
        // object from every arrival.
        return new NotifyArriveCallbackByUser(null, false);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        FunctionsKt.pushInfoLog(PushType.VIVO, "on vivo receive regId, regId = " + regId);
        // regId goes through with no null or empty check, whereas the getRegId path in
        // VivoPushClient drops empty IDs.
        BidaPushReceiverEventSender.INSTANCE.onReceiveRegisterResult(context,
                new PushMessage(PushType.VIVO, regId));
    }

    @Override
    public void onNotificationMessageClicked(Context context,
                                             UPSNotificationMessage upsNotificationMessage) {
        FunctionsKt.pushInfoLog(PushType.VIVO, "on vivo notification message clicked by receiver.");
    }
}
