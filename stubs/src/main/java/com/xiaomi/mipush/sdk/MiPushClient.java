// Stand-in for the Xiaomi push SDK's MiPushClient: registering does nothing, so no register id ever arrives here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }

    public static void clearNotification(Context context) {
    }
}
