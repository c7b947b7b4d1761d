// Stand-in for the IM SDK's internal ManifestChecker: checks the app's manifest declares a component for an intent.
package com.netease.nimlib.mixpush;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class ManifestChecker {
    private ManifestChecker() {
    }

    /** Throws unless the service named className is declared for the intent. */
    public static void checkService(PackageManager packageManager, Intent intent, String className) throws MixPushManifestException {
        List<ResolveInfo> list = packageManager.queryIntentServices(intent, 0);
        if (list != null) {
            for (ResolveInfo info : list) {
                if (info.serviceInfo != null && className.equals(info.serviceInfo.name)) {
                    return;
                }
            }
        }
        throw new MixPushManifestException("service " + className + " is not declared for " + intent.getAction());
    }
}
