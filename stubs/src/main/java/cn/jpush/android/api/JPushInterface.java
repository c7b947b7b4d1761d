// Stand-in for JPush's JPushInterface (cn.jiguang.sdk:jpush, not served): a push service that is not rebuilt; it keeps the settings and never registers, so the registration id stays "".
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean lbsEnable = true;
    private static String alias;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
    }

    /** "" until the push service registers the device, which this stand-in never does. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void setLbsEnable(Context context, boolean enable) {
        lbsEnable = enable;
    }

    /** Reports an opened notification to the push server; there is none here. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
    }
}
