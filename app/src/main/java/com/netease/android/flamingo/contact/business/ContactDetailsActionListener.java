/*
 * Hands the stored activity, string value and flag, plus the clicked view, to the contact-details
 * activity's create-customer click handler.
 */
package com.netease.android.flamingo.contact.business;

import android.view.View;

public final class ContactDetailsActionListener implements View.OnClickListener {
    /**
     * Passed through unchanged, so its meaning is set by the receiving handler.
     */
    public final boolean flag;
    public final ContactDetailsActivity activity;
    public final String value;

    public ContactDetailsActionListener(ContactDetailsActivity activity, String value, boolean flag) {
        this.flag = flag;
        this.activity = activity;
        this.value = value;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContactDetailsActivity.onCreateCustomerClick(this.flag, this.activity, this.value, view);
    }
}
