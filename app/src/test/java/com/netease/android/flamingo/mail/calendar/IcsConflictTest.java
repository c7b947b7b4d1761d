/*
 * Checks the conflict count on the invitation card. A path-keyed Dispatcher answers every request,
 * so the order and number of calls made by the view model and the card do not matter, and each
 * request is recorded for later checks. The fetched model is bound to a CalendarIcsView, which
 * searches the current user's own catalogs over the invitation's time span. The test waits for the
 * conflict text, then inspects the shown count and the catalog and event list requests.
 */
package com.netease.android.flamingo.mail.calendar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.R;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Calendar card in a mail: the invitee's own calendar is searched for events at the invitation's time, and the card shows how many conflict. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IcsConflictTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Last request per path, written on the server's threads and read by the test, hence the
     * concurrent maps.
     */
    private final Map<String, RecordedRequest> seen = new ConcurrentHashMap<>();
    /**
     * Body text per path, read inside dispatch because reading the request body consumes it.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * The invitation's span: END is 3600000 ms after START.
     */
    private static final long START = 1714600000000L, END = 1714603600000L;

    /**
     * Renders a time as a lenient JSON object of year, month, day, hour, minute and second, taken
     * in the default zone that DateTime(millis) uses; the same helper builds the server's event
     * times and the expected request body, so both sides use one zone.
     */
    private static String vtime(long millis) {
        DateTime t = new DateTime(millis);
        return "{y:" + t.getYear() + ",m:" + t.getMonthOfYear() + ",d:" + t.getDayOfMonth() + ",hr:" + t.getHourOfDay() + ",min:" + t.getMinuteOfHour() + ",sec:" + t.getSecondOfMinute() + "}";
    }

    /**
     * Turns lenient JSON (unquoted names, single quotes) into strict JSON by parsing it with Gson
     * and writing it out again.
     */
    private static String json(String lenient) {
        return new Gson().toJson(new Gson().fromJson(lenient, Object.class));
    }

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // Canned answers: the user's catalog c1 and the organizer's c2, and three events: ev-7 is
        // the invitation itself, s1 runs from 10 minutes before START to 30 minutes after it, and
        // s2 ends exactly at START. The expected count of one matches s1 alone.
        Map<String, String> answers = Map.of(
                "/atthview/ical/parse", json("{code:'200',data:{method:'REQUEST',veventList:[{uid:'ev-7',summary:'Budget review',startTime:" + START
                        + ",endTime:" + END + ",organizer:{extDesc:'boss@corp.example'},invitees:[{email:'me@corp.example',partStat:'NEEDS-ACTION'}]}]}}"),
                "/schedulemanager/web/ics/attendee/info", json("{code:'200',data:{cancel:0,change:0,support:1,expired:0}}"),
                "/schedulemanager/web/catalog/list", json("{code:200,data:[{catalogId:'c1',belonger:{extDesc:'me@corp.example'}},"
                        + "{catalogId:'c2',belonger:{extDesc:'boss@corp.example'}}]}"),
                "/schedulemanager/web/event/list", json("{code:200,data:["
                        + "{uid:'ev-7',summary:'Budget review',start:" + vtime(START) + ",end:" + vtime(END) + ",allDay:0},"
                        + "{uid:'s1',summary:'Team sync',start:" + vtime(START - 600000) + ",end:" + vtime(START + 1800000) + ",allDay:0},"
                        + "{uid:'s2',summary:'Before',start:" + vtime(START - 3600000) + ",end:" + vtime(START) + ",allDay:0}]}"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String path = r.getRequestUrl().encodedPath();
                seen.put(path, r);
                bodies.put(path, r.getBody().readUtf8());
                // Any other path gets a success with null data.
                return new MockResponse().setBody(answers.getOrDefault(path, "{\"code\":200,\"data\":null}"));
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me',email:'me@corp.example'}", User.class));
        CalendarHttpClientInMail.INSTANCE.destroy();
        // The route table is registered before ARouter.init, so the routes are in place when the
        // card reaches the schedule service through the router.
        com.netease.android.flamingo.router.RouteTables.INSTANCE.register();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void anOverlappingEventOfMyOwnIsShownAsAConflict() throws Exception {
        LiveData<CalendarInfoModel> info = new CalendarViewModel(new CalenderRepository()).getCalenderIcsInfo("m1", "3", 99L, "boss@corp.example");
        info.observeForever(v -> { });
        // Up to 250 passes of 20 ms, running the main looper, until the model arrives.
        for (int i = 0; i < 250 && info.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        CalendarIcsView view = new CalendarIcsView(activity, null);
        activity.setContentView(view);
        view.bindModel(info.getValue(), "boss@corp.example");
        TextView conflicts = view.findViewById(R.id.conflictTv);
        // The conflict text fills in only after its own requests, so it is polled until it is
        // non-empty.
        for (int i = 0; i < 250 && conflicts.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, view.findViewById(R.id.conflictItem).getVisibility());
        // The message lists the paths that were called, showing on failure which request never
        // happened.
        assertEquals(seen.keySet().toString(), "1 conflicting events", conflicts.getText().toString());
        assertEquals("me@corp.example", seen.get("/schedulemanager/web/catalog/list").getRequestUrl().queryParameter("uid"));
        assertEquals("me@corp.example", seen.get("/schedulemanager/web/event/list").getRequestUrl().queryParameter("uid"));
        JsonObject body = new Gson().fromJson(bodies.get("/schedulemanager/web/event/list"), JsonObject.class);
        // Only c1, the user's own catalog, is searched; the organizer's c2 is left out.
        assertEquals("[\"c1\"]", body.get("catalogIds").toString());
        // The search window equals the invitation's span, compared as JSON objects so field order
        // does not matter.
        assertEquals(new Gson().fromJson(vtime(START), JsonObject.class), body.get("start"));
        assertEquals(new Gson().fromJson(vtime(END), JsonObject.class), body.get("end"));
    }
}
