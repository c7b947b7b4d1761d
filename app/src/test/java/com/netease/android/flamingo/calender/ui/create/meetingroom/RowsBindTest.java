/*
 * Opens the meeting-room list pages against a MockWebServer. The pages are
 * AvailableRoomListFragment, AllMeetingRoomListFragment and the whole MeetingRoomActivity, and the
 * server's dispatcher picks a body for every request by its path. The tests check the filter
 * block's weight and visibility, the preselected filters and the list footer. Each test points the
 * host property at its own server, and three of the four also null MeetingHttpClient's static
 * meetingApiCache by reflection. Answers arrive asynchronously, so the tests poll the main looper
 * in 10 ms steps, up to 300 rounds, until a field or view set by the answer changes. Private
 * fragment fields are read by reflection for state the screen does not display.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.model.RecurrenceRuleParam;
import com.netease.android.flamingo.calender.model.TimeInfo;
import com.netease.android.flamingo.calender.model.VTime;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Free meeting rooms for a repeating schedule: the list page opens with the filter block stretched over the date block's place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowsBindTest {

    /**
     * Builds a time on one fixed day at hour:00:00; the tests use 10 and 11 for a one-hour slot.
     */
    private static VTime at(int hour) {
        VTime t = new VTime();
        t.setY(2024); t.setM(7); t.setD(1); t.setHr(hour); t.setMin(0); t.setSec(0);
        return t;
    }

    @Test
    public void aRepeatingScheduleOpensTheFreeRoomListWithTheFilterStretched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        MockWebServer server = new MockWebServer();
        // Every request gets a success code with null data, so the page loads with no rooms and no
        // filter options.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200,\"data\":null}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        TimeInfo time = new TimeInfo();
        time.setStart(at(10));
        time.setEnd(at(11));
        // A non-null recurrence rule, left at its defaults, makes this a repeating schedule.
        time.setRecurrenceRule(new RecurrenceRuleParam());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AvailableRoomListFragment page = AvailableRoomListFragment.newInstance(new LocalDate(2024, 7, 1), null, time);

        // commitNow creates the page's view at once, and idling the looper then runs what that
        // creation posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();

        // The id is looked up by name at run time; getIdentifier returns 0 for an unknown name,
        // and findViewById then yields null.
        View filter = page.getView().findViewById(host.getResources().getIdentifier("llMeetingFilter", "id", host.getPackageName()));
        // Weight 1 lets the filter block take the share the date block would have had; a delta of
        // 0 demands an exact match.
        assertEquals(1f, ((LinearLayout.LayoutParams) filter.getLayoutParams()).weight, 0f);
    }

    @Test
    public void filterParamsWithoutCapacitiesStillShowTheFilter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // Only the filter-params request gets options: empty address and capacity lists
                // and one instrument with code 1. Every other request gets null data.
                if (request.getPath().contains("filter_params")) {
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"addr_list\":[],\"capacity_list\":[],"
                            + "\"instruments\":[{\"code\":\"1\",\"name\":\"Projector\"}]}}");
                }
                return new MockResponse().setBody("{\"code\":200,\"data\":null}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        // The static cache is set to null so that nothing held from a previous test's server
        // carries over.
        java.lang.reflect.Field cache = com.netease.android.flamingo.calender.http.MeetingHttpClient.class.getDeclaredField("meetingApiCache");
        cache.setAccessible(true);
        cache.set(null, null);
        TimeInfo time = new TimeInfo();
        time.setStart(at(10));
        time.setEnd(at(11));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AvailableRoomListFragment page = AvailableRoomListFragment.newInstance(new LocalDate(2024, 7, 1), null, time);

        // A thread-safe list holds whatever the handler records.
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The previous handler is kept so the finally block can put it back and later tests see
        // the usual handler.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e)); // the app would die here
        try {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            java.lang.reflect.Field chosen = AvailableRoomListFragment.class.getDeclaredField("capacitySelectCode"); // set once the answer is handled
            chosen.setAccessible(true);
            // Stops early on a crash or once capacitySelectCode is no longer empty; the field must
            // start as an empty string, not null, or the cast and isEmpty throw.
            for (int i = 0; i < 300 && crashes.isEmpty() && ((String) chosen.get(page)).isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
            // The server shuts down here whatever the loop's outcome.
            server.shutdown();
        }

        // Comparing with an empty list prints any caught throwables in the failure message.
        assertEquals(java.util.Collections.emptyList(), crashes);
        View filter = page.getView().findViewById(host.getResources().getIdentifier("llMeetingFilter", "id", host.getPackageName()));
        assertEquals(View.VISIBLE, filter.getVisibility());
        // Even with no capacities, the single instrument code from the answer must be selected.
        java.lang.reflect.Field instruments = AvailableRoomListFragment.class.getDeclaredField("instrumentCodeSelectList");
        instruments.setAccessible(true);
        assertEquals(java.util.Collections.singletonList("1"), instruments.get(page));
    }

    @Test
    public void allRoomsPreselectTheFirstCapacityAndTheFirstInstrument() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                if (request.getPath().contains("filter_params")) {
                    // One capacity and one instrument, so preselecting the first of each gives
                    // exactly c10 and i1.
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"addr_list\":[],"
                            + "\"capacity_list\":[{\"code\":\"c10\",\"name\":\"10\"}],"
                            + "\"instruments\":[{\"code\":\"i1\",\"name\":\"Projector\"}]}}");
                }
                return new MockResponse().setBody("{\"code\":200,\"data\":null}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        java.lang.reflect.Field cache = com.netease.android.flamingo.calender.http.MeetingHttpClient.class.getDeclaredField("meetingApiCache");
        cache.setAccessible(true);
        cache.set(null, null);
        TimeInfo time = new TimeInfo();
        time.setStart(at(10));
        time.setEnd(at(11));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AllMeetingRoomListFragment page = AllMeetingRoomListFragment.newInstance(new LocalDate(2024, 7, 1), null, time);
        java.lang.reflect.Field capacity = AllMeetingRoomListFragment.class.getDeclaredField("capacitySelectCode");
        capacity.setAccessible(true);
        java.lang.reflect.Field instruments = AllMeetingRoomListFragment.class.getDeclaredField("instrumentCodeSelectList");
        instruments.setAccessible(true);

        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Waits until capacitySelectCode is set. If no answer is handled, the loop ends after 300
        // rounds and the assertions below fail.
        for (int i = 0; i < 300 && ((String) capacity.get(page)).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Shut down before the assertions, so it is closed even when they fail.
        server.shutdown();

        assertEquals("c10", capacity.get(page));
        assertEquals(java.util.Collections.singletonList("i1"), instruments.get(page));
    }

    @Test
    public void theFreeRoomListOfAnOrdinaryScheduleEndsWithALinkToAllRooms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // Only the available-rooms request returns a room, one named Lake; every other
                // request gets null data.
                if (request.getPath().contains("available_room_info")) {
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"roomInfoList\":[{\"roomId\":\"r1\",\"name\":\"Lake\"}]}}");
                }
                return new MockResponse().setBody("{\"code\":200,\"data\":null}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        java.lang.reflect.Field cache = com.netease.android.flamingo.calender.http.MeetingHttpClient.class.getDeclaredField("meetingApiCache");
        cache.setAccessible(true);
        cache.set(null, null);
        TimeInfo time = new TimeInfo();
        time.setStart(at(10));
        time.setEnd(at(11));
        // Opens the whole screen with a start date, a one-hour slot and ORDINARY mode; no
        // recurrence rule is set.
        android.content.Intent intent = new android.content.Intent(app, MeetingRoomActivity.class)
                .putExtra(MeetingRoomActivity.EXTRA_INIT_DATE, new LocalDate(2024, 7, 1))
                .putExtra(MeetingRoomActivity.EXTRA_TIME_INFO, time)
                .putExtra(MeetingRoomActivity.EXTRA_MEETING_MODE, MeetingRoomActivity.MeetingSelectMode.ORDINARY);
        // visible() also attaches the activity's window after setup.
        MeetingRoomActivity screen = Robolectric.buildActivity(MeetingRoomActivity.class, intent).setup().visible().get();

        // The footer stays empty until read, and the fragment is searched again each round because
        // it may be added only after the screen starts.
        String footer = "";
        for (int i = 0; i < 300 && footer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof AvailableRoomListFragment && f.getView() != null) {
                    // Scans the refresh footer's children; the last TextView among them supplies
                    // the footer text.
                    ViewGroup bar = f.getView().findViewById(res(screen, "meetingRefreshFooter"));
                    for (int c = 0; c < bar.getChildCount(); c++) {
                        if (bar.getChildAt(c) instanceof TextView) footer = ((TextView) bar.getChildAt(c)).getText().toString();
                    }
                }
            }
        }

        // The footer must read the see-all-rooms string, which is looked up by name like the ids.
        assertEquals(screen.getString(res(screen, "calendar__s_see_all_room", "string")), footer);
        server.shutdown();
    }

    /**
     * Shortcut for looking up an id by name.
     */
    private static int res(android.content.Context c, String name) {
        return res(c, name, "id");
    }

    /**
     * getIdentifier returns 0 for an unknown name, so a misspelled name shows up as a null view or
     * a missing resource.
     */
    private static int res(android.content.Context c, String name, String type) {
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }
}
