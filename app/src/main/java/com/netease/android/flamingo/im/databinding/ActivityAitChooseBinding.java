/*
 * Inflates the activity_ait_choose layout and keeps typed references to its back icon, list,
 * search bar, letter index, selected-items bottom bar and title container. Both inflate overloads
 * end in bind, which can also be called on a view inflated elsewhere. bind resolves every child
 * before building the binding and fails fast when one is absent, so a layout edit that drops or
 * renames a view surfaces at bind time.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.LetterIndexView;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.SelectedBottomView;

public final class ActivityAitChooseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivBackAitChoose;
    @NonNull
    public final RecyclerView rvAitChoose;
    @NonNull
    public final SiriusSearchBar searchBar;
    @NonNull
    public final LetterIndexView vLetterAitChoose;
    @NonNull
    public final SelectedBottomView vgSelectedBottomAitChoose;
    @NonNull
    public final FrameLayout vgTitleAitChoose;

    private ActivityAitChooseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackAitChoose,
            @NonNull RecyclerView rvAitChoose, @NonNull SiriusSearchBar searchBar,
            @NonNull LetterIndexView vLetterAitChoose, @NonNull SelectedBottomView vgSelectedBottomAitChoose,
            @NonNull FrameLayout vgTitleAitChoose) {
        this.rootView = rootView;
        this.ivBackAitChoose = ivBackAitChoose;
        this.rvAitChoose = rvAitChoose;
        this.searchBar = searchBar;
        this.vLetterAitChoose = vLetterAitChoose;
        this.vgSelectedBottomAitChoose = vgSelectedBottomAitChoose;
        this.vgTitleAitChoose = vgTitleAitChoose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAitChooseBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout params from a container and is
        // never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAitChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent but false for attach so the inflater can build layout params from parent,
        // then attaches by hand; with attachToParent true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_ait_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAitChooseBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after any failed check it still holds the id of
        // the missing view; lookups run in this fixed order, so only the first missing one is
        // reported.
        int id = R.id.iv_back_ait_choose;
        ImageView ivBackAitChoose = ViewBindings.findChildViewById(rootView, id);
        if (ivBackAitChoose != null) {
            id = R.id.rv_ait_choose;
            RecyclerView rvAitChoose = ViewBindings.findChildViewById(rootView, id);
            if (rvAitChoose != null) {
                id = R.id.searchBar;
                SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
                if (searchBar != null) {
                    id = R.id.v_letter_ait_choose;
                    LetterIndexView vLetterAitChoose = ViewBindings.findChildViewById(rootView, id);
                    if (vLetterAitChoose != null) {
                        id = R.id.vg_selected_bottom_ait_choose;
                        SelectedBottomView vgSelectedBottomAitChoose = ViewBindings.findChildViewById(rootView, id);
                        if (vgSelectedBottomAitChoose != null) {
                            id = R.id.vg_title_ait_choose;
                            FrameLayout vgTitleAitChoose = ViewBindings.findChildViewById(rootView, id);
                            if (vgTitleAitChoose != null) {
                                // The root cast is unchecked; a root that is not a
                                // ConstraintLayout throws ClassCastException even when every child
                                // was found.
                                return new ActivityAitChooseBinding((ConstraintLayout) rootView, ivBackAitChoose,
                                        rvAitChoose, searchBar, vLetterAitChoose, vgSelectedBottomAitChoose,
                                        vgTitleAitChoose);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; getResourceName turns the numeric id into
        // its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
