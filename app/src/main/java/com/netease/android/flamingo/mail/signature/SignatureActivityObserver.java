/*
 * Lifecycle Observer that forwards each emitted value to a static callback on one of two signature
 * activities, chosen by kind; the stored activity and the emitted value are both cast to the types
 * that callback expects.
 */
package com.netease.android.flamingo.mail.signature;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity;

public final class SignatureActivityObserver implements Observer {
    public final SiriusBindingTitleActivity activity;
    public final int kind;

    public SignatureActivityObserver(SiriusBindingTitleActivity siriusBindingTitleActivity, int i) {
        this.kind = i;
        this.activity = siriusBindingTitleActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Kind 0 expects a String value and a SignatureActivity; any other kind expects a Resource
        // and a SignatureEditActivity, so the LiveData observed must emit the matching type.
        switch (this.kind) {
            case 0:
                SignatureActivity.onValueChanged((SignatureActivity) this.activity, (String) obj);
                return;
            default:
                SignatureEditActivity.onResourceChanged((SignatureEditActivity) this.activity, (Resource) obj);
                return;
        }
    }
}
