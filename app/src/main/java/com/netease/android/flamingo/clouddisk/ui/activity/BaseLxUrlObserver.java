/*
 * Forwards LiveData emissions to one of two activity callbacks, picked by the route given at
 * construction. Route 0 casts the value to Integer for
 * CloudShareActivity$onCreate$4.handleCollaboratorCount, and any other route casts it to
 * LxDocRequestUrl for CloudLxPreviewActivity.onDocRequestUrl.
 */
package com.netease.android.flamingo.clouddisk.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.activity.BaseActivity;
import com.netease.android.flamingo.clouddisk.modeldata.LxDocRequestUrl;

public final class BaseLxUrlObserver implements Observer {
    public final int route;
    public final BaseActivity activity;

    public BaseLxUrlObserver(BaseActivity activity, int route) {
        this.route = route;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // A mismatch between the route and the emitted value's type surfaces as ClassCastException
        // at this cast.
        switch (this.route) {
            case 0:
                CloudShareActivity$onCreate$4.handleCollaboratorCount((CloudShareActivity) this.activity, (Integer) obj);
                return;
            default:
                CloudLxPreviewActivity.onDocRequestUrl((CloudLxPreviewActivity) this.activity, (LxDocRequestUrl) obj);
                return;
        }
    }
}
