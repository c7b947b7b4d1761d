package com.netease.android.flamingo.mail.medal;

import android.view.View;

import com.netease.android.flamingo.mail.databinding.MailItemSenderBinding;
import com.netease.android.flamingo.mail.message.writemessage.ManagerSenderFragment;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.resource.showcase.UIComponentActivity;
import com.netease.android.flamingo.setting.AccountPhoneBindActivity;

/** Forwards a click to the handler chosen by {@code selector}, passing {@code target} along. */
public final class ActivityRouterClickListener implements View.OnClickListener {

    /**
     * Selector picks the case in onClick. Values are positional, so renumbering a case changes
     * which handler every existing listener built with that number calls.
     */
    public final int selector;
    /**
     * Must be an instance of the type the chosen case casts to. A mismatch only shows up as a
     * ClassCastException on click, not at construction. A null target passes the cast and reaches
     * the handler as null.
     */
    public final Object target;

    public ActivityRouterClickListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * Selector and target are final, so a listener always routes to the same handler and object
     * for its whole lifetime.
     */
    @Override
    public final void onClick(View view) {
        // Every case returns right after its handler, so at most one handler runs per click; a
        // selector no case lists does nothing.
        switch (selector) {

            case 10:
                // Here the target is the item binding, not an adapter or activity.
                ManagerSenderFragment.SenderAdapter.onCleanNameClick((MailItemSenderBinding) target, view); return;

            case 11:
                MessageComposeActivity.onCommendClick((MessageComposeActivity) target, view); return;

            case 18:
                UIComponentActivity.tintSvgClick((UIComponentActivity) target, view); return;

            case 19:
                AccountPhoneBindActivity.onGetCodeClick((AccountPhoneBindActivity) target, view); return;
        }
    }
}
