package com.netease.android.flamingo.contact.business;

import android.view.View;

/**
 * This listener holds no state. Kind 0 picks the organization handler; every other value does
 * nothing.
 */
public final class ContactDetailsClickListener implements View.OnClickListener {
    public final int kind;

    public ContactDetailsClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ContactDetailsActivity.onOrganizationClick(view);
                return;
        }
    }
}
