package com.netease.android.flamingo.mail.stanger;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.PageStatus;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.task.TaskFragment;
import com.netease.android.flamingo.todo.ui.activity.TodoDetailActivity;

public final class StrangerObserver implements Observer {
    public final int kind;
    public final Object target;

    public StrangerObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Kind 0 expects a Resource, kind 1 a PageStatus, and any other kind a Boolean; a value of
        // the wrong type throws ClassCastException when cast.
        switch (this.kind) {
            case 0:
                StrangerInSenderTip.onStrangerResource((StrangerInSenderTip) this.target, (Resource) obj);
                return;
            case 1:
                TaskFragment.onPageStatusChanged((TaskFragment) this.target, (PageStatus) obj);
                return;
            default:
                TodoDetailActivity.onFlagChanged((TodoDetailActivity) this.target, (Boolean) obj);
                return;
        }
    }
}
