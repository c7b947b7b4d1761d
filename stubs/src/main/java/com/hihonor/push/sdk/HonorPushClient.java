// Stand-in for the Honor push SDK's HonorPushClient: init succeeds on Honor phones; no Honor server gives a token here.
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Build;

public class HonorPushClient {
    /** Code given when no token can be had from the push service. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 8002;

    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private boolean initialized;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.BRAND);
    }

    public void init(Context context, boolean autoInitEnabled) {
        initialized = true;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_SERVICE_UNAVAILABLE, initialized ? "no push token from the push service" : "not initialized");
        }
    }

    public void deletePushToken(HonorPushCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
