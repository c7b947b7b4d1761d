/*
 * Observes a customer LiveData stream for the contact-details screen. Each emitted value is cast
 * to SimpleCustomer and forwarded to the activity's customer-loaded handler, with the activity,
 * flag and string value captured at construction.
 */
package com.netease.android.flamingo.contact.business;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.customer.model.ui.SimpleCustomer;

public final class ContactDetailsCustomerObserver implements Observer {
    public final ContactDetailsActivity activity;
    public final boolean flag;
    public final String value;

    public ContactDetailsCustomerObserver(ContactDetailsActivity activity, String value, boolean flag) {
        this.activity = activity;
        this.flag = flag;
        this.value = value;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object customer) {
        // A value of any other type throws ClassCastException at the cast, while null passes the
        // cast and reaches the handler as null.
        ContactDetailsActivity.onCustomerLoaded(this.activity, this.flag, this.value, (SimpleCustomer) customer);
    }
}
