/*
 * Lifecycle Observer that forwards emitted values either to the signature edit screen as update
 * events or to the preview screen as Resource results, chosen by kind.
 */
package com.netease.android.flamingo.mail.signature;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.activity.BaseActivity;
import com.netease.android.core.http.Resource;

public final class SignatureEditObserver implements Observer {
    public final BaseActivity activity;
    public final int kind;

    public SignatureEditObserver(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Kind 0 requires the source to emit SignatureUpdateEvent and the activity to be
        // SignatureEditActivity; otherwise a Resource and SignaturePreviewActivity are required.
        switch (this.kind) {
            case 0:
                SignatureEditActivity.onSignatureUpdate((SignatureEditActivity) this.activity, (SignatureUpdateEvent) obj);
                return;
            default:
                SignaturePreviewActivity.onPreviewResource((SignaturePreviewActivity) this.activity, (Resource) obj);
                return;
        }
    }
}
