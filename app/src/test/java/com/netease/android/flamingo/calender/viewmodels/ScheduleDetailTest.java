/*
 * Tests the event-detail view model against a mock server made for each test: detail with its
 * calendar, deletion, and answering an invitation, each checked through the recorded request and
 * the published result. The static helpers are the shared setup for the calendar tests in this
 * package. enter() prepares the app context, key-value store, server host and account; login()
 * plants the current user; await() pumps the main looper until a LiveData has a value. Replies
 * must be queued before the view model call, since the server replays them in queue order.
 */
package com.netease.android.flamingo.calender.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.http.Status;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.http.CalenderHttpClient;
import com.netease.android.flamingo.calender.model.ScheduleDetailPostModel;
import com.netease.android.flamingo.calender.model.ScheduleDetailRequestModel;
import com.netease.android.flamingo.calender.repositor.CalendarRepository;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Event detail, delete and answering an invitation, through the detail screen's view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleDetailTest {
    /**
     * The account is both the logged-in user and the uid every request must carry; other test
     * classes import it.
     */
    static final String EMAIL = "alice@corp.example";
    private final MockWebServer server = new MockWebServer();
    private ScheduleDetailViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        enter(server);
        viewModel = new ScheduleDetailViewModel(new CalendarRepository());
    }

    /** Starts the app's state for a calendar test: KV, the server at {@code server} (started by its url), a logged-in account. */
    static void enter(MockWebServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        System.setProperty("sirius.server.host", server.url("/").toString());
        login(EMAIL);
        // Done last, after the host property and account are in place, so any calendar client made
        // after this point is made while both already name this test's server and user.
        CalenderHttpClient.INSTANCE.destroy();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Makes {@code email} the current account, as a finished login leaves it. */
    static void login(String email) throws Exception {
        User user = new User(email, "", email, null, true, "sid", null, null, null, "Alice", null, null, null, null, null,
                null, null, null, null, null, 0L, null, null, null, null, true, null, false, null, null, null, "", null,
                null, null, null);
        // The user is planted by reflection on the static currentUser field, which is why set
        // takes null as its target. This skips the real login flow, and setAccessible lets the
        // write happen whatever the field's visibility.
        java.lang.reflect.Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, user);
    }

    static <T> T await(LiveData<T> data) throws InterruptedException {
        // The observer makes the LiveData active; sources that only start work while observed
        // would otherwise never produce a value. It is never removed.
        data.observeForever(v -> { });
        // Polls at most 500 times with a 10 ms sleep, about five seconds. Idling the main looper
        // each round runs tasks posted to the main thread, such as value deliveries. Returns null
        // if nothing arrives in time.
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return data.getValue();
    }

    /**
     * Queues one reply. Calls must be made in the order the view model will send its requests.
     */
    private void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    @Test
    public void detailShowsTheEventWithItsCalendarFetchedFromTheServer() throws Exception {
        answer("{\"code\":200,\"data\":{\"scheduleId\":7,\"catalogId\":3,\"summary\":\"Design review\"}}");
        // The second reply is the catalog list. The event's catalogId 3 matches the second entry,
        // so the shown item is "Work", not the first entry.
        answer("{\"code\":200,\"data\":[{\"catalogId\":\"9\",\"name\":\"Other\"},{\"catalogId\":\"3\",\"name\":\"Work\"}]}");

        // The second argument goes out as scheduleId 7 in the request body, as checked below.
        ScheduleDetailRequestModel shown = await(viewModel.getScheduleDetailAndList(EMAIL,
                new ScheduleDetailPostModel(3L, 7L, 0L, "", 0, 0, "")));

        RecordedRequest get = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/schedulemanager/web/event/get", get.getRequestUrl().encodedPath());
        assertEquals(EMAIL, get.getRequestUrl().queryParameter("uid"));
        assertTrue(get.getBody().readUtf8().contains("\"scheduleId\":7"));
        assertEquals("/schedulemanager/web/catalog/list", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertEquals("Design review", shown.getDetailModel().getSummary());
        assertEquals("Work", shown.getListItem().getName());
    }

    @Test
    public void detailOfAnEventWhoseCalendarIsGoneShowsNothing() throws Exception {
        answer("{\"code\":200,\"data\":{\"scheduleId\":7,\"catalogId\":3,\"summary\":\"Design review\"}}");
        // The list lacks catalog 3, so no calendar matches the event. Both halves of the result
        // come back null even though the detail itself loaded.
        answer("{\"code\":200,\"data\":[{\"catalogId\":\"9\",\"name\":\"Other\"}]}");

        ScheduleDetailRequestModel shown = await(viewModel.getScheduleDetailAndList(EMAIL,
                new ScheduleDetailPostModel(3L, 7L, 0L, "", 0, 0, "")));

        assertNull(shown.getDetailModel());
        assertNull(shown.getListItem());
    }

    @Test
    public void deleteGoesToTheCycleAndRolePathWithTheOccurrence() throws Exception {
        answer("{\"code\":200,\"data\":null}");

        // From the body check: the third argument is sent as recurrenceId 11, the fifth as
        // senderMail 1 and the sixth as range 2. The cycle and role strings become the last two
        // path segments.
        Resource<Object> res = await(viewModel.delScheduler(EMAIL, "nocycle", "organizer",
                new ScheduleDetailPostModel(3L, 7L, 11L, "", 1, 2, "")));

        assertEquals(Status.SUCCESS, res.getStatus());
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/schedulemanager/web/event/delete/nocycle/organizer", req.getRequestUrl().encodedPath());
        assertEquals(EMAIL, req.getRequestUrl().queryParameter("uid"));
        String body = req.getBody().readUtf8();
        assertTrue(body, body.contains("\"recurrenceId\":11") && body.contains("\"senderMail\":1") && body.contains("\"range\":2"));
    }

    @Test
    public void deleteRefusedByTheServerCarriesItsCode() throws Exception {
        // For code 500 with err_msg, the Resource turns ERROR, carries the code as the string
        // "500", and keeps the message under errorMsg in its extra map.
        answer("{\"code\":500,\"data\":null,\"err_msg\":\"no right\"}");

        Resource<Object> res = await(viewModel.delScheduler(EMAIL, "nocycle", "invitee",
                new ScheduleDetailPostModel(3L, 7L, 0L, "", 0, 0, "")));

        assertEquals(Status.ERROR, res.getStatus());
        assertEquals("500", res.getCode());
        assertEquals("no right", res.getExtraMap().get("errorMsg"));
    }

    @Test
    public void answeringAnInvitationSendsTheChosenState() throws Exception {
        answer("{\"code\":200,\"data\":true}");

        // The last argument, "2", is what goes out as partStat.
        Resource<Object> res = await(viewModel.operateCalenderType(EMAIL,
                new ScheduleDetailPostModel(3L, 7L, 0L, "", 0, 1, "2")));

        assertEquals(Status.SUCCESS, res.getStatus());
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/schedulemanager/web/ics/invitee/operate", req.getRequestUrl().encodedPath());
        assertEquals(EMAIL, req.getRequestUrl().queryParameter("uid"));
        assertTrue(req.getBody().readUtf8().contains("\"partStat\":\"2\""));
    }
}
