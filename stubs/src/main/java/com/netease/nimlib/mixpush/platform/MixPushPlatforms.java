// Stand-in for the IM SDK's internal MixPushPlatforms: the phone makers' push platforms by push type, and the hand-off
// of their tokens and notification taps. The platform classes live with the SDK's mixpush classes in the app tree, so
// they are found by name (Honor, type 11).
package com.netease.nimlib.mixpush.platform;

import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.mixpush.MixPushManager;
import com.netease.nimlib.mixpush.model.MixPushTokenInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;

import java.util.HashMap;
import java.util.Map;

public final class MixPushPlatforms {
    public static final int TYPE_HONOR = 11;

    private static final Map<Integer, String> CLASSES = new HashMap<>();
    private static final Map<Integer, MixPushPlatform> PLATFORMS = new HashMap<>();

    static {
        CLASSES.put(TYPE_HONOR, "com.netease.nimlib.mixpush.honor.HonorPush");
    }

    private MixPushPlatforms() {
    }

    /** The platform of this push type, or null when the app has none. */
    public static synchronized MixPushPlatform getPush(int type) {
        MixPushPlatform platform = PLATFORMS.get(type);
        if (platform == null && CLASSES.containsKey(type)) {
            try {
                platform = (MixPushPlatform) Class.forName(CLASSES.get(type)).getDeclaredConstructor().newInstance();
                PLATFORMS.put(type, platform);
            } catch (ReflectiveOperationException e) {
                NimLog.logPush("no push platform of type " + type + ": " + e);
            }
        }
        return platform;
    }

    /** Keeps the token the platform gave, under the certificate name the app configured for it. */
    public static void dispatchToken(int type, String token) {
        MixPushConfig config = com.netease.nimlib.mixpush.MixPushSettings.getConfig();
        String tokenName = config == null ? null : certificateName(type, config);
        MixPushManager.setTokenInfo(new MixPushTokenInfo(type, tokenName, token, ""));
    }

    /** A tap on a push notification opens the app's launch activity with the payload as extras. */
    public static void dispatchNotificationClick(Context context, Map payload, MixPushConfig config) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        if (payload != null) {
            for (Object e : payload.entrySet()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) e;
                intent.putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String certificateName(int type, MixPushConfig config) {
        return type == TYPE_HONOR ? config.honorCertificateName : null;
    }
}
