/*
 * Restarts the app's entry screen. It asks the package manager for this package's launch intent
 * and starts it from the application context, and does nothing when no launch intent exists.
 */
package com.netease.android.core.util;

import android.content.Intent;

import com.netease.android.core.AppContext;

public class ActivityUtils {
    public static void launchApp() {
        AppContext appContext = AppContext.INSTANCE;
        Intent launchIntentForPackage = appContext.getApplication().getPackageManager().getLaunchIntentForPackage(appContext.getApplication().getPackageName());
        if (launchIntentForPackage != null) {
            appContext.getApplication().startActivity(launchIntentForPackage);
        }
    }
}
