/*
 * Honor implementation of the push platform interface. register asks the Honor client for a token
 * asynchronously. On success the token goes to the SDK dispatcher under type 11 and also to the
 * app's own HonorPushMessageService, if one is found. Notification clicks are forwarded to the
 * shared dispatcher together with the current mix push config.
 */
package com.netease.nimlib.mixpush.honor;

import android.content.Context;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.mixpush.MixPushSettings;
import com.netease.nimlib.mixpush.platform.MixPushPlatform;
import com.netease.nimlib.mixpush.platform.MixPushPlatforms;
import com.netease.nimlib.sdk.mixpush.HonorPushMessageService;

import java.util.Map;

public class HonorPush implements MixPushPlatform {
    @Override
    public boolean clearNotification(Context context) {
        // Returning false reports that this platform clears no notifications.
        return false;
    }

    @Override
    public void onNotificationClick(Context context, Object payload) {
        NimLog.logPush("honor push on notification click");
        try {
            // The payload is cast to Map. A payload of another type throws ClassCastException,
            // which is caught and only logged.
            MixPushPlatforms.dispatchNotificationClick(context, (Map) payload, MixPushSettings.getConfig());
        } catch (Throwable throwable) {
            NimLog.logPush(throwable.getMessage());
        }
    }

    @Override
    public void onToken(String token) {
        NimLog.logPush("honor push on token:" + token);
        MixPushPlatforms.dispatchToken(11, token);
    }

    @Override
    public void register(final Context context, String appId, String appKey, String certificateName) {
        NimLog.logPush("honor push start register");
        getToken(context);
    }

    private void getToken(final Context context) {
        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String token) {
                NimLog.logPush("honor push received token: " + token);
                HonorPush.this.onToken(token);
                // The lookup result is cached by HonorPushService, so this reuses the same
                // delegate that receives messages.
                HonorPushMessageService pushService = HonorPushService.searchService(context);
                if (pushService != null) {
                    pushService.onNewToken(token);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                // A failure is only logged, so no token is dispatched and nothing retries here.
                NimLog.logPush("query honor push token error,errorCode = " + errorCode + ",errorString = " + errorString);
            }
        });
    }
}
