/*
 * Drives the invitation flow end to end against a MockWebServer: CalendarViewModel fetches the
 * parsed invitation and then the attendee status, CalendarIcsView shows the resulting model, and a
 * reply from the card goes back through the view model to the server. Responses are queued in the
 * order the requests are expected, so each takeRequest pairs with the response queued at the same
 * position. setUp must run first, because it points the HTTP host at the mock server and installs
 * a current user. That user's address supplies the uid and domain the requests carry.
 */
package com.netease.android.flamingo.mail.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.R;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Calendar invitation inside a mail: the attached invitation is parsed and shown, and accepting it is sent to the mail server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarInvitationTest {
    /**
     * A new server per test instance; setUp starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();
    private static final String EVENT = "{\"uid\":\"ev-7\",\"summary\":\"Budget review\",\"startTime\":1714600000000,"
            + "\"endTime\":1714603600000,\"location\":\"Room 4\",\"sequence\":2,\"organizer\":{\"extDesc\":\"boss@corp.example\","
            + "\"extNickname\":\"Boss\"},\"invitees\":[{\"email\":\"me@corp.example\",\"partStat\":\"NEEDS-ACTION\"}]}";

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        // server.url needs the bound port, so start comes first; the host stored is the server's
        // root URL.
        System.setProperty("sirius.server.host", server.url("/").toString());
        // currentUser is a static field, hence set(null, ...); Gson reads the unquoted,
        // single-quoted text because its fromJson is lenient. The email set here is what the
        // requests below send as uid, and its part after @ becomes the domain corp.example.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me',email:'me@corp.example'}", User.class));
        CalendarHttpClientInMail.INSTANCE.destroy();
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication()); // the card asks the schedule service for conflicts
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits for a value: the no-op forever observer makes the LiveData active, and each pass
     * sleeps 20 ms and runs the main looper so posted values land. After 250 passes (about 5 s) it
     * returns whatever is there, possibly null.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    private CalendarIcsView show(CalendarInfoModel model) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        CalendarIcsView view = new CalendarIcsView(activity, null);
        activity.setContentView(view);
        view.bindModel(model, "boss@corp.example");
        return view;
    }

    @Test
    public void anInviteeSeesTheInvitationAndAcceptsIt() throws Exception {
        // The first response answers the ical parse request and the second the attendee info
        // request, since queued responses are handed out in arrival order.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"method\":\"REQUEST\",\"propId\":\"p1\",\"veventList\":[" + EVENT + "]}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"cancel\":0,\"change\":0,\"support\":1,\"expired\":0}}"));
        CalendarViewModel vm = new CalendarViewModel(new CalenderRepository());
        CalendarInfoModel info = await(vm.getCalenderIcsInfo("m1", "3", 99L, "boss@corp.example"));
        RecordedRequest parse = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/atthview/ical/parse", parse.getRequestUrl().encodedPath());
        assertEquals("m1", parse.getRequestUrl().queryParameter("mid"));
        assertEquals("3", parse.getRequestUrl().queryParameter("partId"));
        // The domain comes from the current user's address, not from the mail.
        assertEquals("corp.example", parse.getRequestUrl().queryParameter("domain"));
        RecordedRequest attendee = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/schedulemanager/web/ics/attendee/info", attendee.getRequestUrl().encodedPath());
        assertEquals("me@corp.example", attendee.getRequestUrl().queryParameter("uid"));
        assertEquals("REQUEST", attendee.getRequestUrl().queryParameter("method"));
        assertTrue(info.isSuccess());

        CalendarIcsView view = show(info);
        assertEquals("Budget review", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_reply).getVisibility());
        // A one-slot array lets the lambda set the flag while the local stays effectively final.
        boolean[] answered = new boolean[1];
        // The card reports the chosen answer to this listener, which forwards it to
        // operateCalendar and records the result.
        view.setListener((uid, model) -> vm.operateCalendar(uid, model).observeForever(ok -> answered[0] = ok));
        // Queued only now, after the first two responses are used, so it answers the operate
        // request.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{}}"));
        view.findViewById(R.id.rb_accept).performClick();
        RecordedRequest operate = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/schedulemanager/web/ics/attendee/operate", operate.getRequestUrl().encodedPath());
        assertEquals("me@corp.example", operate.getRequestUrl().queryParameter("uid"));
        JsonObject body = new Gson().fromJson(operate.getBody().readUtf8(), JsonObject.class);
        assertEquals("ev-7", body.get("uid").getAsString());
        assertEquals("ACCEPTED", body.get("partStat").getAsString());
        assertEquals("me@corp.example", body.get("attendee").getAsString());
        // The result is delivered on the main thread after the request, so the looper keeps being
        // run until the observer sets the flag or about 5 s pass.
        for (int i = 0; i < 250 && !answered[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(answered[0]);
    }

    @Test
    public void aCancelledInvitationIsShownCancelledWithoutAsking() throws Exception {
        // Only one response is queued: for a CANCEL invitation no attendee info request is
        // expected.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"method\":\"CANCEL\",\"veventList\":[" + EVENT + "]}}"));
        CalendarInfoModel info = await(new CalendarViewModel(new CalenderRepository())
                .getCalenderIcsInfo("m1", "3", 99L, "boss@corp.example"));
        assertEquals(1, info.getCancel());
        server.takeRequest(5, TimeUnit.SECONDS);
        // A count of exactly one proves the attendee info endpoint was not called.
        assertEquals(1, server.getRequestCount());
        CalendarIcsView view = show(info);
        // The cancelled mark is shown and the reply buttons hidden, so the invitee is not asked to
        // answer.
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_mark).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_reply).getVisibility());
    }

    /** The organizer reads an invitee's reply: the reply's answer is sent to the organizer's endpoint and the card gets the result. */
    @Test
    public void theOrganizerReadingAReplySendsTheInviteesAnswer() throws Exception {
        String mine = EVENT.replace("boss@corp.example", "me@corp.example").replace("\"email\":\"me@corp.example\",\"partStat\":\"NEEDS-ACTION\"",
                "\"email\":\"bob@corp.example\",\"partStat\":\"ACCEPTED\"");
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"method\":\"REPLY\",\"veventList\":[" + mine + "]}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"cancel\":0,\"change\":0,\"support\":1,\"expired\":0}}"));
        CalendarInfoModel info = await(new CalendarViewModel(new CalenderRepository()).getCalenderIcsInfo("m2", "2", 99L, "bob@corp.example"));
        // The parse request is taken and not checked; the next one is the organizer call.
        server.takeRequest(5, TimeUnit.SECONDS);
        RecordedRequest resp = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/schedulemanager/web/ics/organizer/resp", resp.getRequestUrl().encodedPath());
        assertEquals("me@corp.example", resp.getRequestUrl().queryParameter("uid"));
        assertEquals("REPLY", resp.getRequestUrl().queryParameter("method"));
        JsonObject body = new Gson().fromJson(resp.getBody().readUtf8(), JsonObject.class);
        // The body carries the invitee's answer from the event, not the organizer's own address.
        assertEquals("bob@corp.example", body.get("attendee").getAsString());
        assertEquals("ACCEPTED", body.get("partStat").getAsString());
        assertEquals("ev-7", body.get("uid").getAsString());
        assertTrue(info.isSuccess());
    }
}
