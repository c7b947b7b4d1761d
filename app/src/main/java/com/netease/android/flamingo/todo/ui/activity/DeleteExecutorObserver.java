package com.netease.android.flamingo.todo.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.todo.videomodel.TodoActionResult;

public final class DeleteExecutorObserver implements Observer {
    public final int kind;
    public final TodoDetailActivity activity;

    public DeleteExecutorObserver(TodoDetailActivity todoDetailActivity, int i) {
        this.kind = i;
        this.activity = todoDetailActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                TodoDetailActivity$deleteExecutor$1.onExecutorUpdateResult(this.activity, (TodoActionResult) obj);
                return;
            default:
                TodoDetailActivity.onRightTvVisibilityChanged(this.activity, (Boolean) obj);
                return;
        }
    }
}
