/*
 * Forwards each observed value either to the auto-reply screen's save-result handler or to the
 * task fragment's refresh-needed handler, with kind choosing the route and the casts.
 */
package com.netease.android.flamingo.setting.autoreply;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.task.TaskFragment;

public final class AutoReplyResultObserver implements Observer {
    public final int kind;
    public final Object target;

    public AutoReplyResultObserver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Casting null to Boolean succeeds, so a null emission on the default branch reaches the
        // handler as null instead of failing here.
        switch (this.kind) {
            case 0:
                MailAutoReplyActivity.onSaveResult((MailAutoReplyActivity) this.target, (Resource) obj);
                return;
            default:
                TaskFragment.onNeedFreshTodoList((TaskFragment) this.target, (Boolean) obj);
                return;
        }
    }
}
