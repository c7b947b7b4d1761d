package com.netease.android.flamingo.task;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.common.event.TodoUpdateEvent;
import com.netease.android.flamingo.todo.ui.activity.TodoDetailActivity;
import com.netease.android.flamingo.todo.videomodel.FailResult;

public final class TaskUpdateObserver implements Observer {
    public final int kind;
    public final Object target;

    public TaskUpdateObserver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                TaskFragment.onTodoUpdated((TaskFragment) this.target, (TodoUpdateEvent) obj);
                return;
            default:
                TodoDetailActivity.onFailureChanged((TodoDetailActivity) this.target, (FailResult) obj);
                return;
        }
    }
}
