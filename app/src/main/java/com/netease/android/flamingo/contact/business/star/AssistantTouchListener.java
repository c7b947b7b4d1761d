/*
 * Dispatches touch events by caseId: 0 goes to the drag handler of a ContactViewBindingHolder, and
 * any other value goes to the list handler of SearchMoreAssistantActivity. The handler's boolean
 * is returned as is, so the handler decides whether the event counts as consumed.
 */
package com.netease.android.flamingo.contact.business.star;

import android.view.MotionEvent;
import android.view.View;

import com.netease.android.flamingo.im.ui.activity.SearchMoreAssistantActivity;

public final class AssistantTouchListener implements View.OnTouchListener {
    public final int caseId;
    public final Object target;

    public AssistantTouchListener(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.caseId) {
            case 0:
                return ContactViewBindingHolder.onDragTouch((ContactViewBindingHolder) this.target, view, motionEvent);
            // Any caseId other than 0 lands here, so target must then be the activity.
            default:
                return SearchMoreAssistantActivity.onListTouch((SearchMoreAssistantActivity) this.target, view, motionEvent);
        }
    }
}
