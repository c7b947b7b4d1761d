/*
 * Mutable holder that passes the activity, the screen path and a handler into a proxy.
 */
package com.netease.mobidroid.visualization.proxy;

import android.app.Activity;
import android.os.Handler;

public class ProxyConfig {
    public Activity activity;
    public String screenPath;
    public Handler handler;

}
