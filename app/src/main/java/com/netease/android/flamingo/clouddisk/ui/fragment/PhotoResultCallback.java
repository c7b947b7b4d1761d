/*
 * Hands an ActivityResult, together with the owning fragment, to the photoResultCallback handler
 * of AttachmentCloudFragment when type is 0 and of CloudMoreOptionFragment otherwise.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.netease.android.core.base.ui.fragment.AsyncLoadFragment;

public final class PhotoResultCallback implements ActivityResultCallback {
    // Selects which handler onActivityResult forwards to.
    public final int type;
    public final AsyncLoadFragment fragment;

    public PhotoResultCallback(AsyncLoadFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result is cast to ActivityResult, so this fits launchers whose output is an
        // ActivityResult, such as one using StartActivityForResult.
        switch (type) {
            case 0:
                AttachmentCloudFragment$photoResultCallback$2.invoke$lambda$0((AttachmentCloudFragment) fragment, (ActivityResult) result);
                return;
            default:
                CloudMoreOptionFragment$photoResultCallback$2.invoke$lambda$0((CloudMoreOptionFragment) fragment, (ActivityResult) result);
                return;
        }
    }
}
