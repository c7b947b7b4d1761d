/*
 * Click listener whose kind picks which activity handler receives the click. The activity is
 * stored as a BaseTaskActivity and cast to the needed type in each branch.
 */
package com.netease.android.flamingo.todo.ui.activity;

import android.view.View;

import com.netease.android.flamingo.task.BaseTaskActivity;

public final class TodoActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseTaskActivity activity;

    public TodoActivityClickListener(BaseTaskActivity baseTaskActivity, int i) {
        this.kind = i;
        this.activity = baseTaskActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FollowerManageActivity$emptyConfig$2.onEmptyAddClick((FollowerManageActivity) this.activity, view);
                return;
            default:
                TodoDetailActivity.onRightTvClicked((TodoDetailActivity) this.activity, view);
                return;
        }
    }
}
