/*
 * Holds typed references to the views of the customer__tool_bar layout, so callers skip repeated
 * id lookups. Both inflate overloads build the view tree and pass its root to bind. bind finds the
 * five required child views by id and throws if any is absent. Otherwise it stores them with the
 * root in a new instance. The constructor is private, so bind is the only way an instance is made,
 * and no field changes after that.
 */
package com.netease.android.flamingo.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.ToolbarMenuView;
import com.netease.android.flamingo.customer.R;

@SuppressWarnings("NullableProblems")
public final class CustomerToolBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout avatarContainer;

    @NonNull
    public final ToolbarMenuView btnMenu;

    @NonNull
    public final ImageView btnSearch;

    @NonNull
    public final View headBadge;

    @NonNull
    public final TextView toolbarTvTitle;

    /**
     * Only bind calls this, and only after each argument has been found non-null.
     */
    private CustomerToolBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout avatarContainer, @NonNull ToolbarMenuView btnMenu,
            @NonNull ImageView btnSearch, @NonNull View headBadge,
            @NonNull TextView toolbarTvTitle) {
        this.rootView = rootView;
        this.avatarContainer = avatarContainer;
        this.btnMenu = btnMenu;
        this.btnSearch = btnSearch;
        this.headBadge = headBadge;
        this.toolbarTvTitle = toolbarTvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attach, so the root gets no parent-derived layout params and stays
     * detached until the caller adds it.
     */
    @NonNull
    public static CustomerToolBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomerToolBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching builds layout params from the parent's type,
        // while the addView below controls attachment. When attachToParent is true, parent is used
        // directly and must be non-null.
        View root = inflater.inflate(R.layout.customer__tool_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomerToolBarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.avatar_container;
            FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = R.id.btn_menu;
            ToolbarMenuView btnMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.btn_search;
            ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.head_badge;
            View headBadge = ViewBindings.findChildViewById(rootView, id);
            if (headBadge == null) {
                break missingId;
            }

            id = R.id.toolbar_tv_title;
            TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // fails here with a ClassCastException after all ids are found.
            return new CustomerToolBarBinding((ConstraintLayout) rootView, avatarContainer,
                    btnMenu, btnSearch, headBadge, toolbarTvTitle);
        }
        // Reached only by a break, so id holds the first missing view in check order. If
        // btn_search and head_badge are both absent, the message names only btn_search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
