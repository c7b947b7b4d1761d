/*
 * Relays LiveData values to one of four fragment handlers by type: PrivilegeArriveEvent to
 * CloudDiskHomeTabFragment, DeleteLxFileEvent to CloudDocListFragment, and Resource results to
 * PersonalSpaceFragment or ShareFilesFragment. Both the stored LazyLoadFragment and the emitted
 * value are cast per case, so fragment, type and observed source have to agree or a
 * ClassCastException is thrown on emission.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.fragment.LazyLoadFragment;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.event.DeleteLxFileEvent;
import com.netease.android.flamingo.common.export.clouddiskservice.PrivilegeArriveEvent;

public final class HomeTabEventObserver implements Observer {
    // Selects which handler onChanged forwards to.
    public final int type;
    public final LazyLoadFragment fragment;

    public HomeTabEventObserver(LazyLoadFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0:
                CloudDiskHomeTabFragment.initPrivilegeObserver$lambda$3((CloudDiskHomeTabFragment) fragment, (PrivilegeArriveEvent) value);
                return;
            case 1:
                CloudDocListFragment.onViewCreated$lambda$2((CloudDocListFragment) fragment, (DeleteLxFileEvent) value);
                return;
            case 2:
                PersonalSpaceFragment.initViewModel$lambda$1((PersonalSpaceFragment) fragment, (Resource) value);
                return;
            // Types 3 and up, and negatives, go to ShareFilesFragment.
            default:
                ShareFilesFragment.initViewModel$lambda$3((ShareFilesFragment) fragment, (Resource) value);
                return;
        }
    }
}
