package com.netease.android.flamingo.calender.ui.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.repositor.CalendarRepository;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.List;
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
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        SystemCalendarManagerActivity screen = Robolectric.buildActivity(SystemCalendarManagerActivity.class).setup().get();
        CalendarRepository calendars = new CalendarRepository();
        long now = System.currentTimeMillis();
        assertNull(calendars.fetchPhoneDb(now, now + 86_400_000L, List.of("1")));

        screen.findViewById(screen.getResources().getIdentifier("localCalendarSwitch", "id", screen.getPackageName())).performClick();
        assertNotNull(calendars.fetchPhoneDb(now, now + 86_400_000L, List.of("1")));

        screen.findViewById(screen.getResources().getIdentifier("localCalendarSwitch", "id", screen.getPackageName())).performClick();
        assertNull(calendars.fetchPhoneDb(now, now + 86_400_000L, List.of("1")));
    }
}
