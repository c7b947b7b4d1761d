package com.netease.android.flamingo.mail.data.waimao;

import android.view.View;

import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.android.flamingo.resource.showcase.UIComponentActivity;

/**
 * Shared click listener; {@code selector} picks the handler and {@code target} is passed to it.
 */
public final class ClickRouter implements View.OnClickListener {
    /**
     * Values 3, 5 and 12 each pick one handler; any other value does nothing.
     */
    public final int selector;
    /**
     * Must match the type the chosen case casts to. The constructor does not check this, so a
     * mismatch only throws ClassCastException when the view is clicked.
     */
    public final Object target;

    public ClickRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case hands the click straight to a static handler and returns, so at most one
        // handler runs per click.
        switch (this.selector) {
            case 3:
                MessageListFragment.onAllUnreadLayoutClick((MessageListFragment) this.target, view);
                return;
            case 5:
                MessageComposeActivity.onUploadFileOptionClickTwo((MessageComposeActivity) this.target, view);
                return;
            case 12:
                UIComponentActivity.showInputDialogClick((UIComponentActivity) this.target, view);
                return;
        }
    }
}
