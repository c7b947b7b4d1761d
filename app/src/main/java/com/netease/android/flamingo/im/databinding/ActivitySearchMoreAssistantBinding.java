/*
 * Binds the five required children of activity_search_more_assistant to typed fields under a
 * ConstraintLayout root. It works the same way as the main search binding: inflate hands the
 * inflated root to bind, which finds each child in order and wraps the included loading layout in
 * its own binding. A NullPointerException names the first id it cannot find.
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
 * Instances come only from bind, through the private constructor, and each field is set there
 * once.
 */
public final class ActivitySearchMoreAssistantBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout containerSearch;

    @NonNull
    public final EmptyView ivEmptySearch;

    @NonNull
    public final CommonLayoutSearchingVerticalBinding llSearchLoad;

    @NonNull
    public final RecyclerView rvMoreAssistant;

    @NonNull
    public final SiriusSearchBar searchBar;

    private ActivitySearchMoreAssistantBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout containerSearch, @NonNull EmptyView ivEmptySearch,
            @NonNull CommonLayoutSearchingVerticalBinding llSearchLoad, @NonNull RecyclerView rvMoreAssistant,
            @NonNull SiriusSearchBar searchBar) {
        this.rootView = rootView;
        this.containerSearch = containerSearch;
        this.ivEmptySearch = ivEmptySearch;
        this.llSearchLoad = llSearchLoad;
        this.rvMoreAssistant = rvMoreAssistant;
        this.searchBar = searchBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchMoreAssistantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchMoreAssistantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the check below, so root is the inflated layout and not the parent.
        // With attachToParent true and a null parent, that check throws.
        View root = inflater.inflate(R.layout.activity_search_more_assistant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchMoreAssistantBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.container_search;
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
            // Only the loading layout is wrapped in a nested binding; every other lookup stores
            // the found view as it is.
            CommonLayoutSearchingVerticalBinding bindllSearchLoad = CommonLayoutSearchingVerticalBinding.bind(llSearchLoad);

            id = R.id.rv_more_assistant;
            RecyclerView rvMoreAssistant = ViewBindings.findChildViewById(rootView, id);
            if (rvMoreAssistant == null) {
                break missingId;
            }

            id = R.id.searchBar;
            SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to pass. The ids searchBar and
            // ll_search_load are the same names the main search binding uses, but each lookup
            // searches only the tree under this rootView.
            return new ActivitySearchMoreAssistantBinding((ConstraintLayout) rootView, containerSearch,
                    ivEmptySearch, bindllSearchLoad, rvMoreAssistant, searchBar);
        }
        // id holds the last id tried. For example, a layout missing rv_more_assistant yields a
        // message ending in ":id/rv_more_assistant".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
