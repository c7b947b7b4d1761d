// Stand-in for the IM SDK's internal BaseLocalChecker: asks whether a phone maker's push can run here; supported only
// when the phone's framework, the manifest and the maker's push SDK all are there.
package com.netease.nimlib.mixpush.platform;

import android.content.Context;

public abstract class BaseLocalChecker {
    private final int type;

    public BaseLocalChecker(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public abstract boolean isFrameWorkSupport(Context context);

    public abstract boolean isManifestConfig(Context context);

    public abstract boolean isPushSDKFinder();

    public boolean isSupport(Context context) {
        return isPushSDKFinder() && isFrameWorkSupport(context) && isManifestConfig(context);
    }
}
