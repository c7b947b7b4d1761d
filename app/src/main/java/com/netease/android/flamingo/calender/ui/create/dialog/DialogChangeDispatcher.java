package com.netease.android.flamingo.calender.ui.create.dialog;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.calender.ui.home.ThreeDayCalendarFragment;
import com.netease.android.flamingo.calender.viewmodels.DataResult;
import com.netease.android.flamingo.mail.message.writemessage.ManagerSenderFragment;

// Observer shared by several lambdas: the kind selects which static handler receives the
// captured owner together with the changed value.
public final class DialogChangeDispatcher implements Observer {

    public final int kind;
    /**
     * The screen the handler updates. The owner's runtime type must match the cast for the
     * chosen kind.
     */
    public final Object owner;

    /**
     * Owner comes before kind, the reverse of the field order. A swapped call does not compile,
     * because the second parameter is an int.
     */
    public DialogChangeDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // Each value is cast to the type its branch expects, with no check. A source that emits
        // another type throws ClassCastException on emission. A null value passes every cast and
        // reaches the handler as null.
        switch (kind) {
            case 2:
                ThreeDayCalendarFragment.onInitDataResult((ThreeDayCalendarFragment) owner, (DataResult) value);
                return;
            case 21:
                ManagerSenderFragment.onUpdateSenderNameResult((ManagerSenderFragment) owner, (Resource) value);
                return;
        }
    }
}
