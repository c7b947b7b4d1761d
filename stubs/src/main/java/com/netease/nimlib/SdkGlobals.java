// Stand-in for the IM SDK's internal SdkGlobals: the application context the SDK was configured with.
package com.netease.nimlib;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;

public final class SdkGlobals {
    private SdkGlobals() {
    }

    public static Context getContext() {
        return NIMClient.getContext();
    }
}
