/*
 * Forwards Resource emissions to one of two static handlers on CloudLxPreviewActivity. Route 0
 * calls onBridgeUrlParsed, and any other route calls onSharePreviewResult.
 */
package com.netease.android.flamingo.clouddisk.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;

public final class CloudLxPreviewObserver implements Observer {
    public final int route;
    public final CloudLxPreviewActivity activity;

    public CloudLxPreviewObserver(CloudLxPreviewActivity activity, int route) {
        this.route = route;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Only 0 is tested explicitly, so any nonzero route, such as 1 or -1, reaches
        // onSharePreviewResult.
        switch (this.route) {
            case 0:
                CloudLxPreviewActivity.onBridgeUrlParsed(this.activity, (Resource) obj);
                return;
            default:
                CloudLxPreviewActivity.onSharePreviewResult(this.activity, (Resource) obj);
                return;
        }
    }
}
