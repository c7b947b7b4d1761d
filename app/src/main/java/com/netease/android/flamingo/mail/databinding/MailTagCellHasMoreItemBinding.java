/*
 * Wraps a layout whose root is a single ImageView with no looked-up children, so bind only checks
 * and casts the root and the binding carries nothing but that view.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;

public final class MailTagCellHasMoreItemBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    private MailTagCellHasMoreItemBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static MailTagCellHasMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailTagCellHasMoreItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params; with attachToParent true it must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.mail_tag_cell_has_more_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailTagCellHasMoreItemBinding bind(@NonNull View rootView) {
        // This check runs despite @NonNull, since the annotation is not enforced at run time. A
        // null root throws a NullPointerException whose message is just rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not an ImageView throws ClassCastException here.
        return new MailTagCellHasMoreItemBinding((ImageView) rootView);
    }
}
