// Stand-in for the OAID helper's DevicesIDsHelper (NetEase, not served): a device service that is not rebuilt; it reports that no OAID is available.
package com.netease.oaid.helpers;

import android.content.Context;

import androidx.annotation.NonNull;

public class DevicesIDsHelper {
    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }

    private final AppIdsUpdater updater;

    public DevicesIDsHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    /** The maker services that hand out an OAID are not part of this build: the answer is always "" (none). */
    public void getOAID(Context context) {
        if (updater != null) {
            updater.OnIdsAvalid("");
        }
    }
}
