// Stand-in for the IM SDK's internal UserSettings: the mix-push switch and the push config, kept in memory for this run.
package com.netease.nimlib.core;

public final class UserSettings {
    private static volatile boolean mixPushEnabled;
    private static final PushConfig pushConfig = new PushConfig();

    private UserSettings() {
    }

    public static boolean isMixPushEnabled() {
        return mixPushEnabled;
    }

    public static void setMixPushEnabled(boolean enabled) {
        mixPushEnabled = enabled;
    }

    public static PushConfig getPushConfig() {
        return pushConfig;
    }
}
