/*
 * Determines once per process whether Google Play services can be used, and reduces the answer to
 * three levels: usable, fixable by the user, or unusable. The level is kept in a static field, so
 * later calls reuse it without asking Google Play services again.
 */
package com.netease.nimlib.mixpush.fcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.netease.nimlib.SdkGlobals;
import com.netease.nimlib.log.NimLog;

public class GooglePlayChecker {

    static final int PLAY_SERVICE_FAIL = 0;
    static final int PLAY_SERVICE_USER_RESOLVE = 1;
    static final int PLAY_SERVICE_SUCCESS = 2;

    /**
     * -1 means not yet checked. Any value from 0 to 2 is final and is returned without checking
     * again.
     */
    private static int playServicesStatus = -1;

    public static int getPlayServicesStatus() {
        if (playServicesStatus >= 0) {
            return playServicesStatus;
        }
        Context context = SdkGlobals.getContext();
        if (context == null) {
            // Without an SDK context the status stays -1 and is not cached, so a later call
            // repeats the check.
            return playServicesStatus;
        }
        try {
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            switch (status) {
                // An outdated or updating install counts as usable, like SUCCESS. A disabled or
                // invalid one needs user action, and every other result code is unusable.
                case ConnectionResult.SUCCESS:
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                case ConnectionResult.SERVICE_UPDATING:
                    playServicesStatus = PLAY_SERVICE_SUCCESS;
                    break;
                case ConnectionResult.SERVICE_DISABLED:
                case ConnectionResult.SERVICE_INVALID:
                    playServicesStatus = PLAY_SERVICE_USER_RESOLVE;
                    break;
                default:
                    playServicesStatus = PLAY_SERVICE_FAIL;
                    break;
            }
        } catch (Throwable throwable) {
            // An exception is cached as unusable too, so the check is not retried later.
            playServicesStatus = PLAY_SERVICE_FAIL;
            NimLog.logPush("check Google Play Service exception = " + throwable);
        }
        NimLog.logPush("check Google Play Service status = " + playServicesStatus);
        return playServicesStatus;
    }

}
