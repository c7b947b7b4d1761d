// Stand-in for the IM SDK's internal MixPushSettings: the app's mix-push config, from the SDKOptions given to NIMClient.config.
package com.netease.nimlib.mixpush;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;

public final class MixPushSettings {
    private MixPushSettings() {
    }

    public static MixPushConfig getConfig() {
        SDKOptions options = NIMClient.getOptions();
        return options == null ? null : options.mixPushConfig;
    }
}
