/*
 * Handles taps on, and clearing of, mixed-push notifications as the SDK's MixPushMessageHandler.
 * onNotificationClicked reads the session id and type that LxPushContentProvider put into the
 * payload and rebuilds an empty IMMessage for that session. It then launches the entrance Activity
 * with that message in a list extra. The entrance comes from the StatusBarNotificationConfig that
 * ImSDKOptionConfig stores through setStatusBarNotificationConfig, so the config must be set
 * before any click is handled.
 */
package com.netease.android.flamingo.im.push;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.android.core.AppContext;
import com.netease.android.flamingo.im.utils.IMLogKt;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.netease.android.core.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 推送消息处理器，处理推送通知的点击与清除
 */

public class PushMessageHandler implements MixPushMessageHandler {
    public static final String TAG = "PushMessageHandler";
    public static final String PAYLOAD_SESSION_ID = "sessionId";
    public static final String PAYLOAD_SESSION_TYPE = "sessionType";

    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        // Ignores pushType and cancels every notification this app has posted, not just push ones,
        // then always reports true.
        NotificationManager manager = (NotificationManager) AppContext.INSTANCE.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        return true;
    }

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> customContentMap) {
        String sid = customContentMap.get(PAYLOAD_SESSION_ID);
        String type = customContentMap.get(PAYLOAD_SESSION_TYPE);

        // Both values must be non-empty; otherwise the click is logged and refused with false.
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(type)) {
            IMLogKt.imLog("PUSH", "PushMessageHandler sessionId or type empty " + sid + " type " + type);
            return false;
        }

        // -1 acts as a sentinel. A non-numeric type such as "abc" leaves -1 and is rejected below,
        // while "2" parses to 2 and proceeds.
        int intType = -1;
        try {
            intType = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (intType < 0) {
            IMLogKt.imLog("PUSH", "PushMessageHandler typeValue < 0 ");
            return false;
        }

        List<IMMessage> messageList = new ArrayList<>();
        // A placeholder message with time 0; it only carries the session id and session type to
        // the launched Activity.
        IMMessage message = MessageBuilder.createEmptyMessage(sid, SessionTypeEnum.typeOfValue(intType), 0);
        messageList.add(message);

        Intent intent = new Intent();
        intent.setComponent(initLaunchComponent(context));
        // CLEAR_TOP with SINGLE_TOP reuses an existing entrance instance instead of stacking a new
        // one. NEW_TASK is needed because the given context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messageList);
        context.startActivity(intent);
        IMLogKt.imLog("PUSH", "PushMessageHandler startActivity ");
        return true;
    }

    private StatusBarNotificationConfig notificationConfig;

    /**
     * Uses the configured entrance class; if it is null, falls back to the launcher component of
     * this package. This dereferences notificationConfig, so it requires
     * setStatusBarNotificationConfig to have run.
     */
    private static ComponentName initLaunchComponent(Context context) {
        Class<?> entrance = PushMessageHandler.getInstance().notificationConfig.notificationEntrance;
        Logger.INSTANCE.log("PushMessageHandler.initLaunchComponent, entrance: %s", entrance);
        return entrance == null ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent() :
                new ComponentName(context, entrance);
    }

    public void setStatusBarNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    private PushMessageHandler() {
    }

    public static PushMessageHandler getInstance() {
        return Holder.sProvider;
    }

    /**
     * The instance is created when Holder is first initialized, which happens on the first
     * getInstance call; JVM class-initialization rules make that creation happen once, even across
     * threads.
     */
    public static class Holder {
        public static PushMessageHandler sProvider = new PushMessageHandler();

        private Holder() {
        }
    }
}
