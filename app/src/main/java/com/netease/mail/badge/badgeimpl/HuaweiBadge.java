/*
 * Sets the badge by calling change_badge on the Huawei launcher content provider with the package,
 * launcher activity class and count in a Bundle. The package and class are found once by querying
 * this app's launcher activities and cached in fields. Any exception clears the support flag and
 * returns false, so BaseBadge leaves the stored count unchanged.
 */
package com.netease.mail.badge.badgeimpl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.mail.badge.Pacific;

import java.util.List;

/**
 * Huawei角标
 */
public class HuaweiBadge extends BaseBadge {

    private String mClassName, mPakageName;

    public HuaweiBadge(Context context) {
        super(context);
        mSupportSetBadge = true;
        Pacific.getLogger().log("init huawei badge");
    }

    @Override
    public boolean setBadgeNumInternal(int num) {
        try {
            Uri uri;
            // Runs only while either cached value is empty, so a failed or empty lookup is retried
            // on the next call.
            if (TextUtils.isEmpty(mPakageName) || TextUtils.isEmpty(mClassName)) {
                PackageManager pm = mContext.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(mContext.getPackageName());
                List<ResolveInfo> list = null;
                try {
                    list = pm.queryIntentActivities(intent, 0);
                    // If more than one launcher activity matches, the last one listed is kept.
                    for (ResolveInfo info : list) {
                        if (info.activityInfo.applicationInfo.packageName.equalsIgnoreCase(mContext.getPackageName())) {
                            mClassName = info.activityInfo.name;
                            mPakageName = mContext.getPackageName();
                        }
                    }
                } catch (Exception e) {
                    Pacific.getLogger().log("Write unread number FAILED!!!");
                    Pacific.getLogger().log(e);
                    mSupportSetBadge = false;
                    // A failed query ends the call here without contacting the provider.
                    return false;
                }
            }
            uri = Uri.parse("content://com.huawei.android.launcher.settings/badge/");
            Bundle extra = new Bundle();
            extra.putString("package", mPakageName);
            extra.putString("class", mClassName);
            extra.putInt("badgenumber", num);
            // If no activity matched, package and class are sent as null. The provider's result
            // Bundle is ignored.
            mContext.getContentResolver().call(uri, "change_badge", null, extra);
            Pacific.getLogger().log("success call huawei badge with num " + num);
            return true;
        } catch (Exception e) {
            // 在设备上不支持设置角标，则进行标记
            Pacific.getLogger().log("Write unread number FAILED!!!");
            Pacific.getLogger().log(e);
            mSupportSetBadge = false;
        }
        return false;
    }
}
