/*
 * Observes LiveData on behalf of a CloudDocListFragment and hands each emitted value to one of two
 * handlers chosen by type. Type 0 expects DirVolumeLimit values and any other type
 * CloudDocViewModel.LoadResult values, so each instance must observe a source emitting the
 * matching class.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.clouddisk.modeldata.DirVolumeLimit;
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel;

public final class CloudDocListObserver implements Observer {
    // Selects which handler onChanged forwards to.
    public final int type;
    public final CloudDocListFragment fragment;

    public CloudDocListObserver(CloudDocListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0:
                CloudDocListFragment.initViewModel$lambda$8(fragment, (DirVolumeLimit) value);
                return;
            default:
                CloudDocListFragment.initViewModel$lambda$9(fragment, (CloudDocViewModel.LoadResult) value);
                return;
        }
    }
}
