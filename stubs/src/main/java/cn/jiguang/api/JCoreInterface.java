// Stand-in for JPush core's JCoreInterface (cn.jiguang.sdk:jcore, not served): the wake-up switch of a push service that is not rebuilt.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private static boolean wakeEnable = true;

    public static void setWakeEnable(Context context, boolean enable) {
        wakeEnable = enable;
    }
}
