/*
 * Routes a click on a rich-editor toolbar view to one of two static handlers in RichEditorActivity
 * for lists, passing the layout binding given at construction along with the clicked view.
 */
package com.netease.android.flamingo.mail.message.mailtag;

import android.view.View;

import com.netease.android.flamingo.mail.databinding.MailLayoutRichEditBinding;

public final class RichEditorListClickListener implements View.OnClickListener {

    public final int selector;
    public final MailLayoutRichEditBinding binding;

    public RichEditorListClickListener(MailLayoutRichEditBinding binding, int selector) {
        this.selector = selector;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 picks the primary handler; any other value, including negatives, goes to the
        // secondary one.
        switch (this.selector) {
            case 0:
                RichEditorActivity.onListPrimaryClick(this.binding, view);
                return;
            default:
                RichEditorActivity.onListSecondaryClick(this.binding, view);
                return;
        }
    }
}
