/*
 * Checks that TimeZoneChangeReceiver moves CalendarManager's zone to the JVM default zone, and
 * that ScheduleHandler then places an event by that zone. Before the broadcast, the calendar zone
 * is set to Asia/Shanghai and the default zone to America/New_York, so the receiver's effect shows
 * as a change. An event starting at 10:00 on the 10th at GMT+8 is 02:00 UTC. At New York's summer
 * offset of UTC−4, that is 22:00 on the 9th, which is what the assertions expect.
 */
package com.netease.android.flamingo.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.model.ScheduleListItem;
import com.netease.android.flamingo.calender.model.ScheduleRealItem;
import com.netease.android.flamingo.calender.model.Times;
import com.netease.android.flamingo.calender.model.VTime;
import com.netease.android.flamingo.calender.model.endZones;
import com.netease.android.flamingo.calender.model.startZones;
import com.netease.android.flamingo.calender.utils.CalendarManager;
import com.netease.android.flamingo.calender.utils.ScheduleHandler;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Following the phone's time-zone change: the calendar places events by the new zone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeZoneChangeTest {
    /**
     * The default zone is captured when the test instance is made, before the test changes it.
     */
    private final TimeZone before = TimeZone.getDefault();

    @After
    public void tearDown() {
        // Both the JVM default and the calendar's zone are restored, so later tests in the same
        // JVM do not inherit New York.
        TimeZone.setDefault(before);
        CalendarManager.INSTANCE.timeZoneValueChanged(before.getID());
    }

    @Test
    public void anEventAtTenInShanghaiShowsTheEveningBeforeInNewYork() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // The calendar starts from a zone that differs from the new default, so that the
        // receiver's update can be seen.
        CalendarManager.INSTANCE.timeZoneValueChanged("Asia/Shanghai");
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));

        // Only the action is set on the intent, and the receiver is expected to take the zone from
        // the JVM default set above.
        TimeZoneChangeReceiver.INSTANCE.onReceive(app, new Intent(Intent.ACTION_TIMEZONE_CHANGED));

        assertEquals("America/New_York", CalendarManager.TIME_ZONE.getID());
        ScheduleListItem event = new ScheduleListItem();
        event.setCatalogId(3);
        // VTime(d, hr, m, min, sec, y); an event with no zone of its own is in GMT+8
        event.setTime(new Times(0, new VTime(10, 11, 6, 0, 0, 2024), new endZones(), new VTime(10, 10, 6, 0, 0, 2024), new startZones()));
        // The range runs from 00:00 on the 1st to 23:59:59 on the 30th, so the shifted event still
        // falls inside it.
        List<ScheduleRealItem> shown = new ScheduleHandler.Builder()
                .toDayRealData(Collections.singletonList(event), new VTime(1, 0, 6, 0, 0, 2024), new VTime(30, 23, 6, 59, 59, 2024))
                .toList();
        assertEquals(1, shown.size());
        // The day moves from the 10th back to the 9th, because the shift crosses midnight.
        assertEquals(9, shown.get(0).getLocalDate().getDayOfMonth());
        assertEquals(22, shown.get(0).getItem().getTime().getStart().getHr());
    }
}
