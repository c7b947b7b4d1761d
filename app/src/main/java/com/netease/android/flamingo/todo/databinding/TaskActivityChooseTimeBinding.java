package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.calender_widget.TodoCalendarChooseVIew;
import com.netease.android.flamingo.task.TaskDeadlinePickerContainer;
import com.netease.android.flamingo.todo.R;

/**
 * Typed view holder for the choose-time screen: a close icon, a title, a calendar date chooser, a
 * deadline picker container and an ok text, all under a LinearLayout root. inflate loads the
 * layout resource and passes the result to bind, which resolves each child by id and builds the
 * holder only when every lookup succeeds. Any missing child ends in a NullPointerException that
 * names it.
 */
public final class TaskActivityChooseTimeBinding implements ViewBinding {
    @NonNull
    public final ImageView close;
    @NonNull
    public final TextView createTodoTitle;
    @NonNull
    public final TodoCalendarChooseVIew dateChooser;
    /**
     * This is the same container type that TaskDeadlineTimeSelectListener kind 0 casts to, so a
     * listener built with this view can forward time selections to it.
     */
    @NonNull
    public final TaskDeadlinePickerContainer deadLinePicker;
    @NonNull
    public final TextView ok;
    @NonNull
    private final LinearLayout rootView;

    private TaskActivityChooseTimeBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TodoCalendarChooseVIew todoCalendarChooseVIew, @NonNull TaskDeadlinePickerContainer taskDeadlinePickerContainer, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.close = imageView;
        this.createTodoTitle = textView;
        this.dateChooser = todoCalendarChooseVIew;
        this.deadLinePicker = taskDeadlinePickerContainer;
        this.ok = textView2;
    }

    @NonNull
    public static TaskActivityChooseTimeBinding bind(@NonNull View view) {
        // The five lookups are nested, so the first missing child stops the chain. For example, if
        // close, create_todo_title and date_chooser resolve but dead_line_picker does not, id is
        // dead_line_picker when the throw below runs, and ok is never looked up.
        int id = R.id.close;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.create_todo_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.date_chooser;
                // The cast is to the project's own calendar view class, so the layout must declare
                // that exact class, or a subclass of it, for this id.
                TodoCalendarChooseVIew todoCalendarChooseVIew = (TodoCalendarChooseVIew) ViewBindings.findChildViewById(view, id);
                if (todoCalendarChooseVIew != null) {
                    id = R.id.dead_line_picker;
                    TaskDeadlinePickerContainer taskDeadlinePickerContainer = (TaskDeadlinePickerContainer) ViewBindings.findChildViewById(view, id);
                    if (taskDeadlinePickerContainer != null) {
                        id = R.id.ok;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            // Views are handed to the constructor in the same order the fields are
                            // declared.
                            return new TaskActivityChooseTimeBinding((LinearLayout) view, imageView, textView, todoCalendarChooseVIew, taskDeadlinePickerContainer, textView2);
                        }
                    }
                }
            }
        }
        // The message is built from the resource name of whatever id was last tried, which is
        // always the first child not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TaskActivityChooseTimeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TaskActivityChooseTimeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The attachToRoot argument is always false here, so the inflater returns the layout root
        // rather than the parent. Attaching is a separate step that needs a non-null parent when
        // requested.
        View viewInflate = layoutInflater.inflate(R.layout.task__activity_choose_time, viewGroup, false);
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
