/*
 * Sends a view click to one of two static handlers on the CreateActionView it was built with,
 * choosing the handler by the integer type fixed at construction.
 */
package com.netease.android.flamingo.common.ui.views;

import android.view.View;

public final class CreateActionClickListener implements View.OnClickListener {
    public final int type;
    public final CreateActionView createActionView;

    public CreateActionClickListener(CreateActionView createActionView, int type) {
        this.type = type;
        this.createActionView = createActionView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only type 0 reaches the primary handler; every other value, negative ones included,
        // falls through to the secondary handler.
        switch (this.type) {
            case 0:
                CreateActionView.onPrimaryActionClick(this.createActionView, view);
                return;
            default:
                CreateActionView.onSecondaryActionClick(this.createActionView, view);
                return;
        }
    }
}
