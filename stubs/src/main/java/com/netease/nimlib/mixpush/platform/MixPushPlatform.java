// Stand-in for the IM SDK's internal MixPushPlatform: one phone maker's push service.
package com.netease.nimlib.mixpush.platform;

import android.content.Context;

public interface MixPushPlatform {
    boolean clearNotification(Context context);

    void onNotificationClick(Context context, Object payload);

    void onToken(String token);

    void register(Context context, String appId, String appKey, String certificateName);
}
