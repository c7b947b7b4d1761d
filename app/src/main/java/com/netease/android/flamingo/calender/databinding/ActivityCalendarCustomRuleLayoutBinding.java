/*
 * Binds activity_calendar_custom_rule_layout to typed references. inflate inflates it detached,
 * optionally adds it to a parent, and calls bind. bind looks up eight required children in the
 * same order the fields are declared and builds the instance only when all are present. Besides
 * standard widgets, it exposes two project pickers, RuleNumberPickerView and RuleUnitPickerView,
 * and two RecyclerViews named monthRuleView and weekRuleView. The first missing id ends the lookup
 * with a NullPointerException carrying its resource name.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.ui.views.RuleNumberPickerView;
import com.netease.android.flamingo.calender.ui.views.RuleUnitPickerView;

public final class ActivityCalendarCustomRuleLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView monthRuleView;

    @NonNull
    public final ImageView navigation;

    /**
     * bind casts the view under this id to RuleNumberPickerView, so the layout must use that class
     * or a subclass. The same holds for pickerRuleUnit and RuleUnitPickerView.
     */
    @NonNull
    public final RuleNumberPickerView pickerRuleNumber;

    @NonNull
    public final RuleUnitPickerView pickerRuleUnit;

    @NonNull
    public final TextView ruleTitle;

    @NonNull
    public final TextView submit;

    @NonNull
    public final LinearLayout timeView;

    @NonNull
    public final RecyclerView weekRuleView;

    /**
     * Private, and it only stores references. The argument order must match the call at the end of
     * bind, because several parameters share a type and a swap would still compile.
     */
    private ActivityCalendarCustomRuleLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView monthRuleView, @NonNull ImageView navigation,
            @NonNull RuleNumberPickerView pickerRuleNumber, @NonNull RuleUnitPickerView pickerRuleUnit,
            @NonNull TextView ruleTitle, @NonNull TextView submit, @NonNull LinearLayout timeView,
            @NonNull RecyclerView weekRuleView) {
        this.rootView = rootView;
        this.monthRuleView = monthRuleView;
        this.navigation = navigation;
        this.pickerRuleNumber = pickerRuleNumber;
        this.pickerRuleUnit = pickerRuleUnit;
        this.ruleTitle = ruleTitle;
        this.submit = submit;
        this.timeView = timeView;
        this.weekRuleView = weekRuleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCalendarCustomRuleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are not applied to any container and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCalendarCustomRuleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root, which bind expects.
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_calendar_custom_rule_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCalendarCustomRuleLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Lookups run in field order, so with several ids absent the message names the earliest
        // one. For example, monthRuleView is reported before weekRuleView.
        missingId: {
            id = R.id.monthRuleView;
            RecyclerView monthRuleView = ViewBindings.findChildViewById(rootView, id);
            if (monthRuleView == null) {
                break missingId;
            }

            id = R.id.navigation;
            ImageView navigation = ViewBindings.findChildViewById(rootView, id);
            if (navigation == null) {
                break missingId;
            }

            id = R.id.pickerRuleNumber;
            // A view of another class under this id passes the null check but fails the
            // assignment's cast to RuleNumberPickerView.
            RuleNumberPickerView pickerRuleNumber = ViewBindings.findChildViewById(rootView, id);
            if (pickerRuleNumber == null) {
                break missingId;
            }

            id = R.id.pickerRuleUnit;
            RuleUnitPickerView pickerRuleUnit = ViewBindings.findChildViewById(rootView, id);
            if (pickerRuleUnit == null) {
                break missingId;
            }

            id = R.id.ruleTitle;
            TextView ruleTitle = ViewBindings.findChildViewById(rootView, id);
            if (ruleTitle == null) {
                break missingId;
            }

            id = R.id.submit;
            TextView submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = R.id.timeView;
            LinearLayout timeView = ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                break missingId;
            }

            id = R.id.weekRuleView;
            RecyclerView weekRuleView = ViewBindings.findChildViewById(rootView, id);
            if (weekRuleView == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all eight children are found. A wrong root
            // type surfaces only when no child is missing.
            return new ActivityCalendarCustomRuleLayoutBinding((LinearLayout) rootView, monthRuleView,
                    navigation, pickerRuleNumber, pickerRuleUnit, ruleTitle, submit, timeView,
                    weekRuleView);
        }
        // id holds the lookup that broke out of the block, never one that comes later.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
