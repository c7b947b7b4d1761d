// Stand-in for the IM SDK's internal MixPushManager: keeps the mix-push switch and the token a phone maker's platform
// gave. No such platform runs on this machine, so turning push on replies NO_PLATFORM unless a token has come in;
// turning it off always succeeds.
package com.netease.nimlib.mixpush;

import com.netease.nimlib.core.UserSettings;
import com.netease.nimlib.invocation.Transaction;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.mixpush.model.MixPushTokenInfo;
import com.netease.nimlib.sdk.ResponseCode;

public final class MixPushManager {
    /** Reply code: no phone maker's push platform is available. */
    public static final int NO_PLATFORM = ResponseCode.RES_ENONEXIST;

    private static volatile MixPushTokenInfo tokenInfo;

    private MixPushManager() {
    }

    public static MixPushTokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public static void setTokenInfo(MixPushTokenInfo info) {
        tokenInfo = info;
    }

    public static void enable(boolean enable, Transaction transaction) {
        UserSettings.setMixPushEnabled(enable);
        MixPushTokenInfo info = tokenInfo;
        if (enable && (info == null || !info.isTokenValid())) {
            NimLog.logPush("enable mix push failed: no push platform");
            transaction.setResult(NO_PLATFORM).reply();
            return;
        }
        NimLog.logPush("mix push " + (enable ? "enabled" : "disabled"));
        transaction.setResult(ResponseCode.RES_SUCCESS).reply();
    }
}
