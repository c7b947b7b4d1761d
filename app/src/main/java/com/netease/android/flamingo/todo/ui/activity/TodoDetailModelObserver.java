package com.netease.android.flamingo.todo.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.todo.videomodel.TodoActionResult;
import com.netease.android.flamingo.todo.videomodel.TodoDetailModel;

public final class TodoDetailModelObserver implements Observer {
    public final int kind;
    public final TodoDetailActivity activity;

    public TodoDetailModelObserver(TodoDetailActivity todoDetailActivity, int i) {
        this.kind = i;
        this.activity = todoDetailActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                TodoDetailActivity.onTodoDetailChanged(this.activity, (TodoDetailModel) obj);
                return;
            default:
                TodoDetailActivity.onContactUpdateResult(this.activity, (TodoActionResult) obj);
                return;
        }
    }
}
