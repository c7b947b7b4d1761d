/*
 * Feeds LiveData emissions into CloudDiskHomeTabFragment: type 0 sends DiskVolumeReminder values
 * to initViewModel$lambda$4, and every other type sends Resource values to initViewModel$lambda$5.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.event.DiskVolumeReminder;

public final class DiskHomeObserver implements Observer {
    // Selects which handler onChanged forwards to.
    public final int type;
    public final CloudDiskHomeTabFragment fragment;

    public DiskHomeObserver(CloudDiskHomeTabFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0:
                CloudDiskHomeTabFragment.initViewModel$lambda$4(fragment, (DiskVolumeReminder) value);
                return;
            default:
                CloudDiskHomeTabFragment.initViewModel$lambda$5(fragment, (Resource) value);
                return;
        }
    }
}
