/*
 * Receives a date chosen in a TimePicker and passes the picker and the date on to one of two
 * deadline picker containers. The kind set at construction selects which container type the stored
 * FrameLayout is cast to.
 */
package com.netease.android.flamingo.task;

import android.widget.FrameLayout;

import com.netease.android.flamingo.common.ui.views.pickerview.picker.TimePicker;
import com.netease.android.flamingo.todo.ui.view.DeadlinePickerContainer;

import java.util.Date;

public final class TaskDeadlineTimeSelectListener implements TimePicker.OnTimeSelectListener {
    public final int kind;
    public final FrameLayout container;

    public TaskDeadlineTimeSelectListener(FrameLayout frameLayout, int kind) {
        this.kind = kind;
        this.container = frameLayout;
    }

    @Override
    public final void onTimeSelect(TimePicker timePicker, Date date) {
        switch (this.kind) {
            case 0:
                TaskDeadlinePickerContainer.dispatchTimeSelected((TaskDeadlinePickerContainer) this.container, timePicker, date);
                return;
            default:
                DeadlinePickerContainer.onTimeSelected((DeadlinePickerContainer) this.container, timePicker, date);
                return;
        }
    }
}
