/*
 * Checks whether Honor push can be used. The Honor client decides device support, the manifest
 * must declare the SDK's HonorPushService for the Honor messaging action within the app's own
 * package, and SDK presence is tested by loading an Honor SDK class. Each check logs and returns
 * false on failure instead of throwing.
 */
package com.netease.nimlib.mixpush.honor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.hihonor.push.sdk.HonorPushClient;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.mixpush.ManifestChecker;
import com.netease.nimlib.mixpush.MixPushManifestException;
import com.netease.nimlib.mixpush.platform.BaseLocalChecker;

public class HonorLocalChecker extends BaseLocalChecker {
    public HonorLocalChecker(int type) {
        super(type);
    }

    @Override
    public boolean isFrameWorkSupport(Context context) {
        boolean support;
        // Any Throwable from the Honor client, such as a missing SDK class, yields false instead
        // of crashing the caller.
        try {
            HonorPushClient instance = HonorPushClient.getInstance();
            support = instance.checkSupportHonorPush(context);
        } catch (Throwable e) {
            support = false;
            NimLog.logPush("Honor isFrameWorkSupport error = " + e.getMessage());
        }

        return support;
    }

    @Override
    public boolean isManifestConfig(Context context) {
        boolean isCallback = true;
        try {

                String packageName = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                // 验证callback声明
                Intent callBackIntent = new Intent(HonorPushService.ACTION);
                // Restricting the intent to this app's package means only a service declared by
                // the app itself satisfies the check.
                callBackIntent.setPackage(packageName);
                ManifestChecker.checkService(packageManager, callBackIntent, "com.netease.nimlib.mixpush.honor.HonorPushService");

        } catch (MixPushManifestException e) {
            NimLog.logPush("HW android manifest miss push config " + e.getMessage());
            isCallback = false;
        }
        return isCallback;
    }

    @Override
    public boolean isPushSDKFinder() {
        try {
            Class.forName("com.hihonor.push.sdk.HonorMessageService");
            NimLog.logPush("Honor push sdk find");
            return true;
        } catch (Throwable e) {
            NimLog.logPush("Honor push sdk not find");
            return false;
        }
    }
}
