/*
 * Feeds values observed for a single NewSchedulerActivity into one of two static handlers, chosen
 * by a case number fixed at construction.
 */
package com.netease.android.flamingo.calender.ui.create;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.calender.model.MeetingInfo;

import java.util.List;

/** Observer for NewSchedulerActivity that forwards the value to the handler selected by caseIndex. */
public final class DispatchSchedulerObserver implements Observer {

    public final int caseIndex;

    public final NewSchedulerActivity activity;

    public DispatchSchedulerObserver(NewSchedulerActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (caseIndex) {
            case 0:
                NewSchedulerActivity.onMeetingInfoChanged(activity, (MeetingInfo) value);
                return;
            // Any caseIndex other than 0 lands here and treats the value as a List of results. A
            // MeetingInfo value arriving here would fail the cast.
            default:
                NewSchedulerActivity$textWatcher$1.showSearchResults(activity, (List) value);
        }
    }
}
