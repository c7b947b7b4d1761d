/*
 * Checks two TimeFormatter edge cases after each test first sets up the app context and the
 * key-value store. An empty date string must format to an empty string rather than to an epoch
 * date. A cloud-file time one minute in the future must not be described as just now.
 */
package com.netease.android.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assume.assumeTrue;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.R;
import com.netease.android.core.util.mmkv.KVConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Times shown in lists and forms: what a time the formatter can't place shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeFormatterTest {

    @Before
    public void setUp() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
    }

    @Test
    public void anAutoReplyDateThatDoesNotParseShowsNothingRatherThan1970() {
        // Empty input with the yyyy-MM-dd HH:mm pattern must return an empty string.
        assertEquals("", TimeFormatter.INSTANCE.simpleDateFormatYyyyMmDdHhMm("", "yyyy-MM-dd HH:mm"));
    }

    @Test
    public void aCloudFileTimeLaterTodayShowsItsClockTimeNotJustNow() {
        long now = System.currentTimeMillis();
        long later = now + 60_000L; // the server's clock a minute ahead
        // Skips the test rather than failing it when the extra minute crosses midnight, because
        // the case needs both times on the same day.
        assumeTrue(TimeKt.isSameDay(now, later));
        assertNotEquals(RuntimeEnvironment.getApplication().getString(R.string.core__time_just_now),
                TimeFormatter.INSTANCE.timeDescriptionFromNowForCloudDoc(later));
    }
}
