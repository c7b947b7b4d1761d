/*
 * Checks the phone-calendar integration under Robolectric. One test flips the switch on the
 * phone-calendar manager screen and watches whether CalendarRepository.fetchPhoneDb returns a
 * result. The other builds a single Instances row in an in-memory cursor and converts it with
 * SystemCalendarHandler into a list event. Both start by giving AppContext the Robolectric
 * application and initialising the key-value store.
 */
package com.netease.android.flamingo.calender.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.database.MatrixCursor;
import android.provider.CalendarContract.Instances;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.model.ScheduleListItem;
import com.netease.android.flamingo.calender.model.ScheduleRealItem;
import com.netease.android.flamingo.calender.repositor.CalendarRepository;
import com.netease.android.flamingo.calender.utils.SystemCalendarHandler;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.Arrays;
import java.util.List;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Phone calendars: the switch on its screen decides whether the phone's calendar events are read into the calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneCalendarsTest {

    @Test
    public void theSwitchTurnsReadingThePhoneCalendarsOnAndOff() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        AccountManager.INSTANCE.getEmail();
        // READ_CALENDAR is granted up front, so a null result below follows the switch rather than
        // a missing permission.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        SystemCalendarManagerActivity screen = Robolectric.buildActivity(SystemCalendarManagerActivity.class).setup().get();
        CalendarRepository calendars = new CalendarRepository();
        long now = System.currentTimeMillis();
        // Asks for one day, 86,400,000 ms from now, in phone calendar "1"; before any click the
        // result is null, so reading starts off.
        assertNull(calendars.fetchPhoneDb(now, now + 86_400_000L, List.of("1")));

        // The switch is found by resource name at run time; one click turns reading on, and a
        // non-null result shows the phone database is now read.
        screen.findViewById(screen.getResources().getIdentifier("localCalendarSwitch", "id", screen.getPackageName())).performClick();
        assertNotNull(calendars.fetchPhoneDb(now, now + 86_400_000L, List.of("1")));

        // A second click gives null again, so the switch toggles reading both ways.
        screen.findViewById(screen.getResources().getIdentifier("localCalendarSwitch", "id", screen.getPackageName())).performClick();
        assertNull(calendars.fetchPhoneDb(now, now + 86_400_000L, List.of("1")));
    }

    @Test
    public void aPhoneEventKeepsItsStartAndEndForTheList() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // Column order comes from the handler's own projection, so each value lands at the index
        // generateSystemEvent reads; columns not set below stay null.
        List<String> columns = Arrays.asList(SystemCalendarHandler.INSTANCE.getINSTANCES_PROJECTION());
        DateTimeZone zone = DateTimeZone.forID("Asia/Shanghai");
        Object[] values = new Object[columns.size()];
        values[columns.indexOf(Instances.CALENDAR_ID)] = "1";
        values[columns.indexOf(Instances.TITLE)] = "Dentist";
        values[columns.indexOf(Instances.EVENT_TIMEZONE)] = "Asia/Shanghai";
        values[columns.indexOf(Instances.ALL_DAY)] = 0;
        // Begin and end are epoch milliseconds for 10:00 and 11:30 in the same zone as
        // EVENT_TIMEZONE, so hours and minutes can be compared directly after conversion.
        values[columns.indexOf(Instances.BEGIN)] = new DateTime(2020, 12, 15, 10, 0, zone).getMillis();
        values[columns.indexOf(Instances.END)] = new DateTime(2020, 12, 15, 11, 30, zone).getMillis();
        MatrixCursor instances = new MatrixCursor(columns.toArray(new String[0]));
        instances.addRow(values);
        // A MatrixCursor starts before its first row; moveToFirst puts it on the only row before
        // it is converted.
        instances.moveToFirst();

        ScheduleListItem event = SystemCalendarHandler.INSTANCE.generateSystemEvent(instances);
        // Wraps the converted event in a list row; the event ended in the past, so the row is
        // expected to report overdue.
        ScheduleRealItem row = new ScheduleRealItem();
        row.setItem(event);

        // Hour 10 traces back to BEGIN and minute 30 to END.
        assertEquals(10, event.getStart().getHr());
        assertEquals(30, event.getEnd().getMin());
        assertTrue(row.isOverdue()); // read by the list when it marks the last past event
    }
}
