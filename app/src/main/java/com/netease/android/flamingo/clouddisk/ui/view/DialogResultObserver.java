/*
 * Observer that forwards each emitted LiveData value, cast to Resource, to one of two static
 * handlers chosen by kind, along with the two objects captured at construction.
 */
package com.netease.android.flamingo.clouddisk.ui.view;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.contact.CreateContactActivity;
import com.netease.android.flamingo.resource.dialog.InputViewHandle;

import kotlin.jvm.functions.Function1;

public final class DialogResultObserver implements Observer {
    public final int kind;
    public final Object target;
    public final Object other;
    public final Object extra;

    public DialogResultObserver(Object target, Object other, int i, Object extra) {
        this.kind = i;
        this.target = target;
        this.other = other;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 goes to the MoreBottomDialog handler, and any other value goes to the
        // CreateContactActivity handler. The objects given for target, other and extra must match
        // that choice, or the casts throw.
        switch (kind) {
            case 0:
                MoreBottomDialog.relayDetailResultAlt((MoreBottomDialog)target, (Function1)other, (ListShowItem)extra, (Resource)obj);
                return;
            default:
                CreateContactActivity.onCreateContactGroupResult((CreateContactActivity)target, (Dialog)other, (InputViewHandle)extra, (Resource)obj);
        }
    }
}
