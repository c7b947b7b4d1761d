/*
 * Tests CalendarNewViewModel.fetchNetData$app, which returns the events to show for a range. With
 * a working server it shows the server's events, and they can then be read back through
 * CalendarRepository from the calendar database. When the server answers 500, an event already
 * stored for the range is shown instead. Suspending calls go through call, which blocks a worker
 * thread while the test thread keeps the main looper turning. setUp hands the server to
 * ScheduleDetailTest.enter and destroys the calendar database instance before each test.
 */
package com.netease.android.flamingo.calender.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.android.flamingo.calender.db.CalenderDatabase;
import com.netease.android.flamingo.calender.model.ScheduleBody;
import com.netease.android.flamingo.calender.model.ScheduleListItem;
import com.netease.android.flamingo.calender.model.ScheduleRealItem;
import com.netease.android.flamingo.calender.model.Times;
import com.netease.android.flamingo.calender.model.VTime;
import com.netease.android.flamingo.calender.repositor.CalendarRepository;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Viewing the calendar: the home view model's load from the server, kept in the calendar database for offline use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarViewTest {
    private static final String EMAIL = ScheduleDetailTest.EMAIL;
    private final MockWebServer server = new MockWebServer();
    private final CalendarRepository repository = new CalendarRepository();
    /**
     * The view model is built on this repository, the same one the tests read and write directly.
     */
    private final CalendarNewViewModel viewModel = new CalendarNewViewModel(repository);
    // VTime(d, hr, m, min, sec, y): June 2024
    private final ScheduleBody june = new ScheduleBody(Collections.singletonList("3"),
            new VTime(30, 23, 6, 59, 59, 2024), new VTime(1, 0, 6, 0, 0, 2024), null);

    @Before
    public void setUp() throws Exception {
        ScheduleDetailTest.enter(server);
        CalenderDatabase.Companion.destroy();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs a suspending call off the main thread while the main looper serves the view model's scope. */
    private static <T> T call(Function2<Object, Object, Object> block) throws Exception {
        // Holds the worker's result; it stays null if the block has not finished or threw.
        AtomicReference<Object> out = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                // runBlocking occupies the worker thread, leaving the test thread free to run the
                // main looper that the view model's work needs.
                out.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> block.invoke(s, c)));
            } catch (InterruptedException e) {
                // runBlocking declares InterruptedException, which a Runnable cannot throw, so it
                // is wrapped.
                throw new IllegalStateException(e);
            }
        });
        t.start();
        // Up to 1000 rounds of idling the main looper and joining for 10 ms, about ten seconds,
        // ending as soon as the worker finishes.
        for (int i = 0; i < 1000 && t.isAlive(); i++) {
            ShadowLooper.idleMainLooper();
            t.join(10);
        }
        // Unchecked cast to the caller's type; if the loop gave up first, this returns null.
        @SuppressWarnings("unchecked") T result = (T) out.get();
        return result;
    }

    /**
     * Repeats the read up to 300 times until a row appears, over all times from 0 to
     * Long.MAX_VALUE but only for the range's calendar "3".
     */
    private List<ScheduleListItem> stored() throws Exception {
        List<ScheduleListItem> rows = Collections.emptyList();
        for (int i = 0; i < 300 && rows.isEmpty(); i++) {
            rows = call((s, c) -> repository.selectDb(0L, Long.MAX_VALUE, june.getCatalogIds()));
        }
        return rows;
    }

    @Test
    public void eventsFromTheServerAreShownAndKeptInTheCalendarDatabase() throws Exception {
        // One non-recurring event, id 7 in calendar 3, from 10:00 to 11:00 on a single day inside
        // the range.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[{\"scheduleId\":7,\"catalogId\":3,"
                + "\"summary\":\"Design review\",\"recurrenceId\":0,\"time\":{\"allDay\":0,"
                + "\"start\":{\"y\":2024,\"m\":6,\"d\":10,\"hr\":10,\"min\":0,\"sec\":0},"
                + "\"end\":{\"y\":2024,\"m\":6,\"d\":10,\"hr\":11,\"min\":0,\"sec\":0}}}]}"));

        // The same range goes in twice, then the email, two false flags and the label "test"; the
        // Continuation comes from the runBlocking in call.
        List<ScheduleRealItem> shown = call((s, c) -> viewModel.fetchNetData$app(june, june, EMAIL, false, false, "test",
                (kotlin.coroutines.Continuation) c));

        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/schedulemanager/web/event/list", req.getRequestUrl().encodedPath());
        assertEquals(EMAIL, req.getRequestUrl().queryParameter("uid"));
        // The body lists the range's calendar ids, here only "3".
        assertTrue(req.getBody().readUtf8().contains("\"catalogIds\":[\"3\"]"));
        assertEquals(1, shown.size());
        assertEquals("Design review", shown.get(0).getItem().getSummary());
        // Once a row appears it must be exactly the fetched event, id 7.
        List<ScheduleListItem> rows = stored();
        assertEquals(1, rows.size());
        assertEquals(7L, rows.get(0).getScheduleId());
    }

    @Test
    public void withoutTheServerTheStoredEventsOfTheRangeAreShown() throws Exception {
        // Stored before any fetch: event 8 in calendar 3, from 09:00 to 09:30 on a day inside the
        // range.
        ScheduleListItem saved = new ScheduleListItem();
        saved.setCatalogId(3);
        saved.setScheduleId(8);
        saved.setSummary("Stand-up");
        saved.setTime(new Times(0, new VTime(12, 9, 6, 30, 0, 2024), new com.netease.android.flamingo.calender.model.endZones(),
                new VTime(12, 9, 6, 0, 0, 2024), new com.netease.android.flamingo.calender.model.startZones()));
        call((s, c) -> repository.insertDb(Collections.singletonList(saved), (kotlin.coroutines.Continuation) c));
        // The server answers 500, so the fetch has only the database to show from.
        server.enqueue(new MockResponse().setResponseCode(500));

        List<ScheduleRealItem> shown = call((s, c) -> viewModel.fetchNetData$app(june, june, EMAIL, false, false, "test",
                (kotlin.coroutines.Continuation) c));

        // Exactly the one stored event is shown.
        assertEquals(1, shown.size());
        assertEquals("Stand-up", shown.get(0).getItem().getSummary());
    }
}
