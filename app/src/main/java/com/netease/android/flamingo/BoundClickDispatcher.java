package com.netease.android.flamingo;

import com.netease.android.flamingo.clouddisk.ui.view.BreadcrumbsLayout;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;

// Forwards a click, with its two bound values, to the static handler selected by kind.
public final class BoundClickDispatcher implements android.view.View.OnClickListener {
    /**
     * Values 2, 3, 4 and 11 select a case. Any other value does nothing.
     */
    public final int kind;
    public final Object target;
    /**
     * The second bound value, cast in each case. Its role varies: sometimes it is the clicked
     * item, sometimes the owning screen or adapter.
     */
    public final Object argument;

    public BoundClickDispatcher(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The clicked view is always passed last, after the two bound values.
     */
    @Override
    public final void onClick(android.view.View param) {
        // Target and argument follow each handler's parameter order, not which class owns the
        // handler. In case 4 the owner comes in as argument.
        switch (kind) {
            case 2:
            {
                BreadcrumbsLayout.handleItemClick((com.netease.android.flamingo.clouddisk.ui.view.BreadcrumbsLayout)target, (com.netease.android.flamingo.clouddisk.ui.view.BreadItem)argument, param);
                break;
            }
            case 3:
            {
                ContactDetailsActivity.onStarClick((com.netease.android.flamingo.contact.business.ContactDetailsActivity)target, (com.netease.android.flamingo.contact.data.ContactUiModel)argument, param);
                break;
            }
            case 4:
            {
                // Target is the text to copy, and the activity comes second.
                ContactDetailsActivity.onCopyClick((java.lang.CharSequence)target, (com.netease.android.flamingo.contact.business.ContactDetailsActivity)argument, param);
                break;
            }
            case 11:
            {
                MessageComposeActivity.onCommendClick((com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity)target, (com.netease.android.flamingo.mail.medal.CommendModel)argument, param);
                break;
            }
        }
    }
}
