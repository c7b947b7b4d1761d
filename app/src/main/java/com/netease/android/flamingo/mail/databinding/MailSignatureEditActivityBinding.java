/*
 * Gives typed access to the signature edit screen's views: the content, error, loading and
 * network-error containers plus the RecyclerView list. inflate creates the view tree, either
 * detached or under a parent, and then calls bind. bind searches below the FrameLayout root for
 * each ID and builds the object only when all five are found; otherwise it throws with the missing
 * resource name.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailSignatureEditActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final FrameLayout loadingLayout;

    @NonNull
    public final LinearLayout netErrorLayout;

    private MailSignatureEditActivityBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout contentLayout, @NonNull LinearLayout errorLayout,
            @NonNull RecyclerView list, @NonNull FrameLayout loadingLayout,
            @NonNull LinearLayout netErrorLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.errorLayout = errorLayout;
        this.list = list;
        this.loadingLayout = loadingLayout;
        this.netErrorLayout = netErrorLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MailSignatureEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching; the root gets no LayoutParams from a
        // container, and the caller places the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MailSignatureEditActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Adding through addView rather than the inflater keeps the inflated root as the value
        // passed to bind in both cases. With attachToRoot true, the inflater would return parent
        // instead.
        View root = inflater.inflate(R.layout.mail__signature__edit_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MailSignatureEditActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // ViewBindings.findChildViewById searches under the root but never matches the root
            // itself. id is updated before each lookup so the break path reports the right name.
            id = R.id.content_layout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.error_layout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.net_error_layout;
            LinearLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (netErrorLayout == null) {
                break missingId;
            }

            // The root is cast to FrameLayout; a tree whose top view is another type throws
            // ClassCastException here, after all five lookups succeeded.
            return new MailSignatureEditActivityBinding((FrameLayout) rootView, contentLayout,
                    errorLayout, list, loadingLayout, netErrorLayout);
        }
        // Example: if net_error_layout is absent, the first four lookups pass and id still holds
        // R.id.net_error_layout at the break. The message then ends with its name,
        // package:id/net_error_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
