package com.netease.android.flamingo;

import com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment;
import com.netease.android.flamingo.mail.message.writemessage.ManagerSenderFragment;

// Forwards a LiveData change to the static handler selected by kind.
public final class ChangedObserverDispatcher implements androidx.lifecycle.Observer {
    /**
     * Values 5 and 24 pick a case (the kinds callers pass). Any other value does nothing.
     */
    public final int kind;
    /**
     * Passed as the handler's first argument and cast in each case. A wrong type throws
     * ClassCastException only when a change arrives, not at construction. Null passes the cast.
     */
    public final Object target;

    /**
     * Takes target before kind. ClickDispatcher takes only a kind.
     */
    public ChangedObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object param) {
        // The case numbers are the contract with whatever creates these observers. Renumbering or
        // inserting a case silently reroutes existing observers.
        switch (kind) {
            case 5:
            {
                ThreeDayCalendarFragment.onSystemSchedulesChanged((com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment)target, (java.util.List)param);
                break;
            }
            case 24:
            {
                ManagerSenderFragment.onUserRelationResult((com.netease.android.flamingo.mail.message.writemessage.ManagerSenderFragment)target, (com.netease.android.core.http.Resource)param);
                break;
            }
        }
    }
}
