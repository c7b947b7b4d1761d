/*
 * Sets the badge by broadcasting an intent that carries the package name, launcher activity class
 * and count, instead of calling a content provider. The package and class come from a one-time
 * query of this app's launcher activities and are cached. Because success only means sendBroadcast
 * did not throw, a true result does not confirm the launcher changed the badge. Any exception
 * clears the support flag and returns false.
 */
package com.netease.mail.badge.badgeimpl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.netease.mail.badge.Pacific;

import java.util.List;

public class VivoBadge extends BaseBadge {

    /**
     * Raw flag value added to the broadcast so that receivers in background apps can get it. It is
     * applied only on Android O and later.
     */
    private static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;

    private String mClassName, mPakageName;

    public VivoBadge(Context context) {
        super(context);
        mSupportSetBadge = true;
        Pacific.getLogger().log("init vivo badge");
    }


    @Override
    public boolean setBadgeNumInternal(int num) {
        try {
            // Both fields must be set to skip the lookup; otherwise it runs again on every call.
            if (TextUtils.isEmpty(this.mPakageName) || TextUtils.isEmpty(this.mClassName)) {
                PackageManager pm = this.mContext.getPackageManager();
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setPackage(this.mContext.getPackageName());

                List<ResolveInfo> list = null;
                try {
                    list = pm.queryIntentActivities(intent, 0);
                    for (ResolveInfo info : list) {
                        // The last matching launcher activity in the list wins when there are
                        // several.
                        if (info.activityInfo.applicationInfo.packageName.equalsIgnoreCase(this.mContext.getPackageName())) {
                            this.mClassName = info.activityInfo.name;
                            this.mPakageName = this.mContext.getPackageName();
                        }
                    }
                } catch (Exception e) {
                    Pacific.getLogger().log("Write unread number FAILED!!!");
                    Pacific.getLogger().log(e);
                    this.mSupportSetBadge = false;
                    return false;
                }
            }

            Intent intent = new Intent();
            intent.setAction("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", this.mPakageName);
            intent.putExtra("className", this.mClassName);
            intent.putExtra("notificationNum", num);
            // From Android O, implicit broadcasts to apps in the background are restricted, so the
            // flag is added only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
            }
            // Delivery is asynchronous and unconfirmed, so returning true lets BaseBadge record
            // num even if no receiver handles it.
            this.mContext.sendBroadcast(intent);
            Pacific.getLogger().log("success call vivo badge with num " + num);
            return true;
        } catch (Exception e) {
            Pacific.getLogger().log("Write unread number FAILED!!");
            Pacific.getLogger().log(e);
            this.mSupportSetBadge = false;
            return false;
        }
    }
}
