/*
 * Routes a focus change to one of three static handlers, casting the stored receiver to the type
 * the chosen handler expects and passing the view and the new focus flag.
 */
package com.netease.android.flamingo.calender.ui.create;

import android.view.View;

import com.netease.android.flamingo.login.LoginFragment;
import com.netease.android.flamingo.todo.adapter.DetailInfoHolder;

/** Shared focus listener that forwards to the handler selected by caseIndex. */
public final class DispatchFocusListenerTwo implements View.OnFocusChangeListener {

    public final int caseIndex;

    public final Object target;

    public DispatchFocusListenerTwo(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (caseIndex) {
            case 0:
                NewSchedulerActivity.onTitleFocusChange((NewSchedulerActivity) target, view, hasFocus);
                return;
            case 1:
                LoginFragment.onEmailFocusChange((LoginFragment) target, view, hasFocus);
                return;
            // Reached for every caseIndex other than 0 and 1. Values such as 2 or 5 both send the
            // change to DetailInfoHolder, with target cast to that holder.
            default:
                DetailInfoHolder.onEditFocusChange((DetailInfoHolder) target, view, hasFocus);
        }
    }
}
