/*
 * Checks whether FCM push can be used. Framework support depends on the cached Google Play
 * services status, the manifest check always passes, and SDK presence is tested by loading the
 * Firebase messaging class.
 */
package com.netease.nimlib.mixpush.fcm;

import android.content.Context;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.mixpush.platform.BaseLocalChecker;

public class FCMLocalChecker extends BaseLocalChecker {

    public FCMLocalChecker(int type) {
        super(type);
    }

    @Override
    public boolean isFrameWorkSupport(Context context) {
        return GooglePlayChecker.getPlayServicesStatus() == GooglePlayChecker.PLAY_SERVICE_SUCCESS;
    }

    @Override
    public boolean isManifestConfig(Context context) {
        // 这里直接跳过，返回true
        return true;
    }

    @Override
    public boolean isPushSDKFinder() {
        try {
            // Any Throwable, such as a missing class or a linkage error, is reported as SDK absent
            // instead of being thrown to the caller.
            Class.forName("com.google.firebase.messaging.FirebaseMessaging");
            NimLog.logPush("fcm push sdk find");
            return true;
        } catch (Throwable e) {
            NimLog.logPush("fcm push sdk not find");
            return false;
        }
    }

}
