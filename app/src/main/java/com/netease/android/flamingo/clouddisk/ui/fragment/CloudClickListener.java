/*
 * Forwards a view click to CloudDiskHomeTabFragment when type is 0 and to the createDoc handler of
 * CloudDocDirFragment otherwise, casting the stored LazyLoadFragment to match.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import android.view.View;

import com.netease.android.core.base.ui.fragment.LazyLoadFragment;

public final class CloudClickListener implements View.OnClickListener {
    // Selects which handler onClick forwards to.
    public final int type;
    public final LazyLoadFragment fragment;

    public CloudClickListener(LazyLoadFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CloudDiskHomeTabFragment.initView$lambda$0((CloudDiskHomeTabFragment) fragment, view);
                return;
            // Any nonzero type needs the fragment to be a CloudDocDirFragment, or the cast throws
            // ClassCastException on click.
            default:
                CloudDocDirFragment.createDoc$lambda$4((CloudDocDirFragment) fragment, view);
                return;
        }
    }
}
