/*
 * Binds an item layout rooted in a NestedScrollableHost to its single PinchImageView child,
 * through an inflate overload or by calling bind on an existing view. bind throws if the child is
 * absent, so ivPinch is never null in a returned binding.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.NestedScrollableHost;
import com.netease.android.flamingo.common.tbs.PinchImageView;
import com.netease.android.flamingo.mail.R;

public final class MailItemImageViewerBinding implements ViewBinding {
    @NonNull
    private final NestedScrollableHost rootView;

    @NonNull
    public final PinchImageView ivPinch;

    /**
     * Private; bind is the only caller, and it calls this only after ivPinch has been found.
     */
    private MailItemImageViewerBinding(@NonNull NestedScrollableHost rootView,
            @NonNull PinchImageView ivPinch) {
        this.rootView = rootView;
        this.ivPinch = ivPinch;
    }

    @Override
    @NonNull
    public NestedScrollableHost getRoot() {
        return rootView;
    }

    @NonNull
    public static MailItemImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailItemImageViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new host view for bind; a true attachToParent requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.mail__item_image_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailItemImageViewerBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.iv_pinch;
            PinchImageView ivPinch = ViewBindings.findChildViewById(rootView, id);
            if (ivPinch == null) {
                break missingId;
            }

            // The root is cast to NestedScrollableHost only after the lookup succeeds, so a root
            // of another type throws ClassCastException here; with a single lookup, the error path
            // can only name R.id.iv_pinch.
            return new MailItemImageViewerBinding((NestedScrollableHost) rootView, ivPinch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
