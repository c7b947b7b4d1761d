package com.netease.android.flamingo.calender.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Free/busy: a colleague's busy block, turned into a schedule row as the free/busy screens draw it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FreeBusyItemTest {

    @Test
    public void aBusyBlockKeepsItsStartAndEndForTheRowsThatDrawIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        VTime start = new VTime(15, 10, 12, 0, 0, 2020); // VTime(d, hr, m, min, sec, y)
        VTime end = new VTime(15, 11, 12, 30, 0, 2020);
        FreeBusyItem busy = new FreeBusyItem("", start, end, 0, "0", "7", "0", "#386EE7", "u7", "290", "290");

        ScheduleRealItem row = new ScheduleRealItem();
        row.setItem(busy.toScheduleItem());

        assertEquals(start, row.getItem().getStart());
        assertEquals(end, row.getItem().getEnd());
        assertTrue(row.isOverdue()); // read by the three-day view when it draws the block
    }
}
