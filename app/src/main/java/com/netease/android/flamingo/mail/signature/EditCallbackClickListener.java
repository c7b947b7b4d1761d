/*
 * Click listener that passes its stored callback and holder, with the clicked view, to
 * CustomizeHolder.onEditClick.
 */
package com.netease.android.flamingo.mail.signature;

import android.view.View;

public final class EditCallbackClickListener implements View.OnClickListener {
    public final EditCallback callback;
    public final CustomizeHolder holder;

    public EditCallbackClickListener(CustomizeHolder customizeHolder, EditCallback editCallback) {
        this.callback = editCallback;
        this.holder = customizeHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Callback goes first, holder second, though the constructor takes them in the reverse
        // order.
        CustomizeHolder.onEditClick(this.callback, this.holder, view);
    }
}
