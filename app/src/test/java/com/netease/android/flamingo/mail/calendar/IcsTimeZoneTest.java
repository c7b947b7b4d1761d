/*
 * Binds an invitation card with the default zone set to UTC and records the shown time. It then
 * switches the default zone to Asia/Tokyo and delivers a time zone change broadcast straight to
 * TimeZoneChangeReceiver. After the main looper runs, the card's time must differ from the UTC
 * text and equal both ends formatted by TimeFormatter in the new zone.
 */
package com.netease.android.flamingo.mail.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.TimeFormatter;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.receiver.TimeZoneChangeReceiver;
import java.lang.reflect.Field;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Invitation card of a mail: when the phone's time zone changes, the card shows the meeting's time in the new zone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IcsTimeZoneTest {
    /**
     * Default zone captured when the test instance is made, so tearDown can put it back and later
     * tests do not run in Tokyo time.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void timeZoneChangeShowsTheMeetingTimeInTheNewZone() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarIcsView card = new CalendarIcsView(activity);
        activity.setContentView(card);
        // End is 3600000 ms (one hour) after start; only the times are set on the event.
        Event event = new Event();
        event.setStartTime(1714636800000L);
        event.setEndTime(1714640400000L);
        CalendarInfoModel model = new CalendarInfoModel();
        model.setEvent(event);
        card.bindModel(model, "bob@corp.example");
        TextView time = card.findViewById(R.id.tv_time);
        String utc = time.getText().toString();

        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // The receiver is invoked directly rather than through the system; idling the main looper
        // then runs whatever it posts.
        TimeZoneChangeReceiver.INSTANCE.onReceive(activity, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        ShadowLooper.idleMainLooper();

        // Tokyo is nine hours ahead of UTC with no daylight saving, so the text must change; the
        // expected string is built after the switch, in the Tokyo zone.
        assertNotEquals(utc, time.getText().toString());
        assertEquals(TimeFormatter.INSTANCE.formatDate24HR(1714636800000L) + " - " + TimeFormatter.INSTANCE.formatDate24HR(1714640400000L),
                time.getText().toString());
    }
}
