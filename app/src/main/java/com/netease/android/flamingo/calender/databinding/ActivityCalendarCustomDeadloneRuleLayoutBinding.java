/*
 * Binds activity_calendar_custom_deadlone_rule_layout to typed references. inflate inflates the
 * layout and passes its root to bind, which requires two children, navigation and ruleView,
 * beneath a LinearLayout root. If either is absent, bind throws a NullPointerException carrying
 * that id's resource name. Otherwise the private constructor stores both references.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class ActivityCalendarCustomDeadloneRuleLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView navigation;

    @NonNull
    public final RecyclerView ruleView;

    private ActivityCalendarCustomDeadloneRuleLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView navigation, @NonNull RecyclerView ruleView) {
        this.rootView = rootView;
        this.navigation = navigation;
        this.ruleView = ruleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCalendarCustomDeadloneRuleLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCalendarCustomDeadloneRuleLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is forced to false so root is the layout's own root. Attaching happens by
        // hand next when requested, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_calendar_custom_deadlone_rule_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCalendarCustomDeadloneRuleLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // navigation is checked before ruleView, so when both are absent the message names
        // navigation.
        missingId: {
            id = R.id.navigation;
            ImageView navigation = ViewBindings.findChildViewById(rootView, id);
            if (navigation == null) {
                break missingId;
            }

            id = R.id.ruleView;
            RecyclerView ruleView = ViewBindings.findChildViewById(rootView, id);
            if (ruleView == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A root that is not a LinearLayout
            // fails here with ClassCastException.
            return new ActivityCalendarCustomDeadloneRuleLayoutBinding((LinearLayout) rootView,
                    navigation, ruleView);
        }
        // Reached only through break, so id holds the failed lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
