/*
 * Forwards LiveData emissions to one of two activity callbacks, chosen by the route passed at
 * construction. Route 0 sends the value as a List to
 * CloudShareActivity$onCreate$4.handleCollaboratorList, and any other route sends it as
 * LxContentChanged to CloudLxPreviewActivity.onContentChanged.
 */
package com.netease.android.flamingo.clouddisk.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.activity.BaseActivity;
import com.netease.android.flamingo.clouddisk.modeldata.LxContentChanged;

import java.util.List;

public final class BaseLxContentObserver implements Observer {
    public final int route;
    public final BaseActivity activity;

    public BaseLxContentObserver(BaseActivity activity, int route) {
        this.route = route;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any route other than 0, negative values included, takes the default branch, and both the
        // activity and the emitted value are cast to that branch's types.
        switch (this.route) {
            case 0:
                CloudShareActivity$onCreate$4.handleCollaboratorList((CloudShareActivity) this.activity, (List) obj);
                return;
            default:
                CloudLxPreviewActivity.onContentChanged((CloudLxPreviewActivity) this.activity, (LxContentChanged) obj);
                return;
        }
    }
}
