/*
 * Inflates the activity_choose_team_member layout and holds references to its add-member row,
 * list, name text and an included title bar. The title bar is itself wrapped in a
 * LayoutTitleBarBinding, so this binding owns a nested one. bind checks the four children in order
 * and throws naming the first absent id; otherwise it returns a binding whose fields are all
 * non-null.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class ActivityChooseTeamMemberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout addTeamMemberLayout;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView name;
    /**
     * A nested binding rather than a view, created from the included title bar view found in bind.
     */
    @NonNull
    public final LayoutTitleBarBinding titleBar;

    private ActivityChooseTeamMemberBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addTeamMemberLayout, @NonNull RecyclerView list, @NonNull TextView name, @NonNull LayoutTitleBarBinding titleBar) {
        this.rootView = rootView;
        this.addTeamMemberLayout = addTeamMemberLayout;
        this.list = list;
        this.name = name;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseTeamMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without attaching; the root is attached manually only when
        // asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_choose_team_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChooseTeamMemberBinding bind(@NonNull View rootView) {
        int id = R.id.add_team_member_layout;
        LinearLayout addTeamMemberLayout = ViewBindings.findChildViewById(rootView, id);
        if (addTeamMemberLayout != null) {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                id = R.id.name;
                TextView name = ViewBindings.findChildViewById(rootView, id);
                if (name != null) {
                    id = R.id.titleBar;
                    // Looked up as a plain View because it is an included layout; its own children
                    // are resolved by LayoutTitleBarBinding.bind, which can fail separately from
                    // the checks here.
                    View titleBar = ViewBindings.findChildViewById(rootView, id);
                    if (titleBar != null) {
                        LayoutTitleBarBinding bindingTitleBar = LayoutTitleBarBinding.bind(titleBar);
                        // The root is cast unchecked to LinearLayout; any other root type throws
                        // ClassCastException.
                        return new ActivityChooseTeamMemberBinding((LinearLayout) rootView, addTeamMemberLayout, list, name, bindingTitleBar);
                    }
                }
            }
        }
        // Reached when one of the four lookups returned null; id still holds that lookup's id, so
        // the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
