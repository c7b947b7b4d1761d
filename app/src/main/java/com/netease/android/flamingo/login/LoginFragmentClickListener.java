/*
 * Sends clicks on LoginFragment views to the fragment handler chosen by kind, passing the fragment
 * and the clicked view.
 */
package com.netease.android.flamingo.login;

import android.view.View;

/** Click listener for LoginFragment; kind selects which handler receives the click. */
public final class LoginFragmentClickListener implements View.OnClickListener {

    public final LoginFragment fragment;

    public final int kind;

    public LoginFragmentClickListener(LoginFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                LoginFragment.onLoginClick(fragment, v);
                return;
            // Kind 0 means the login handler, and every other value, not just 1, goes to the
            // protocol handler.
            default:
                LoginFragment.onProtocolClick(fragment, v);
                return;
        }
    }
}
