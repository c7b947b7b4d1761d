/*
 * Receives an activity result that is a List and passes it, with the owning fragment, to the
 * resultCallback handler of AttachmentCloudFragment for type 0 or of CloudMoreOptionFragment
 * otherwise.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.activity.result.ActivityResultCallback;

import com.netease.android.core.base.ui.fragment.AsyncLoadFragment;

import java.util.List;

public final class ListResultCallback implements ActivityResultCallback {
    // Selects which handler onActivityResult forwards to.
    public final int type;
    public final AsyncLoadFragment fragment;

    public ListResultCallback(AsyncLoadFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result is cast to a raw List, so the launcher registered with this callback must
        // produce a list; element types are not checked here.
        switch (type) {
            case 0:
                AttachmentCloudFragment$resultCallback$2.invoke$lambda$0((AttachmentCloudFragment) fragment, (List) result);
                return;
            default:
                CloudMoreOptionFragment$resultCallback$2.invoke$lambda$0((CloudMoreOptionFragment) fragment, (List) result);
                return;
        }
    }
}
