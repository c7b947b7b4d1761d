/*
 * Lifecycle Observer that routes emitted values to one of two signature activities by kind,
 * handing over either a List or a Resource along with the activity cast to its concrete class.
 */
package com.netease.android.flamingo.mail.signature;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity;

import java.util.List;

public final class SignatureListObserver implements Observer {
    public final SiriusBindingTitleActivity activity;
    public final int kind;

    public SignatureListObserver(SiriusBindingTitleActivity siriusBindingTitleActivity, int i) {
        this.kind = i;
        this.activity = siriusBindingTitleActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Kind 0 passes a raw List to SignatureActivity.onListChanged; any other kind passes a
        // Resource to SignatureEditActivity.onResourceLoaded, so the observed source must match
        // the kind.
        switch (this.kind) {
            case 0:
                SignatureActivity.onListChanged((SignatureActivity) this.activity, (List) obj);
                return;
            default:
                SignatureEditActivity.onResourceLoaded((SignatureEditActivity) this.activity, (Resource) obj);
                return;
        }
    }
}
