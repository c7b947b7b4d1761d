/*
 * Holds typed references to the views of the alert-time item layout. The inflate methods build the
 * view tree from the layout resource and pass it to bind, which looks up each required child by id
 * and throws if one is absent. getRoot returns the ConstraintLayout root.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.todo.R;

public final class LayoutAlertTimeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View select;
    @NonNull
    public final TextView title;

    private LayoutAlertTimeItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.select = view;
        this.title = textView;
    }

    @NonNull
    public static LayoutAlertTimeItemBinding bind(@NonNull View view) {
        // The id variable is updated before each lookup, so on failure the exception names the
        // child that was missing. For example, if select is found but title is not, the message
        // carries the title resource name.
        int id = R.id.select;
        View viewFindChildViewById = ViewBindings.findChildViewById(view, id);
        if (viewFindChildViewById != null) {
            id = R.id.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The root is cast unchecked, so a root that is not a ConstraintLayout throws
                // ClassCastException.
                return new LayoutAlertTimeItemBinding((ConstraintLayout) view, viewFindChildViewById, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutAlertTimeItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAlertTimeItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false so the result is the layout root itself, and attaches
        // by hand afterwards. That attach needs a non-null parent whenever attachToParent is true.
        View viewInflate = layoutInflater.inflate(R.layout.layout_alert_time_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
