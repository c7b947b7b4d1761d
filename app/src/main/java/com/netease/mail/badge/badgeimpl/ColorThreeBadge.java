/*
 * Applies the count by calling the setAppBadgeCount method on a badge content provider, passing
 * the count in a Bundle. Support starts as true. The first exception turns it off, though later
 * calls still attempt the write.
 */
package com.netease.mail.badge.badgeimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.netease.mail.badge.Pacific;

/**
 * OPPO ColorOS 3.0  角标
 */
public class ColorThreeBadge extends BaseBadge{

    public ColorThreeBadge(Context context) {
        super(context);
        mSupportSetBadge = true;
        Pacific.getLogger().log("init ColorThreeBadge");
    }

    @Override
    public boolean setBadgeNumInternal(int num) {
        try{
            //oppo 角标设置
            Bundle extra = new Bundle();
            extra.putInt("app_badge_count", num);
            mContext.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extra);
            // Success only means the provider call did not throw; its returned Bundle is ignored.
            Pacific.getLogger().log("success call oppo badge with num " + num);
            return true;
        }catch(Exception e){
            // 在设备上不支持设置角标，则进行标记
            Pacific.getLogger().log("Write unread number FAILED!!! ");
            Pacific.getLogger().log(e);
            // Nothing here sets the flag back to true, so supportSetBadge stays false after one
            // failure.
            mSupportSetBadge = false;
        }
        return false;
    }

    @Override
    public void setBadgeNum(int num) {
        // Only delegates, so the behaviour is the base class's.
        super.setBadgeNum(num);
    }
}
