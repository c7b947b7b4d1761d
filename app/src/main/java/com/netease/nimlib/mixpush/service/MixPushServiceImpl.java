/*
 * Implements the public mix push service on top of MixPushManager, UserSettings and the request
 * sender. Calls that return InvocationFuture return null and deliver their outcome through the
 * current transaction instead. They either reply directly or attach the transaction to a request
 * that is sent to the server.
 */
package com.netease.nimlib.mixpush.service;

import android.content.Intent;

import com.netease.nimlib.SdkState;
import com.netease.nimlib.core.PushConfig;
import com.netease.nimlib.core.RequestSender;
import com.netease.nimlib.core.UserSettings;
import com.netease.nimlib.core.request.Request;
import com.netease.nimlib.core.request.settings.UpdatePushConfigRequest;
import com.netease.nimlib.invocation.AbstractService;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.log.core.writer.LogWriter;
import com.netease.nimlib.mixpush.MixPushManager;
import com.netease.nimlib.mixpush.model.MixPushTokenInfo;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;

public class MixPushServiceImpl extends AbstractService implements MixPushService {

    @Override
    public InvocationFuture<Void> enable(boolean enable) {
        // Disabling, or enabling while the stored flag is off, always goes to MixPushManager. For
        // example, enable(true) when already enabled skips the manager and replies 200 only if the
        // stored token info is present and valid; otherwise it registers again.
        if (!enable || !isEnable()) {
            MixPushManager.enable(enable, getTransaction());
        } else {
            final MixPushTokenInfo mixPushConfig = MixPushManager.getTokenInfo();
            if (mixPushConfig != null && mixPushConfig.isTokenValid()) {
                NimLog.logPush("push service has enabled");
                getTransaction().setResult(200).reply();
            } else {
                MixPushManager.enable(enable, getTransaction());
            }
        }
        return null;
    }

    @Override
    public boolean isEnable() {
        return UserSettings.isMixPushEnabled();
    }

    @Override
    public boolean isPushNoDisturbConfigExist() {
        PushConfig config = UserSettings.getPushConfig();
        return config != null && config.exists();
    }

    @Override
    public NoDisturbConfig getPushNoDisturbConfig() {
        return UserSettings.getPushConfig();
    }

    @Override
    public boolean isPushShowNoDetail() {
        return UserSettings.getPushConfig().isShowNoDetail();
    }

    @Override
    public String parseFCMPayload(final Intent intent) {
        // Returns the payload extra as a String, or null when the intent or its extras are
        // missing.
        if (intent != null && intent.getExtras() != null) {
            return intent.getExtras().getString("payload");
        } else {
            return null;
        }
    }

    @Override
    public InvocationFuture<Void> setPushNoDisturbConfig(boolean enable, String startTime, String endTime) {
        // When not logged in, the call fails at once with result code 1 and the config is left
        // unchanged.
        if (SdkState.getStatus() != StatusCode.LOGINED) {
            LogWriter.logSettings("set noDisturbConfig failed, reason: SDK offline");
            getTransaction().setResult(1).reply();
            return null;
        }

        // The config from UserSettings gets the new flag and times, and the reply to the request
        // carries the outcome back to the caller's transaction.
        PushConfig config = UserSettings.getPushConfig();
        config.setOpen(enable);
        config.setStartTime(startTime);
        config.setStopTime(endTime);
        Request packet = new UpdatePushConfigRequest(config);
        packet.setTransaction(getTransaction());
        RequestSender.getInstance().send(packet);
        return null;
    }

    @Override
    public InvocationFuture<Void> setPushShowNoDetail(boolean enable) {
        // Unlike the no-disturb setter, this does not check the login state before sending.
        PushConfig config = UserSettings.getPushConfig();
        config.setShowNoDetail(enable);
        Request packet = new UpdatePushConfigRequest(config);
        packet.setTransaction(getTransaction());
        RequestSender.getInstance().send(packet);
        return null;
    }

    @Override
    public boolean isFCMIntent(Intent intent) {
        // An intent counts as FCM only when it carries both the nim and payload extras.
        return intent != null && intent.hasExtra("nim") && intent.hasExtra("payload");
    }
}
