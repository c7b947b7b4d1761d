/*
 * Binds a layout made of one TextView with no looked-up children; the binding's only content is
 * that view, returned by getRoot.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;

public final class MailTagCellItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private MailTagCellItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static MailTagCellItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: the root is created without a parent and not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailTagCellItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by addView instead of through the inflater keeps the inflated TextView, not
        // the parent, as the value handed to bind.
        View root = inflater.inflate(R.layout.mail_tag_cell_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailTagCellItemBinding bind(@NonNull View rootView) {
        // Null is rejected with a NullPointerException carrying the message rootView, before the
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a TextView throws ClassCastException here.
        return new MailTagCellItemBinding((TextView) rootView);
    }
}
