/*
 * Routes a focus change to one of two static handlers, passing the stored receiver, the view and
 * the new focus state.
 */
package com.netease.android.flamingo.calender.ui.create;

import android.view.View;

import com.netease.android.flamingo.contact.CreateContactActivity;
import com.netease.android.flamingo.contact.databinding.ContactActivityCreateBinding;

/** Shared focus listener that forwards to the handler selected by caseIndex. */
public final class DispatchFocusListenerOne implements View.OnFocusChangeListener {

    public final int caseIndex;

    public final Object target;

    public DispatchFocusListenerOne(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only index 0 selects NewSchedulerActivity. Any other value, not just 1, takes the
        // default branch, where target must be a ContactActivityCreateBinding rather than an
        // activity.
        switch (caseIndex) {
            case 0:
                NewSchedulerActivity.onContentFocusChange((NewSchedulerActivity) target, view, hasFocus);
                return;
            default:
                CreateContactActivity.onRemarkFocusChange((ContactActivityCreateBinding) target, view, hasFocus);
        }
    }
}
