/*
 * Forwards each observed value either to the auto-reply screen's load handler or to a task list
 * handler. The kind chosen at construction decides both the target type and the value type used in
 * the casts.
 */
package com.netease.android.flamingo.setting.autoreply;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.task.TaskFragment;

import java.util.List;

public final class AutoReplyListObserver implements Observer {
    public final int kind;
    public final Object target;

    public AutoReplyListObserver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 casts the value to Resource. The default branch casts to a raw List, so the
        // element type is not checked here.
        switch (this.kind) {
            case 0:
                MailAutoReplyActivity.onLoadResult((MailAutoReplyActivity) this.target, (Resource) obj);
                return;
            default:
                TaskFragment.onTodoListChanged((TaskFragment) this.target, (List) obj);
                return;
        }
    }
}
