package com.netease.android.flamingo.calender.ui.create.meetingroom;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.activity.SearchMoreTeamActivity;

// Observer shared by several lambdas: the kind selects which static handler receives the
// captured owner together with the changed value.
public final class MeetingRoomEventDispatcher implements Observer {

    public final int kind;
    /** The owner's runtime type must match the cast for the chosen kind. */
    public final Object owner;

    /**
     * Owner comes before kind, the reverse of the field order. A swap does not compile because
     * kind is an int.
     */
    public MeetingRoomEventDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // Values are cast without a check. A mismatched emission throws ClassCastException, while
        // null reaches the handler as null.
        switch (kind) {
            case 15:
                SearchMoreTeamActivity.handleSearchResult((SearchMoreTeamActivity) owner, (LiveDataResult) value);
                return;
            // No caller constructs this observer; the other kinds' handlers live as private
            // members or lambdas of their own classes, so those arms were dropped.
            default:
                return;
        }
    }
}
