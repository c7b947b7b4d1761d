/*
 * Click listener that hands a view click to a delete handler chosen by kind, with the stored
 * target cast to that handler's argument type.
 */
package com.netease.android.flamingo.mail.signature;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class DeleteClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DeleteClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 casts target to EditCallback for DeleteHolder; any other kind casts it to a
        // Function1 for SignatureActivity.
        switch (this.kind) {
            case 0:
                DeleteHolder.onDeleteClick((EditCallback) this.target, view);
                return;
            default:
                SignatureActivity.onDeleteCallbackClick((Function1) this.target, view);
                return;
        }
    }
}
