/*
 * Tests the meeting-room view model against a local mock server that replays canned room lists,
 * checking both the request bodies it sent and the page states it published. Each test queues its
 * responses first, since the server answers requests strictly in queue order, then calls refresh
 * or load-more and waits on the view model's LiveData through next(). The server is static and
 * made once, and setUp hands it to the shared calendar setup before every test.
 */
package com.netease.android.flamingo.calender.viewmodels;

import static com.netease.android.flamingo.calender.viewmodels.ScheduleDetailTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.android.flamingo.calender.model.RoomAvailablePostModel;
import com.netease.android.flamingo.calender.model.TimeInfo;
import com.netease.android.flamingo.calender.repositor.CalendarRepository;
import com.netease.android.flamingo.calender.viewmodels.page.PageStatus;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Booking a meeting room: the free rooms for the event's time, page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingRoomTest {
    /** One server for the run: the meeting http client reads its host once. */
    private static MockWebServer server;
    /**
     * A new view model and repository per test, because JUnit builds a fresh instance of this
     * class for each test method.
     */
    private final MeetingRoomViewModel viewModel = new MeetingRoomViewModel(new CalendarRepository());
    /**
     * Both tests use the same query; the request-body checks show it goes out with address HZ-1
     * and page 1.
     */
    private final RoomAvailablePostModel query = new RoomAvailablePostModel(new TimeInfo(), "HZ-1", "10", Collections.emptyList(), 1, "", 50);

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new MockWebServer();
        }
        ScheduleDetailTest.enter(server);
    }

    /**
     * Clearing the value first matters: await returns as soon as the LiveData holds anything, so a
     * page left from the previous call would come back at once instead of the next one.
     */
    private MeetingRoomViewModel.AvailableMeetingModel next() throws InterruptedException {
        viewModel.getAvailableMeetingsLiveData().setValue(null);
        return await(viewModel.getAvailableMeetingsLiveData());
    }

    @Test
    public void freeRoomsOfTheBuildingAreListed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"untilDate\":\"2024-07-01\","
                + "\"roomInfoList\":[{\"roomId\":\"r1\",\"name\":\"Lake\"},{\"roomId\":\"r2\",\"name\":\"Hill\"}]}}"));

        viewModel.refreshAvailableRooms(query);
        MeetingRoomViewModel.AvailableMeetingModel shown = next();

        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/meeting/available_room_info", req.getRequestUrl().encodedPath());
        String body = req.getBody().readUtf8();
        assertTrue(body, body.contains("\"addr\":\"HZ-1\"") && body.contains("\"page\":1"));
        // With two rooms back, the first page ends as RefreshNotFull; rooms keep the server's
        // order, so index 1 is the second room.
        assertEquals(PageStatus.RefreshNotFull, shown.getPageResponse().getPageStatus());
        assertEquals("Hill", shown.getPageResponse().getData().get(1).getName());
        assertEquals("2024-07-01", shown.getUntilDate());
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"roomInfoList\":[{\"roomId\":\"r1\"}]}}"));
        // Responses are served in order: page 1 succeeds, the first load-more gets code 500, and
        // the retry succeeds.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"data\":null}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"roomInfoList\":[{\"roomId\":\"r2\"}]}}"));

        viewModel.refreshAvailableRooms(query);
        next();
        viewModel.loadMore();
        assertEquals(PageStatus.LoadMoreError, next().getPageResponse().getPageStatus());
        viewModel.loadMore();
        next();

        // The first recorded request is the refresh; both load-more requests then ask for page 2,
        // which shows the failed page did not advance the page counter.
        server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("\"page\":2"));
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("\"page\":2"));
    }
}
