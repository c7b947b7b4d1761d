/*
 * Drives the schedule and calendar detail screens under Robolectric against a local MockWebServer
 * and checks what they ask the server for. Each screen test first points the app at the server
 * through the sirius.server.host system property, writes a signed-in user into AccountManager's
 * currentUser field by reflection, resets the calendar HTTP client, and queues the replies in the
 * order the requests are expected: the event first, then the calendar list. The activity is then
 * created, started and resumed. The main looper is idled a hundred times with short sleeps so
 * network replies can be delivered before the recorded requests are inspected. The last test
 * builds no screen and only passes an attachment list through Gson between the two detail models.
 */
package com.netease.android.flamingo.calender.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.http.CalenderHttpClient;
import com.netease.android.flamingo.calender.model.CalendarDetailModel;
import com.netease.android.flamingo.calender.model.ScheduleDetailModel;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Opening an event from the calendar (/calendar/schedule_detail): the screen asks the server for that event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleDetailScreenTest {
    /**
     * One server per test instance: JUnit makes a new instance for each test, so queued replies
     * and recorded requests never carry over from one test to the next.
     */
    private final MockWebServer server = new MockWebServer();

    /**
     * Shuts the server down after every test so its local port is released before the next test
     * starts its own server.
     */
    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theDetailScreenFetchesTheEventItWasOpenedFor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the shared app context the Robolectric application and initialises the key-value
        // store before any screen or client is created below.
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // Registers the app's route table, then initialises ARouter; the screen tests that use the
        // router run these two calls in this order.
        com.netease.android.flamingo.router.RouteTables.INSTANCE.register();
        com.alibaba.android.arouter.launcher.ARouter.init(app);
        // Replies are served strictly in queue order: the first request gets the event with
        // scheduleId 7 in calendar 3, and the second gets a calendar list holding calendar 3.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"scheduleId\":7,\"catalogId\":3,\"summary\":\"Design review\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[{\"catalogId\":\"3\",\"name\":\"Work\"}]}"));
        // server.url("/") also starts the server on a local port, so the host written into the
        // property is live before the screen sends anything.
        System.setProperty("sirius.server.host", server.url("/").toString());
        // set(null, ...) works only because currentUser is a static field; Gson builds the User
        // from JSON by field name, giving the requests an account and a sid.
        java.lang.reflect.Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\",\"sid\":\"sid\"}", User.class));
        // Resets the calendar HTTP client singleton only after the host property and the user are
        // in place; the later assertions depend on the screen's requests reaching this server.
        CalenderHttpClient.INSTANCE.destroy();

        // the extras the calendar list puts on the route
        Intent intent = new Intent(app, ScheduleDetailActivity.class)
                .putExtra("calendar_extra_catalogid", 3L).putExtra("calendar_extra_scheduleId", 7L)
                .putExtra("calendar_extra_recurrenceId", 0L).putExtra("calendar_extra_from", -1).putExtra("calendar_extra_range", -1);
        // The fetch must start from the lifecycle alone: after create, start and resume, the test
        // makes no further call on the screen.
        Robolectric.buildActivity(ScheduleDetailActivity.class, intent).create().start().resume();
        // About a second in total: a hundred rounds of running the main looper's pending work,
        // then sleeping 10 ms so background replies can be posted back to the main thread.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // Waits up to five seconds for the first request; a null here means the screen never
        // called the server, and assertNotNull turns that into a failure.
        RecordedRequest get = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(get);
        // encodedPath leaves out host and query, so only the endpoint is compared.
        assertEquals("/schedulemanager/web/event/get", get.getRequestUrl().encodedPath());
        // The body is JSON; finding "scheduleId":7 shows the id from the intent extra reached the
        // request.
        assertTrue(get.getBody().readUtf8().contains("\"scheduleId\":7"));
    }

    @Test
    public void theDetailOpenedAfterSavingAnEventFetchesThatEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"scheduleId\":7,\"catalogId\":3,\"summary\":\"Design review\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[{\"catalogId\":\"3\",\"name\":\"Work\"}]}"));
        System.setProperty("sirius.server.host", server.url("/").toString());
        java.lang.reflect.Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\",\"sid\":\"sid\"}", User.class));
        CalenderHttpClient.INSTANCE.destroy();

        // as the create screen opens the saved event: no phone-calendar item
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the detail screen the way the create screen does, from a plain activity: catalog
        // 3, schedule 7, recurrence 0, then 2 and -1, with null where a phone-calendar item would
        // go.
        CalendarDetailActivity.Companion.start(from, 3L, 7L, 0L, 2, -1, null);
        // Robolectric records the Intent that start() launched instead of opening a screen; that
        // Intent, with whatever extras start() put on it, builds the screen under test.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        Robolectric.buildActivity(CalendarDetailActivity.class, intent).create().start().resume();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        RecordedRequest get = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(get);
        String body = get.getBody().readUtf8();
        // Passing the body as the assertion message prints it when the id is missing.
        assertTrue(body, body.contains("\"scheduleId\":7"));
    }

    @Test
    public void deletingARepeatingEventAfterOpeningItsEditorAsksWhichOccurrences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        com.netease.android.flamingo.router.RouteTables.INSTANCE.register();
        com.alibaba.android.arouter.launcher.ARouter.init(app);
        // Gives the active network the internet capability through Robolectric shadows, so
        // connectivity checks see the phone as online.
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // A one-hour event repeating weekly at interval 1; the reply below embeds it with
        // recurrenceId 11, so the event is an occurrence of a repeating series.
        String time = "{\"start\":{\"y\":2026,\"m\":12,\"d\":15,\"hr\":10,\"min\":0,\"sec\":0},\"end\":{\"y\":2026,\"m\":12,\"d\":15,\"hr\":11,\"min\":0,\"sec\":0},"
                + "\"recur\":{\"freq\":\"WEEKLY\",\"frequency\":\"WEEKLY\",\"interval\":1,\"recurIntro\":\"Weekly\"}}";
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"scheduleId\":7,\"catalogId\":3,\"recurrenceId\":11,\"inviteeType\":1,\"summary\":\"Standup\",\"time\":" + time + "}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[{\"catalogId\":\"3\",\"name\":\"Work\"}]}"));
        System.setProperty("sirius.server.host", server.url("/").toString());
        java.lang.reflect.Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\",\"sid\":\"sid\"}", User.class));
        CalenderHttpClient.INSTANCE.destroy();

        Intent intent = new Intent(app, ScheduleDetailActivity.class)
                .putExtra("calendar_extra_catalogid", 3L).putExtra("calendar_extra_scheduleId", 7L)
                .putExtra("calendar_extra_recurrenceId", 11L).putExtra("calendar_extra_from", -1).putExtra("calendar_extra_range", -1);
        // get() keeps the activity itself, so its fragments can be searched once loading has
        // settled.
        ScheduleDetailActivity screen = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).create().start().resume().get();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ScheduleDetailFragment detail = null;
        // Keeps the last ScheduleDetailFragment among the attached fragments; the loading loop
        // above must have let one be added.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScheduleDetailFragment) detail = (ScheduleDetailFragment) f;
        }

        detail.edit(); // the user opens the editor, then comes back without saving
        // Runs what edit() posted to the main looper before delete starts, so preDelete sees the
        // state left after the editor was opened.
        ShadowLooper.idleMainLooper();
        detail.preDelete();

        // the choice of occurrences, not the confirm that deletes the whole series
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog);
    }

    @Test
    public void theDetailScreenGivenAnotherEventFetchesThatEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        com.netease.android.flamingo.router.RouteTables.INSTANCE.register();
        com.alibaba.android.arouter.launcher.ARouter.init(app);
        // Two pairs of replies, one per load: event 7 with the calendar list, then event 8 with
        // the calendar list.
        for (int id = 7; id <= 8; id++) {
            server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"scheduleId\":" + id + ",\"catalogId\":3,\"summary\":\"Event " + id + "\"}}"));
            server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[{\"catalogId\":\"3\",\"name\":\"Work\"}]}"));
        }
        System.setProperty("sirius.server.host", server.url("/").toString());
        java.lang.reflect.Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\",\"sid\":\"sid\"}", User.class));
        CalenderHttpClient.INSTANCE.destroy();

        // The controller is kept rather than the activity, because newIntent below must be
        // delivered through it; these intents carry only the catalog and schedule ids.
        org.robolectric.android.controller.ActivityController<ScheduleDetailActivity> screen = Robolectric.buildActivity(ScheduleDetailActivity.class,
                new Intent(app, ScheduleDetailActivity.class).putExtra("calendar_extra_catalogid", 3L).putExtra("calendar_extra_scheduleId", 7L)).create().start().resume();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The first request must name event 7 from the starting intent.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("\"scheduleId\":7"));
        server.takeRequest(5, TimeUnit.SECONDS); // the calendar list

        // the screen is brought back for another event
        screen.newIntent(new Intent(app, ScheduleDetailActivity.class).putExtra("calendar_extra_catalogid", 3L).putExtra("calendar_extra_scheduleId", 8L));
        // Same settling loop as after the first launch, giving the reload caused by the new intent
        // time to reach the server.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // Two requests are already taken, so this is the one the new intent caused; it must name
        // event 8, not 7.
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("\"scheduleId\":8"));
    }

    @Test
    public void anEventsAttachmentsKeepTheirFileDetails() {
        Gson gson = new Gson();
        // A reply carrying one attachment with id 5, name plan.pdf and its size given as the
        // string 2048.
        ScheduleDetailModel model = gson.fromJson("{\"scheduleId\":7,\"attachments\":[{\"attachmentId\":5,\"name\":\"plan.pdf\",\"size\":\"2048\"}]}", ScheduleDetailModel.class);
        // the calendar detail screen reads a copy of the same reply
        String attachments = gson.toJson(gson.fromJson(gson.toJson(model), CalendarDetailModel.class).getAttachments());
        // The attachments went through JSON twice, from the detail model into CalendarDetailModel
        // and out again; the file name must still be present after both conversions.
        assertTrue(attachments, attachments.contains("\"name\":\"plan.pdf\""));
    }
}
