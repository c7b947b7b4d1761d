/*
 * Typed view holder for the task card layout: one TaskCard child inside a FrameLayout root.
 * inflate loads the layout resource and passes it to bind, which finds the card by id and throws,
 * naming task_card, if it is missing.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.export.todo.TaskCard;
import com.netease.android.flamingo.todo.R;

public final class TaskActivityTaskCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TaskCard taskCard;

    private TaskActivityTaskCardBinding(@NonNull FrameLayout frameLayout, @NonNull TaskCard taskCard) {
        this.rootView = frameLayout;
        this.taskCard = taskCard;
    }

    @NonNull
    public static TaskActivityTaskCardBinding bind(@NonNull View view) {
        // With a single required child, the id variable only ever holds task_card when the
        // exception is built.
        int id = R.id.task_card;
        TaskCard taskCard = (TaskCard) ViewBindings.findChildViewById(view, id);
        if (taskCard != null) {
            // The root is cast to FrameLayout, so a layout with another root class throws
            // ClassCastException here.
            return new TaskActivityTaskCardBinding((FrameLayout) view, taskCard);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TaskActivityTaskCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TaskActivityTaskCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false for attachToRoot makes inflate return the FrameLayout root; adding it to
        // viewGroup afterwards needs a non-null parent.
        View viewInflate = layoutInflater.inflate(R.layout.task__activity_task_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
