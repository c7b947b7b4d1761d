/*
 * Registers the calendar module's schedule router with the shared dispatcher, so that other
 * modules can get a schedule-insert view and open the create-schedule screen through it.
 * initCallback must run before the dispatcher is asked for these; it does not use the application
 * argument.
 */
package com.netease.android.flamingo.calender.export;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.netease.android.core.base.BaseApplication;
import com.netease.android.core.base.export.CalendarSchedulerServiceDispatcher;
import com.netease.android.flamingo.common.export.SchedulerFrameLayout;
import com.netease.android.flamingo.calender.model.FromEnum;
import com.netease.android.flamingo.calender.ui.create.CreateCalendarActivity;
import com.netease.android.flamingo.calender.views.InsertScheduleLayout;

import org.joda.time.DateTime;

@Keep
public class SchedulerRegistration {

    public static void initCallback(BaseApplication application){
        // The anonymous router is handed to the dispatcher's singleton, and each call builds a new
        // layout or starts an activity rather than caching anything.
        CalendarSchedulerServiceDispatcher.INSTANCE.registerScheduleRouter(new CalendarSchedulerServiceDispatcher.ScheduleRouter() {
            @Override
            public SchedulerFrameLayout fetchScheduleLayout(Context context) {
                return new InsertScheduleLayout(context);
            }
            @Override
            public void startCreateScheduler(Activity activity,int requestCode) {
                // The new schedule is seeded with the current instant, and the request code is
                // passed through so the caller can match the result.
                long time = DateTime.now().getMillis();
                CreateCalendarActivity.Companion.startFromWritePage(activity,time, FromEnum.WRITE_PAGE,requestCode);
            }
        });
    }
}
