/*
 * Binds the five required children of activity_search_more_chat to typed fields under a
 * ConstraintLayout root. inflate passes the inflated root to bind, which resolves each child in
 * order and wraps the loading layout in its common-module binding. bind stops with a
 * NullPointerException naming the first absent id, so an instance is only built when every child
 * is present.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.databinding.CommonLayoutSearchingVerticalBinding;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.EmptyView;

/**
 * Has the same fields as the assistant variant except that its list is rvMoreChat, so the two
 * classes differ only in their layout and that one id.
 */
public final class ActivitySearchMoreChatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout containerSearch;

    @NonNull
    public final EmptyView ivEmptySearch;

    @NonNull
    public final CommonLayoutSearchingVerticalBinding llSearchLoad;

    @NonNull
    public final RecyclerView rvMoreChat;

    @NonNull
    public final SiriusSearchBar searchBar;

    private ActivitySearchMoreChatBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout containerSearch, @NonNull EmptyView ivEmptySearch,
            @NonNull CommonLayoutSearchingVerticalBinding llSearchLoad, @NonNull RecyclerView rvMoreChat,
            @NonNull SiriusSearchBar searchBar) {
        this.rootView = rootView;
        this.containerSearch = containerSearch;
        this.ivEmptySearch = ivEmptySearch;
        this.llSearchLoad = llSearchLoad;
        this.rvMoreChat = rvMoreChat;
        this.searchBar = searchBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attaching, so the inflater has no parent from which to build the
     * root's layout params.
     */
    @NonNull
    public static ActivitySearchMoreChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchMoreChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the return value is the layout's own root, which bind
        // needs; attaching is handled below.
        View root = inflater.inflate(R.layout.activity_search_more_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchMoreChatBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.container_search;
            // The lookup's generic result is assigned to EmptyView, so a view with this id but
            // another type would throw ClassCastException here rather than count as missing.
            FrameLayout containerSearch = ViewBindings.findChildViewById(rootView, id);
            if (containerSearch == null) {
                break missingId;
            }

            id = R.id.iv_empty_search;
            EmptyView ivEmptySearch = ViewBindings.findChildViewById(rootView, id);
            if (ivEmptySearch == null) {
                break missingId;
            }

            id = R.id.ll_search_load;
            View llSearchLoad = ViewBindings.findChildViewById(rootView, id);
            if (llSearchLoad == null) {
                break missingId;
            }
            CommonLayoutSearchingVerticalBinding bindllSearchLoad = CommonLayoutSearchingVerticalBinding.bind(llSearchLoad);

            id = R.id.rv_more_chat;
            RecyclerView rvMoreChat = ViewBindings.findChildViewById(rootView, id);
            if (rvMoreChat == null) {
                break missingId;
            }

            id = R.id.searchBar;
            SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast requires the root to be a
            // ConstraintLayout.
            return new ActivitySearchMoreChatBinding((ConstraintLayout) rootView, containerSearch, ivEmptySearch,
                    bindllSearchLoad, rvMoreChat, searchBar);
        }
        // For example, a layout without rv_more_chat ends here with id set to that view's id,
        // giving a message ending in ":id/rv_more_chat".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
