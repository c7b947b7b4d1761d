/*
 * Routes an activity result to one of two fragment handlers, chosen by the kind fixed at
 * construction. Each call casts the stored fragment and the delivered object to the types that
 * handler takes.
 */
package com.netease.android.flamingo.login;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.netease.android.core.base.ui.fragment.BaseFragment;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;

/** Activity result callback; kind selects which fragment handler receives the result. */
public final class ActivityResultDispatcher implements ActivityResultCallback {

    public final BaseFragment fragment;

    public final int kind;

    public ActivityResultDispatcher(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        // Kind 0 expects a LoginFragment. In both branches the delivered object is cast to
        // ActivityResult.
        switch (kind) {
            case 0:
                LoginFragment.onAreaCodeResult((LoginFragment) fragment, (ActivityResult) o);
                return;
            // Every kind other than 0 lands here, so the fragment must then be a
            // MessageListFragment.
            default:
                MessageListFragment.onLauncherSearchCustomerResult((MessageListFragment) fragment, (ActivityResult) o);
                return;
        }
    }
}
