/*
 * Routes contact-details LiveData updates by kind. Kind 0 passes a List of contact groups, and any
 * other kind passes a Resource holding the delete result, each to its own activity handler.
 */
package com.netease.android.flamingo.contact.business;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;

import java.util.List;

public final class ContactDetailsDataObserver implements Observer {
    public final int kind;
    public final ContactDetailsActivity activity;

    public ContactDetailsDataObserver(ContactDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Kind 0 is the only exact match, and 1 or any other value takes the delete-result path,
        // so an observer attached to the wrong stream fails at the cast.
        switch (this.kind) {
            case 0:
                ContactDetailsActivity.onContactGroupsLoaded(this.activity, (List) value);
                return;
            default:
                ContactDetailsActivity.onDeleteContactResult(this.activity, (Resource) value);
                return;
        }
    }
}
