/*
 * Click listener that forwards a view click to one of two static handlers, picked by the kind code
 * given at construction; the stored target is cast to the type that handler expects.
 */
package com.netease.android.flamingo.mail.signature;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class CustomizeActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CustomizeActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 treats target as a CustomizeHolder; any other value treats it as a Function1 for
        // SignatureActivity, so a mismatched target throws ClassCastException on click.
        switch (this.kind) {
            case 0:
                CustomizeHolder.onCustomizeActionClick((CustomizeHolder) this.target, view);
                return;
            default:
                SignatureActivity.onActionCallbackClick((Function1) this.target, view);
                return;
        }
    }
}
