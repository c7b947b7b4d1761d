/*
 * Click listener with two constructors, each of which fixes the type, so type is only ever 0 or 1.
 * The Occupy constructor sets 0 for the meeting detail handler, and the Function1 constructor sets
 * 1 for the task button handler.
 */
package com.netease.android.flamingo.calender.adapter;

import android.view.View;

import com.netease.android.flamingo.calender.model.Occupy;
import com.netease.android.flamingo.task.TaskButtonGroup;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

import kotlin.jvm.functions.Function1;

public final class MeetingOccupyClickListener implements View.OnClickListener {

    public final int type;
    /**
     * A plain int carried to the handler, not a callback. Arm 0 passes it third; the default arm
     * passes it first.
     */
    public final int onClick;
    public final Object target;
    public final Object callback;

    public MeetingOccupyClickListener(int onClick, Function1 target, TodoDetailModel callback) {
        this.type = 1;
        this.onClick = onClick;
        this.target = target;
        this.callback = callback;
    }

    public MeetingOccupyClickListener(Occupy target, MeetingDetailAdapter callback, int onClick) {
        this.type = 0;
        this.target = target;
        this.callback = callback;
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: MeetingDetailAdapter.doBindClick((Occupy) target, (MeetingDetailAdapter) callback, onClick, view); break;
            // Reached only by type 1, since no constructor sets any value other than 0 or 1.
            default: TaskButtonGroup.handleCreatorSetIncompleteSecondary(onClick, (Function1) target, (TodoDetailModel) callback, view); break;
        }
    }
}
