/*
 * Forwards fragment back-stack changes to one of two screens, chosen by the kind fixed at
 * construction, casting the stored target to that screen's type only when a change arrives.
 */
package com.netease.android.flamingo.contact;

import androidx.fragment.app.FragmentManager;

public final class ContactBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final int kind;
    public final Object target;

    public ContactBackStackListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public final void onBackStackChanged() {
        // Kind 0 goes to the contact-select activity, and any other value, such as 1 or -5, falls
        // to the customer-select fragment, so target must match that choice or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ContactSelectActivity.onBackStackChanged((ContactSelectActivity) this.target);
                return;
            default:
                CustomerSelectHomeFragment.syncTabsWithBackStack((CustomerSelectHomeFragment) this.target);
                return;
        }
    }
}
