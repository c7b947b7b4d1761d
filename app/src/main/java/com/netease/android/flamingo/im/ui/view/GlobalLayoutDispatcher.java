/*
 * Passes a view-tree global-layout event to one of two view handlers, picked by an integer kind
 * that is fixed at construction.
 */
package com.netease.android.flamingo.im.ui.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.netease.android.flamingo.mail.message.writemessage.view.ComposeAddedLayout;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final ViewGroup target;

    public GlobalLayoutDispatcher(ViewGroup viewGroup, int i) {
        this.kind = i;
        this.target = viewGroup;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int i = this.kind;
        ViewGroup viewGroup = this.target;
        // Kind 0 casts the target to InputView, and any other value casts it to
        // ComposeAddedLayout, so a target of the wrong type throws ClassCastException.
        switch (i) {
            case 0:
                InputView.checkEditTextHeight((InputView) viewGroup);
                return;
            default:
                ComposeAddedLayout.handleGlobalLayout((ComposeAddedLayout) viewGroup);
                return;
        }
    }
}
