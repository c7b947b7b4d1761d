/*
 * Dispatches touch events by caseId: 0 goes to the drag handler of a GroupViewBindingHolder, and
 * any other value goes to the list handler of SearchMoreChatActivity. The handler's boolean result
 * is returned directly as the consumed flag.
 */
package com.netease.android.flamingo.contact.business.star;

import android.view.MotionEvent;
import android.view.View;

import com.netease.android.flamingo.im.ui.activity.SearchMoreChatActivity;

public final class ChatTouchListener implements View.OnTouchListener {
    public final int caseId;
    public final Object target;

    public ChatTouchListener(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.caseId) {
            case 0:
                return GroupViewBindingHolder.onDragTouch((GroupViewBindingHolder) this.target, view, motionEvent);
            // Every caseId other than 0 takes this branch, and target is cast to the activity.
            default:
                return SearchMoreChatActivity.onListTouch((SearchMoreChatActivity) this.target, view, motionEvent);
        }
    }
}
