/*
 * Wraps the sticky-header layout, whose root is itself a TextView, so bind needs no child lookups.
 * inflate builds R.layout.contact__item_contact_sticky_header and passes the resulting view to
 * bind.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.contact.R;

public final class ContactItemContactStickyHeaderBinding implements ViewBinding {
    @NonNull
    public final TextView stickyHeader;
    @NonNull
    private final TextView rootView;

    private ContactItemContactStickyHeaderBinding(@NonNull TextView rootView, @NonNull TextView stickyHeader) {
        this.rootView = rootView;
        this.stickyHeader = stickyHeader;
    }

    @NonNull
    public static ContactItemContactStickyHeaderBinding bind(@NonNull View rootView) {
        // The root is cast straight to TextView and used as both rootView and stickyHeader, so the
        // two fields refer to the same view. A null root throws with the message "rootView".
        if (rootView != null) {
            TextView textView = (TextView) rootView;
            return new ContactItemContactStickyHeaderBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ContactItemContactStickyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactItemContactStickyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params here; attaching happens by hand on the next lines.
        View inflate = inflater.inflate(R.layout.contact__item_contact_sticky_header, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }
}
