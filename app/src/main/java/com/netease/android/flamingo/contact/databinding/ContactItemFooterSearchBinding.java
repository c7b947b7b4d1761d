/*
 * Wraps the search-footer layout, whose root is a single TextView with no child views to look up.
 * inflate builds R.layout.contact__item_footer_search and passes it to bind, and getRoot returns
 * that TextView.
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

public final class ContactItemFooterSearchBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ContactItemFooterSearchBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ContactItemFooterSearchBinding bind(@NonNull View rootView) {
        // No child lookups happen here. The root is cast directly to TextView, and a null root
        // throws with the message "rootView".
        if (rootView != null) {
            return new ContactItemFooterSearchBinding((TextView) rootView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ContactItemFooterSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactItemFooterSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; attaching, if requested, is done below.
        View inflate = inflater.inflate(R.layout.contact__item_footer_search, parent, false);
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
