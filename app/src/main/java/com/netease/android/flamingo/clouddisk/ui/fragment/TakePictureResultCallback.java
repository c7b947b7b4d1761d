/*
 * Relays a Boolean activity result, plus the owning fragment, to the takePictureCallback handler
 * of AttachmentCloudFragment for type 0 or of CloudMoreOptionFragment for any other type.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.activity.result.ActivityResultCallback;

import com.netease.android.core.base.ui.fragment.AsyncLoadFragment;

public final class TakePictureResultCallback implements ActivityResultCallback {
    // Selects which handler onActivityResult forwards to.
    public final int type;
    public final AsyncLoadFragment fragment;

    public TakePictureResultCallback(AsyncLoadFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result is cast to Boolean, so the launcher registered with this callback must
        // produce a Boolean.
        switch (type) {
            case 0:
                AttachmentCloudFragment$takePictureCallback$2.invoke$lambda$0((AttachmentCloudFragment) fragment, (Boolean) result);
                return;
            default:
                CloudMoreOptionFragment$takePictureCallback$2.invoke$lambda$0((CloudMoreOptionFragment) fragment, (Boolean) result);
                return;
        }
    }
}
