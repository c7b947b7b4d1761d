/*
 * Tests the calendar management view models, covering new calendars, subscriptions and settings,
 * against a MockWebServer, checking each request's path, uid query parameter and body. Before
 * every test, setUp hands the server to ScheduleDetailTest.enter, and results are read through
 * that class's await helper. Replies are queued before each call and requests are taken in the
 * order the calls made them. Where a call returns nothing to await, the test polls the main looper
 * until a stored value or LiveData shows the reply arrived.
 */
package com.netease.android.flamingo.calender.viewmodels;

import static com.netease.android.flamingo.calender.viewmodels.ScheduleDetailTest.EMAIL;
import static com.netease.android.flamingo.calender.viewmodels.ScheduleDetailTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import com.netease.android.core.http.Resource;
import com.netease.android.core.http.Status;
import com.netease.android.flamingo.calender.model.CatalogParam;
import com.netease.android.flamingo.calender.model.SubscribeListRequestBody;
import com.netease.android.flamingo.calender.model.SubscribeRequestBody;
import com.netease.android.flamingo.calender.repositor.CalendarRepository;
import com.netease.android.flamingo.calender.utils.CalendarManager;
import com.netease.android.flamingo.calender.utils.kv.CalendarKV;
import java.util.List;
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
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** My calendars, subscribing to colleagues' calendars and the calendar settings (lunar dates, third-party accounts). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarManageTest {
    /**
     * A fresh server and repository per test instance; every view model a test creates is built on
     * this one repository.
     */
    private final MockWebServer server = new MockWebServer();
    private final CalendarRepository repository = new CalendarRepository();

    @Before
    public void setUp() throws Exception {
        ScheduleDetailTest.enter(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Takes the next recorded request, waiting up to five seconds; it returns null if none came in
     * time.
     */
    private RecordedRequest request() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void newCalendarIsAddedWithItsNameAndColour() throws Exception {
        // The reply gives the new calendar id as the string "12".
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"catalogId\":\"12\"}}"));

        // CatalogParam gets null, the name, an empty string, a hex colour and 0; only name and
        // colour are checked in the body below.
        Resource<?> res = await(new NewCalendarViewModel(repository).addCalendar(new CatalogParam(null, "Team", "", "#6ba9ff", 0)));

        assertEquals(Status.SUCCESS, res.getStatus());
        RecordedRequest req = request();
        assertEquals("/schedulemanager/web/catalog/add", req.getRequestUrl().encodedPath());
        String body = req.getBody().readUtf8();
        assertTrue(body, body.contains("\"name\":\"Team\"") && body.contains("\"color\":\"#6ba9ff\""));
    }

    @Test
    public void deletingACalendarNamesItForTheAccount() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":1}"));

        await(new NewCalendarViewModel(repository).deleteCalendar("12"));

        RecordedRequest req = request();
        assertEquals("/schedulemanager/web/catalog/delete", req.getRequestUrl().encodedPath());
        // The account goes as the uid query parameter, while the calendar id 12 travels in the
        // body.
        assertEquals(EMAIL, req.getRequestUrl().queryParameter("uid"));
        assertTrue(req.getBody().readUtf8().contains("12"));
    }

    @Test
    public void colleaguesCalendarsAreListedAndOneIsSubscribed() throws Exception {
        SubscribeListViewModel viewModel = new SubscribeListViewModel(repository);
        // The first reply is a list with one colleague calendar, catalog 5; the second answers the
        // subscribe call made after it.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[{\"catalogId\":5,\"name\":\"Bob\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":1}"));

        // Each call is awaited before the next starts, so the list request is recorded before the
        // subscribe request.
        viewModel.getSubscribeList(EMAIL, new SubscribeListRequestBody("bob@corp.example"));
        Resource<List<com.netease.android.flamingo.calender.model.SubscribeListItem>> list = await(viewModel.getSubscribeListLiveData());
        viewModel.subscribe(EMAIL, "bob@corp.example", new SubscribeRequestBody("bob@corp.example", "5"));
        SubscribeListViewModel.SubscribeStatusResult done = await(viewModel.getSubStatusLiveData());

        assertEquals("Bob", list.getData().get(0).getName());
        RecordedRequest listed = request();
        assertEquals("/schedulemanager/web/share/list", listed.getRequestUrl().encodedPath());
        // The searched colleague's account is sent in the body as owner.
        assertTrue(listed.getBody().readUtf8().contains("\"owner\":\"bob@corp.example\""));
        RecordedRequest subscribed = request();
        assertEquals("/schedulemanager/web/share/subscribe", subscribed.getRequestUrl().encodedPath());
        assertEquals(EMAIL, subscribed.getRequestUrl().queryParameter("uid"));
        // The status result pairs the subscribe outcome with the colleague's id, and both are
        // checked.
        assertEquals(Status.SUCCESS, done.getResource().getStatus());
        assertEquals("bob@corp.example", done.getOtherUserId());
    }

    @Test
    public void lunarSwitchIsSentAsAFormFieldAndTheServerSettingIsKept() throws Exception {
        CalendarSettingViewModel viewModel = new CalendarSettingViewModel(repository);
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":1}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"commonSetting\":{\"showChineseCalendar\":1}}}"));

        // The lunar setting goes as a URL-encoded form body, not JSON, so the whole body is
        // exactly showChineseCalendar=1.
        assertEquals(Status.SUCCESS, await(viewModel.setShowLunar(1)).getStatus());
        RecordedRequest set = request();
        assertEquals("/schedulemanager/web/setting/chinese_calendar_setting", set.getRequestUrl().encodedPath());
        assertEquals("showChineseCalendar=1", set.getBody().readUtf8());

        // Nothing is returned to await here, so after the request is seen the test waits on the
        // stored value instead.
        viewModel.fetchSettingAndSave();
        assertEquals("/schedulemanager/web/setting/get", request().getRequestUrl().encodedPath());
        // Up to 300 rounds of 10 ms until the lunar flag in CalendarKV becomes 1, taken from the
        // server's commonSetting; CalendarManager must then report lunar dates on.
        for (int i = 0; i < 300 && CalendarKV.INSTANCE.getKV_SHOW_LUNAR().get() != 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(CalendarManager.INSTANCE.showLunar());
    }

    @Test
    public void settingsListMyCalendarsAndThirdPartyAccountsAndRemoveOne() throws Exception {
        // The active network gets the internet capability before the calendar list is loaded.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online); // the phone is online
        CalendarSettingViewModel viewModel = new CalendarSettingViewModel(repository);
        // Three replies in order: the calendar list with Work, the third-party account list with
        // account 5 and no catalogs, and an empty object for the later delete.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[{\"catalogId\":\"3\",\"name\":\"Work\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[{\"syncAccountId\":5,\"catalogList\":[]}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{}}"));

        viewModel.getCalenderList(EMAIL);
        // Up to 500 rounds until the third-party LiveData holds a non-empty list, the second of
        // the two loads.
        for (int i = 0; i < 500 && (viewModel.getThirdPartyCalendar().getValue() == null
                || viewModel.getThirdPartyCalendar().getValue().isEmpty()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("Work", viewModel.getCalenderListLiveData().getValue().get(0).getName());
        assertEquals(1, viewModel.getThirdPartyCalendar().getValue().size());
        // The catalog list is requested before the third-party accounts, matching the reply order.
        assertEquals("/schedulemanager/web/catalog/list", request().getRequestUrl().encodedPath());
        assertEquals("/schedulemanager/web/thirdAccount/list", request().getRequestUrl().encodedPath());

        assertEquals(Status.SUCCESS, await(viewModel.deleteThirdCalendar(5L)).getStatus());
        RecordedRequest removed = request();
        assertEquals("/schedulemanager/web/thirdAccount/delete", removed.getRequestUrl().encodedPath());
        // The delete body is exactly a JSON object with syncAccountId 5.
        assertEquals("{\"syncAccountId\":5}", removed.getBody().readUtf8());
    }
}
