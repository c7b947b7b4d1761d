package com.netease.android.flamingo.calender.ui.create;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.setting.AccountPhoneBindActivity;

/** Shared observer that forwards the value and its target to the handler selected by caseIndex. */
public final class DispatchObserverFour implements Observer {

    /**
     * Fixed at construction. Indices 2, 7 and 21 have a handler; any other index is
     * ignored.
     */
    public final int caseIndex;

    /**
     * Cast to the handler's type only when a value arrives. A mismatch for the chosen index shows
     * up as ClassCastException then.
     */
    public final Object target;

    public DispatchObserverFour(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Each case casts the value to its handler's type. A null value passes any cast and
        // reaches the handler as null.
        switch (caseIndex) {
            case 2:
                // The value is passed as Object without a cast.
                ThreeDayCalendarFragment.onCapacityChanged((ThreeDayCalendarFragment) target, value);
                return;
            case 7:
                // The value is passed as Object, so any emitted type is accepted.
                ContactDetailsActivity.onContactGroupRefreshEvent((ContactDetailsActivity) target, value);
                return;
            case 21:
                AccountPhoneBindActivity.onUnbindVerifyCodeResult((AccountPhoneBindActivity) target, (Resource) value);
                return;
        }
    }
}
