// Stand-in for the OPPO (HeyTap) push SDK's HeytapPushManager: supported on OPPO-made phones; no push server gives a register id here.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    /** Code given when no register id can be had from the push service. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    public static void init(Context context, boolean needLog) {
    }

    public static boolean isSupportPush(Context context) {
        String maker = Build.MANUFACTURER;
        return "OPPO".equalsIgnoreCase(maker) || "realme".equalsIgnoreCase(maker) || "OnePlus".equalsIgnoreCase(maker);
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onRegister(ERROR_SERVICE_UNAVAILABLE, null);
        }
    }

    public static void unRegister() {
    }

    public static void requestNotificationPermission() {
    }

    public static void clearNotificationType() {
    }
}
