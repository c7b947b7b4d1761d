/*
 * Forwards each observed LiveData value, cast to Resource, to one of two handlers picked by kind,
 * together with the target given at construction.
 */
package com.netease.android.flamingo.contact;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;

import kotlin.jvm.functions.Function0;

public final class ContactResourceObserver implements Observer {
    public final int kind;
    public final Object target;

    public ContactResourceObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Kind 0 treats target as a no-argument Kotlin function handed to the add-star result
        // handler, and any other kind treats it as the contact-create activity that receives the
        // update result.
        switch (this.kind) {
            case 0:
                AddStarContactHelper$startContactSelectActivity$1.onAddStarResult((Function0) this.target, (Resource) value);
                return;
            default:
                CreateContactActivity.onUpdateContactResult((CreateContactActivity) this.target, (Resource) value);
                return;
        }
    }
}
