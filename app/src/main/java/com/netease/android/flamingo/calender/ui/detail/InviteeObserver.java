/*
 * Passes each emitted Resource, together with the selected mail list, the int emptyTip, the
 * selected contacts and the invitee adapter captured at construction, to
 * InviteeFragment.onContactResolved.
 */
package com.netease.android.flamingo.calender.ui.detail;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.adapter.InviteeAdapter;

import java.util.ArrayList;
import java.util.List;

public final class InviteeObserver implements Observer {
    public final List selectedMails;
    public final List selectedContacts;
    public final InviteeAdapter adapter;
    public final int emptyTip;

    /**
     * Takes an ArrayList but stores it as a List; the parameter order matches the order forwarded
     * to onContactResolved, not the order the fields are declared in.
     */
    public InviteeObserver(ArrayList selectedMails, int emptyTip, List selectedContacts, InviteeAdapter adapter) {
        this.selectedMails = selectedMails;
        this.emptyTip = emptyTip;
        this.selectedContacts = selectedContacts;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object resource) {
        // The emission is cast to Resource on every change, so the observed LiveData must carry
        // Resource values or null.
        InviteeFragment.onContactResolved(this.selectedMails, emptyTip, selectedContacts, adapter, (Resource) resource);
    }
}
