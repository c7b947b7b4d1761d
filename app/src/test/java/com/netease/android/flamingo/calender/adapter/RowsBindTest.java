/*
 * Drives ListCalendarAdapter and InviteeAdapter by hand, calling onCreateViewHolder and
 * onBindViewHolder directly instead of letting a RecyclerView lay out rows. It checks what a row
 * shows after one bind and after being rebound to another position. Schedules are parsed from
 * lenient Gson JSON into ScheduleListItem and wrapped in ScheduleRealItem, and invitees are parsed
 * the same way. Each test first sets up the app context and key-value store, because the
 * configured Application is a plain one, and builds an activity only to have a context for the
 * views.
 */
package com.netease.android.flamingo.calender.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.model.Invitees;
import com.netease.android.flamingo.calender.model.ScheduleListItem;
import com.netease.android.flamingo.calender.model.ScheduleRealItem;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Calendar list view rows: a schedule from the server binds its card; a reused row keeps nothing of the last one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowsBindTest {

    /**
     * Rows built here differ only in the two flags: header goes to setShowDayTime and empty to
     * setEmptyData. Every other field is the same one-hour schedule.
     */
    private static ScheduleRealItem day(boolean header, boolean empty) {
        ScheduleRealItem day = new ScheduleRealItem();
        day.setItem(new Gson().fromJson("{summary:'Standup',location:'Room 1',color:'#386EE7',partStat:1,start:{y:2026,m:12,d:15,hr:9,min:0,sec:0},end:{y:2026,m:12,d:15,hr:10,min:0,sec:0},"
                + "time:{allDay:0,start:{y:2026,m:12,d:15,hr:9,min:0,sec:0},end:{y:2026,m:12,d:15,hr:10,min:0,sec:0}}}", ScheduleListItem.class));
        // The two millisecond values are 3,600,000 apart, one hour, matching the 9:00 to 10:00
        // span in the JSON.
        day.setStartTimeMillis(1797325200000L);
        day.setEndTimeMillis(1797328800000L);
        day.setShowDayTime(header);
        day.setEmptyData(empty);
        return day;
    }

    /** Whether the view and its parents up to the row are visible. */
    private static boolean shown(View view, View row) {
        // Stops before the row itself; any hidden ancestor on the way makes the view count as
        // hidden. The view must lie inside the row, or the walk reaches a null parent and throws.
        for (View v = view; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    @Test
    public void aRowReusedForAnEmptyDayShowsNeitherTheLastDateNorTheLastSchedule() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListCalendarAdapter adapter = new ListCalendarAdapter();
        // Position 0 is a dated schedule row and position 1 an empty-day row. Binding 0 and then 1
        // into one holder imitates a recycled row.
        adapter.setData(java.util.Arrays.asList(day(true, false), day(false, true)));
        RecyclerView list = new RecyclerView(activity);
        // A single holder of view type 0 serves both binds below.
        com.netease.android.core.base.ui.adapter.BaseViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);

        // This rebind must undo everything position 0 showed.
        adapter.onBindViewHolder(row, 1);

        // Neither the week label nor the subject may stay visible after the empty-day bind.
        assertFalse(shown(row.itemView.findViewById(R.id.tvWeek), row.itemView));
        assertFalse(shown(row.itemView.findViewById(R.id.tvSubject), row.itemView));
    }

    @Test
    public void aScheduleInTheListViewShowsItsTitleAndPlace() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScheduleRealItem day = new ScheduleRealItem();
        day.setItem(new Gson().fromJson("{summary:'Standup',location:'Room 1',color:'#386EE7',partStat:1,start:{y:2026,m:12,d:15,hr:9,min:0,sec:0},end:{y:2026,m:12,d:15,hr:10,min:0,sec:0},"
                + "time:{allDay:0,start:{y:2026,m:12,d:15,hr:9,min:0,sec:0},end:{y:2026,m:12,d:15,hr:10,min:0,sec:0}}}", ScheduleListItem.class));
        day.setStartTimeMillis(1797325200000L);
        day.setEndTimeMillis(1797328800000L);
        // This row also gets its local date, which the rows from day() do not set.
        day.setLocalDate(new org.joda.time.LocalDate(2026, 12, 15));
        ListCalendarAdapter adapter = new ListCalendarAdapter();
        adapter.setData(Collections.singletonList(day));
        RecyclerView list = new RecyclerView(activity);
        // A layout manager is attached here, although the holder is still created and bound
        // directly.
        list.setLayoutManager(new LinearLayoutManager(activity));

        // The view type comes from the adapter, so the holder gets the layout the adapter picks
        // for this schedule.
        com.netease.android.core.base.ui.adapter.BaseViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);

        // The title and place must come through unchanged from the JSON's summary and location.
        assertEquals("Standup", ((TextView) row.itemView.findViewById(R.id.tvSubject)).getText().toString());
        assertEquals("Room 1", ((TextView) row.itemView.findViewById(R.id.tvLocation)).getText().toString());
    }

    @Test
    public void anInviteeRowReusedAfterTheCreatorsHiddenRepeatIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // The adapter gets account id 7, the same id as the first two invitees; the second of
        // those repeats the first.
        InviteeAdapter adapter = new InviteeAdapter(7L);
        adapter.setData(java.util.Arrays.asList(
                gson.fromJson("{partStat:1,invitee:{accountId:7,extNickname:'Ann',extAccount:'ann@corp.example'}}", Invitees.class),
                gson.fromJson("{partStat:1,invitee:{accountId:7,extNickname:'Ann',extAccount:'ann@corp.example'}}", Invitees.class),
                gson.fromJson("{partStat:1,invitee:{accountId:8,extNickname:'Bob',extAccount:'bob@corp.example'}}", Invitees.class)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The holder is made for position 1, the repeated account-7 entry, and bound to it first,
        // so whatever that bind does to the row's visibility carries into the next bind.
        com.netease.android.core.base.ui.adapter.BaseViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);

        // Rebinds the same holder to account 8.
        adapter.onBindViewHolder(row, 2);

        // The row must be visible again and show the new nickname, so nothing from the earlier
        // bind may linger.
        assertEquals(View.VISIBLE, row.itemView.getVisibility());
        assertEquals("Bob", ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());
    }
}
