/*
 * Hands the stored activity, string value and flag, plus the clicked view, to the contact-details
 * activity's add-customer click handler.
 */
package com.netease.android.flamingo.contact.business;

import android.view.View;

public final class ContactDetailsButtonListener implements View.OnClickListener {
    /**
     * Forwarded as is, and the handler alone decides how it is used.
     */
    public final boolean flag;
    public final ContactDetailsActivity activity;
    public final String value;

    public ContactDetailsButtonListener(ContactDetailsActivity activity, String value, boolean flag) {
        this.flag = flag;
        this.activity = activity;
        this.value = value;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContactDetailsActivity.onAddCustomerClick(this.flag, this.activity, this.value, view);
    }
}
