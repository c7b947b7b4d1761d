/*
 * Maps a layout with a LinearLayout root onto final references to a CheckedTextView and a plain
 * divider View, both required. The inflate overloads hand the inflated root to bind, which looks
 * up check_box and then divider, and throws with the resource name of the first one found missing.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class ShareLinkTypeItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckedTextView checkBox;

    /**
     * Typed as plain View, so any view class under the divider ID is accepted.
     */
    @NonNull
    public final View divider;

    private ShareLinkTypeItemBinding(@NonNull LinearLayout rootView,
            @NonNull CheckedTextView checkBox, @NonNull View divider) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareLinkTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareLinkTypeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed so the inflater returns this layout's root, not the parent;
        // attaching is done by addView, which requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.share_link_type_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareLinkTypeItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // If check_box is absent, the break leaves id at R.id.check_box and divider is never
        // looked up, so the message names check_box even if divider is missing too.
        missingId:
        {
            id = R.id.check_box;
            CheckedTextView checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new ShareLinkTypeItemBinding((LinearLayout) rootView, checkBox, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
