/*
 * Binds one month-calendar cell view twice through MonthCalendarAdapter. First it binds a day
 * holding seven schedules and expects the overflow count and plus mark to show. Then it reuses the
 * same view for the next day with an empty event list and expects the count, the plus mark and the
 * first task line to be hidden. A real MonthCalendarFragment is attached to a host activity so
 * that CalendarHelper can wrap the fragment's month calendar view.
 */
package com.netease.android.flamingo.calender.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.model.ScheduleListItem;
import com.netease.android.flamingo.calender.model.ScheduleRealItem;
import com.netease.android.flamingo.calender.ui.home.MonthCalendarFragment;
import com.netease.android.flamingo.calender.utils.CalendarManager;
import com.netease.android.flamingo.common.ui.calender_widget.helper.CalendarHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Month calendar cells: a day with more schedules than fit shows "+count"; the cell reused for an empty day shows no count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonthCellBindTest {

    /** Whether the view and its parents up to the cell are visible. */
    private static boolean shown(View view, View cell) {
        // Walks up from the view through its parents and stops before the cell, so the cell's own
        // visibility is never checked; any ancestor in between that is not VISIBLE counts as
        // hidden. The view must lie inside the cell, or the walk reaches a null parent and throws.
        for (View v = view; v != cell; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    @Test
    public void aCellReusedForAnEmptyDayKeepsNoCountOfTheLastDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The config installs a plain Application, so the app context and key-value store are set
        // up here by hand before any activity, fragment or adapter is built.
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MonthCalendarFragment fragment = new MonthCalendarFragment();
        // commitNow attaches the fragment at once, so its view binding exists when getViewBinding
        // is read below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The second argument is a no-op callback returning Unit, the form a Kotlin function type
        // takes when called from Java.
        MonthCalendarAdapter adapter = new MonthCalendarAdapter(fragment, () -> kotlin.Unit.INSTANCE);

        LocalDate day = new LocalDate(2026, 12, 15);
        // Midnight of the bound day in the calendar's own time zone, so every event starts on that
        // day whatever zone the test machine uses.
        long midnight = new DateTime(2026, 12, 15, 0, 0, 0, CalendarManager.TIME_ZONE).getMillis();
        List<ScheduleRealItem> events = new ArrayList<>();
        // Seven identical events on one day, more than the cell lists, so the overflow count must
        // appear.
        for (int i = 0; i < 7; i++) {
            ScheduleRealItem event = new ScheduleRealItem();
            // Gson accepts the unquoted keys and single-quoted strings because fromJson reads
            // leniently.
            event.setItem(new Gson().fromJson("{summary:'Standup',color:'#386EE7',partStat:1}", ScheduleListItem.class));
            event.setStartDayMillis(midnight);
            // 3600_000 ms puts each end one hour after its start.
            event.setEndTimeMillis(midnight + 3600_000L);
            events.add(event);
        }
        CalendarHelper helper = new CalendarHelper(
                ((com.netease.android.flamingo.calender.databinding.MonthCalendarLayoutBinding) fragment.getViewBinding()).monthCalendar,
                day, Collections.singletonList(day));
        // One view is created once and bound twice below, as a recycling list would reuse it.
        View cell = adapter.getCalendarItemView(activity);
        adapter.setMonthEvents(events);
        adapter.onBindView(helper, 0, cell, day);
        TextView count = cell.findViewById(R.id.counts);
        assertTrue(shown(count, cell));
        assertTrue(shown(cell.findViewById(R.id.plusMark), cell));
        assertFalse(count.getText().toString().isEmpty());

        // Clearing the events is what makes the next day empty, while the view still holds
        // whatever the first bind set.
        adapter.setMonthEvents(Collections.emptyList());
        adapter.onBindView(helper, 0, cell, day.plusDays(1));

        // These fail if the empty-day bind leaves the count, plus mark or first task line as the
        // seven-event bind set them; the task line must be exactly GONE.
        assertFalse(shown(count, cell));
        assertFalse(shown(cell.findViewById(R.id.plusMark), cell));
        assertEquals(View.GONE, cell.findViewById(R.id.tvTask1).getVisibility());
    }
}
