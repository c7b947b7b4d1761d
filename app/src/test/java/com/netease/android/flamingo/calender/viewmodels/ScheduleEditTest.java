/*
 * Tests event create, edit and the free/busy lookup through the detail view model, against a mock
 * server made fresh for each test and shut down after it. setUp reuses the shared calendar setup,
 * so every request must carry the logged-in account as its uid. Each test queues the server's
 * answer, runs the call, waits for the LiveData and then checks the recorded path and body.
 */
package com.netease.android.flamingo.calender.viewmodels;

import static com.netease.android.flamingo.calender.viewmodels.ScheduleDetailTest.EMAIL;
import static com.netease.android.flamingo.calender.viewmodels.ScheduleDetailTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.android.core.http.Resource;
import com.netease.android.core.http.Status;
import com.netease.android.flamingo.calender.model.FreeBusyRequestBody;
import com.netease.android.flamingo.calender.model.NewScheduleModel;
import com.netease.android.flamingo.calender.model.UpdateScheduleModel;
import com.netease.android.flamingo.calender.model.VTime;
import com.netease.android.flamingo.calender.repositor.CalendarRepository;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Creating and editing an event, and the invitees' free/busy the create screen looks up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleEditTest {
    private final MockWebServer server = new MockWebServer();
    private ScheduleDetailViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        ScheduleDetailTest.enter(server);
        viewModel = new ScheduleDetailViewModel(new CalendarRepository());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void createdEventIsPostedToTheAccountsCalendar() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{}}"));
        NewScheduleModel event = new NewScheduleModel();
        event.setSummary("Design review");
        event.setCatalogId("3");
        // Invitees are added straight to the model's required list, which is serialised as a JSON
        // array of addresses.
        event.getRequired().add("bob@corp.example");

        Resource<?> res = await(viewModel.createScheduler(EMAIL, event));

        assertEquals(Status.SUCCESS, res.getStatus());
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/schedulemanager/web/event/add", req.getRequestUrl().encodedPath());
        assertEquals(EMAIL, req.getRequestUrl().queryParameter("uid"));
        String body = req.getBody().readUtf8();
        assertTrue(body, body.contains("\"summary\":\"Design review\"") && body.contains("\"catalogId\":\"3\"")
                && body.contains("\"required\":[\"bob@corp.example\"]"));
    }

    @Test
    public void editGoesToTheCycleAndRolePathWithTheNewFields() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{}}"));
        NewScheduleModel changed = new NewScheduleModel();
        changed.setSummary("Moved review");

        // From the checks below: the third argument goes out as scheduleId 7, and the changed
        // model's summary is sent with it. "cycle" and "organizer" become the path's last two
        // segments.
        Resource<?> res = await(viewModel.update(EMAIL, "cycle", "organizer", new UpdateScheduleModel("3", 11L, 7L, "1", changed)));

        assertEquals(Status.SUCCESS, res.getStatus());
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/schedulemanager/web/event/update/cycle/organizer", req.getRequestUrl().encodedPath());
        assertEquals(EMAIL, req.getRequestUrl().queryParameter("uid"));
        String body = req.getBody().readUtf8();
        assertTrue(body, body.contains("\"scheduleId\":7") && body.contains("\"summary\":\"Moved review\""));
    }

    @Test
    public void inviteeWithAnEventInTheSlotIsReportedBusy() throws Exception {
        // The invitee's single busy item runs 10:30 to 11:30, which overlaps the requested 10:00
        // to 11:00 slot on the same day.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[{\"account\":{\"extDesc\":\"bob@corp.example\"},"
                + "\"freeBusyItems\":[{\"start\":{\"y\":2024,\"m\":6,\"d\":10,\"hr\":10,\"min\":30,\"sec\":0},"
                + "\"end\":{\"y\":2024,\"m\":6,\"d\":10,\"hr\":11,\"min\":30,\"sec\":0}}]}]}"));
        FreeBusyRequestBody slot = new FreeBusyRequestBody();
        slot.setUsers(java.util.Collections.singletonList("bob@corp.example"));
        slot.setStart(new VTime(10, 10, 6, 0, 0, 2024)); // VTime(d, hr, m, min, sec, y)
        slot.setEnd(new VTime(10, 11, 6, 0, 0, 2024));

        // The view model reduces the per-user free/busy reply to one Boolean for the slot, true
        // here because of the overlap.
        Boolean busy = await(viewModel.fetchContactBusyStatus(slot));

        assertEquals("/schedulemanager/web/freebusy/list", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertTrue(busy);
    }
}
