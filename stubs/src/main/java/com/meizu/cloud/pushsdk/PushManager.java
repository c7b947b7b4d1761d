// Stand-in for the Meizu push SDK's PushManager: registering does nothing, so no push id ever arrives here.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }

    public static void switchPush(Context context, String appId, String appKey, String pushId, boolean switcher) {
    }

    public static void clearNotification(Context context) {
    }
}
