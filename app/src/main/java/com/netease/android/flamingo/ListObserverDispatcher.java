package com.netease.android.flamingo;

import com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.setting.AccountPhoneBindActivity;

// Forwards a LiveData change to the static handler selected by kind.
public final class ListObserverDispatcher implements androidx.lifecycle.Observer {
    /**
     * Values 4, 10 and 21 pick a case (callers pass only 4). Any other value does nothing.
     */
    public final int kind;
    /**
     * Cast per case to ThreeDayCalendarFragment, ContactDetailsActivity or
     * AccountPhoneBindActivity; for an unmatched kind it is never read.
     */
    public final Object target;

    /**
     * Both fields are final and set only here, so an instance keeps routing to the same case for
     * its whole life.
     */
    public ListObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Invoked by LiveData for each new value; a null value passes the cast without error and
     * reaches the handler as null.
     */
    @Override
    public final void onChanged(Object param) {
        switch (kind) {
            // Kind 4 expects a TimeChangeEvent, while kinds 10 and 21 expect a ContactUiModel and
            // a raw Resource.
            case 4:
            {
                ThreeDayCalendarFragment.setTimeChangeEvent((com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment)target, (com.netease.android.flamingo.calender.event.TimeChangeEvent)param);
                break;
            }
            case 10:
            {
                ContactDetailsActivity.onContactLoaded((com.netease.android.flamingo.contact.business.ContactDetailsActivity)target, (com.netease.android.flamingo.contact.data.ContactUiModel)param);
                break;
            }
            case 21:
            {
                AccountPhoneBindActivity.onBindVerifyCodeResult((com.netease.android.flamingo.setting.AccountPhoneBindActivity)target, (com.netease.android.core.http.Resource)param);
                break;
            }
        }
    }
}
