/*
 * Relays focus gains and losses to one of three static handlers chosen by kind. Each handler
 * receives the stored target, the view whose focus changed and the new focus state.
 */
package com.netease.android.flamingo.contact;

import android.view.KeyEvent;
import android.view.View;

import com.netease.android.flamingo.common.ui.views.EditTextWithDel;
import com.netease.android.flamingo.contact.view.DynamicEmailLayout;
import com.netease.android.flamingo.im.ui.view.InputView;

public final class ContactFocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback, which activities and views both implement, so this one field can
     * hold the activity, the edit text or the input view.
     */
    public final KeyEvent.Callback target;

    public ContactFocusChangeListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kinds 0 and 1 pick their handler exactly, and every other value falls to the InputView
        // handler, so a target of the wrong type fails at the cast.
        switch (this.kind) {
            case 0:
                ContactSelectActivity.onSearchFocusChanged((ContactSelectActivity) this.target, view, hasFocus);
                return;
            case 1:
                DynamicEmailLayout.onEmailFocusChanged((EditTextWithDel) this.target, view, hasFocus);
                return;
            default:
                InputView.onEditTextFocusChange((InputView) this.target, view, hasFocus);
                return;
        }
    }
}
