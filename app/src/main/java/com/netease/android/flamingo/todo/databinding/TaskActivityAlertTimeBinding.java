package com.netease.android.flamingo.todo.databinding;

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

import com.netease.android.flamingo.todo.R;

/**
 * Typed view holder for the alert-time screen layout: a close icon, a title text and a
 * RecyclerView list under a LinearLayout root. The inflate methods create the views from the
 * layout resource and then call bind. bind resolves the three children in a fixed order and builds
 * the holder only when all of them exist.
 */
public final class TaskActivityAlertTimeBinding implements ViewBinding {
    @NonNull
    public final ImageView close;
    @NonNull
    public final TextView createTaskTitle;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    private final LinearLayout rootView;

    private TaskActivityAlertTimeBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.close = imageView;
        this.createTaskTitle = textView;
        this.itemList = recyclerView;
    }

    @NonNull
    public static TaskActivityAlertTimeBinding bind(@NonNull View view) {
        // Lookups run close, then create_task_title, then item_list, and id always holds the one
        // being tried. If close and the title resolve but item_list does not, the exception
        // message names item_list.
        int id = R.id.close;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.create_task_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.item_list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    // The root is cast to LinearLayout, so bind only accepts views whose root is
                    // of that class.
                    return new TaskActivityAlertTimeBinding((LinearLayout) view, imageView, textView, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TaskActivityAlertTimeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and no attach, so the root's layout params are not resolved against any
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TaskActivityAlertTimeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches directly. Adding to viewGroup afterwards keeps the returned
        // root as the inflated view, but requires viewGroup to be non-null when attachToParent is
        // true.
        View viewInflate = layoutInflater.inflate(R.layout.task__activity_alert_time, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
