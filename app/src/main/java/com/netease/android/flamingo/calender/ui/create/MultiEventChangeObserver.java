package com.netease.android.flamingo.calender.ui.create;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;

import kotlin.Triple;

// Shared observer; kind selects which handler receives the changed value.
public final class MultiEventChangeObserver implements Observer {
    /**
     * Selects the handler in onChanged. Values 4 and 7 have a case; every other value is
     * ignored.
     */
    public final int kind;
    /**
     * Must match the class cast in the chosen case. A mismatch is not caught at construction and
     * only throws on the first change.
     */
    public final Object target;

    public MultiEventChangeObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Exactly one handler runs per change because every case returns. Casts are unchecked, so a
     * source delivering the wrong type throws ClassCastException here. A null value passes every
     * cast and reaches the handler as null.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (kind) {
            case 4:
                // The Triple is cast as a raw type, so its three components are not checked here
                // and only fail when the handler reads them as the wrong type.
                ThreeDayCalendarFragment.applyRenderData((ThreeDayCalendarFragment) target, (Triple) obj);
                return;
            case 7:
                // The only case that passes the changed value uncast. Any type the source emits
                // reaches this handler without a ClassCastException.
                ContactDetailsActivity.onCustomerRefreshEvent((ContactDetailsActivity) target, obj);
                return;
        }
    }
}
