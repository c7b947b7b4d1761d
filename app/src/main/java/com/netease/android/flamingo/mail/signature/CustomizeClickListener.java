/*
 * Click listener that sends a view click to one of three static handlers chosen by an int kind,
 * casting the shared target object to the type that handler needs.
 */
package com.netease.android.flamingo.mail.signature;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class CustomizeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CustomizeClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 expects a CustomizeHolder and 1 a Function1; every other value, not just 2, falls
        // to the header holder handler, so the kind and target type must be passed as a matching
        // pair.
        switch (this.kind) {
            case 0:
                CustomizeHolder.onCustomizeClick((CustomizeHolder) this.target, view);
                return;
            case 1:
                SignatureActivity.onCallbackClick((Function1) this.target, view);
                return;
            default:
                SignatureListAdapter.HeaderViewHolder.onHeaderClick((SignatureListAdapter.HeaderViewHolder) this.target, view);
                return;
        }
    }
}
