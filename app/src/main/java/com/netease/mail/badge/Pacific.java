/*
 * Static facade that picks one badge implementation from the device ROM during init and forwards
 * counts to it. init must run first. Until it does, and on Android below N or on an unmatched ROM,
 * the badge stays null: setBadge does nothing and supportSetBadge returns false. Logging goes
 * through a replaceable ILogger that defaults to Logcat.
 */
package com.netease.mail.badge;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.netease.mail.badge.badgeimpl.ColorThreeBadge;
import com.netease.mail.badge.badgeimpl.HonorBadge;
import com.netease.mail.badge.badgeimpl.HuaweiBadge;
import com.netease.mail.badge.badgeimpl.VivoBadge;
import com.netease.mail.badge.util.Rom;

/**
 * 使用 setBadge 设置角标
 */
public class Pacific {

    public static final String TAG = "Pacific";

    private static IBadge mBadge;

    /**
     * 初始化
     */
    public static void init(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            getLogger().log("not support, android version " + Build.VERSION.SDK_INT);
            return;
        }

        // The order of checks decides the implementation: Honor is tested before EMUI, and a
        // device matching both gets HonorBadge.
        if (Rom.isHonor()) {
            mBadge = new HonorBadge(context);
        } else if (Rom.isEmui()) {
            mBadge = new HuaweiBadge(context);
        } else if (Rom.isOppo()) {
            mBadge = new ColorThreeBadge(context);
        } else if (Rom.isVivo()) {
            mBadge = new VivoBadge(context);
        }

        if (mBadge != null) {
            getLogger().log("use badge " + mBadge.getClass().getSimpleName());
        } else {
            getLogger().log("no badge " + Build.MANUFACTURER + " " + Build.BOARD + " " + Build.DEVICE);
        }

    }

    /**
     * 设置角标数量，数量变化时才设置，负数按 0 处理
     */
    public static void setBadge(int num) {
        if (mBadge != null) {
            int currentBadgeNum = mBadge.getCurrentBadgeNum();
            // The comparison uses the value before clamping. The stored count starts at -1, so the
            // first call applies any num except -1. If the current count is 0 and num is -3, the
            // call still goes through and sends 0.
            if (num != currentBadgeNum) {
                if (num < 0) {
                    num = 0;
                }
                mBadge.setBadgeNum(num);
            }
        }
    }

    /**
     * The default logger writes non-null messages at info level under TAG. setLogger replaces it
     * for all later calls.
     */
    private static ILogger sLogger = new ILogger() {
        @Override
        public void log(Object string) {
            if (string != null) {
                Log.i(TAG, string.toString());
            }
        }
    };

    public interface ILogger {
        void log(Object string);
    }

    public static ILogger getLogger() {
        return sLogger;
    }

    public static void setLogger(ILogger mLogger) {
        sLogger = mLogger;
    }

    public static boolean supportSetBadge() {
        // Also false once an implementation has cleared its flag after a failed write.
        return mBadge != null && mBadge.supportSetBadge();
    }
}
