/*
 * Forwards Resource emissions from LiveData to a CloudLxPreviewActivity. Route 0 calls
 * onConvertAttachmentResult, and any other route calls
 * CloudLxPreviewActivity$startPolling$1$1.onPollingResult, with the same activity in both cases.
 */
package com.netease.android.flamingo.clouddisk.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;

public final class CloudLxPollingObserver implements Observer {
    public final int route;
    public final CloudLxPreviewActivity activity;

    public CloudLxPollingObserver(CloudLxPreviewActivity activity, int route) {
        this.route = route;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Both branches cast the value to Resource, so the route alone decides which handler
        // receives it.
        switch (this.route) {
            case 0:
                CloudLxPreviewActivity.onConvertAttachmentResult(this.activity, (Resource) obj);
                return;
            default:
                CloudLxPreviewActivity$startPolling$1$1.onPollingResult(this.activity, (Resource) obj);
                return;
        }
    }
}
