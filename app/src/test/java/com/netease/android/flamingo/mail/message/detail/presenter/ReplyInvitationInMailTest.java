/*
 * Loads the calendar's schedule list from a mock server, then binds the mail's ics presenter to a
 * calendar card for a mail with an invite.ics attachment. After clicking accept, it checks that
 * the operate request reached the server and that the calendar's copy of event ev-7 moved from
 * partStat 1 to 2. setUp builds a path-to-body map with all times taken from the current minute,
 * installs a dispatcher that answers by path and records it, resets the calendar client and
 * router, injects the user and gives the active network internet capability. The Host fragment and
 * the await helper let the presenter run inside a real activity while the main looper is drained
 * between polls.
 */
package com.netease.android.flamingo.mail.message.detail.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.base.ui.fragment.BaseFragment;
import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.model.ScheduleRealItem;
import com.netease.android.flamingo.calender.utils.CalendarManager;
import com.netease.android.flamingo.calender.viewmodels.DataResult;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.calendar.CalendarHttpClientInMail;
import com.netease.android.flamingo.mail.calendar.CalendarIcsView;
import com.netease.android.flamingo.mail.calendar.CalendarViewModel;
import com.netease.android.flamingo.mail.calendar.CalenderRepository;
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Mail detail, replying to a calendar invitation: the reply goes to the server and the calendar's copy of the event shows it accepted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReplyInvitationInMailTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Each request path in arrival order, written from the server's threads.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    /**
     * A minimal fragment whose root view is supplied by the test, so the presenter gets a fragment
     * host with the card and status layout already in its tree. onInflated does nothing.
     */
    public static class Host extends BaseFragment {
        View root;
        @Override public View getRootView() { return root; }
        @Override public void onInflated(View view, Bundle savedInstanceState) { }
    }

    /**
     * Builds the calendar's field-by-field time object, with seconds fixed at 0. For example,
     * 14:30 gives "...,hr:14,min:30,sec:0}".
     */
    private static String vtime(DateTime t) {
        return "{y:" + t.getYear() + ",m:" + t.getMonthOfYear() + ",d:" + t.getDayOfMonth() + ",hr:" + t.getHourOfDay() + ",min:" + t.getMinuteOfHour() + ",sec:0}";
    }

    /**
     * Round-trips lenient JSON (unquoted keys, single quotes) through Gson so the mock serves
     * strict JSON.
     */
    private static String json(String lenient) {
        return new Gson().toJson(new Gson().fromJson(lenient, Object.class));
    }

    /**
     * Up to 300 rounds of 20 ms (about 6 s), draining the main looper before each sleep. It
     * returns quietly on timeout, so the next assertion is what reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // Truncated to the minute, so the millisecond times in the ics parse reply and the field
        // times (sec 0) in the event list describe the same start and end.
        DateTime now = DateTime.now().withMillisOfSecond(0).withSecondOfMinute(0);
        org.joda.time.DateTimeZone gmt8 = org.joda.time.DateTimeZone.forID("Asia/Shanghai"); // the zone the calendar reads an event in when its zone id is unknown
        // The parse reply gives event ev-7 with the current user as an invitee still marked
        // NEEDS-ACTION. The info reply has support 1. The catalog list holds one catalog owned by
        // the current user, and the event list holds ev-7 in catalog 1 with partStat 1.
        Map<String, String> answers = Map.of(
                "/atthview/ical/parse", json("{code:'200',data:{method:'REQUEST',veventList:[{uid:'ev-7',summary:'Budget review',startTime:" + now.getMillis()
                        + ",endTime:" + now.plusHours(1).getMillis() + ",organizer:{extDesc:'boss@corp.example'},invitees:[{email:'me@corp.example',partStat:'NEEDS-ACTION'}]}]}}"),
                "/schedulemanager/web/ics/attendee/info", json("{code:'200',data:{cancel:0,change:0,support:1,expired:0}}"),
                "/schedulemanager/web/ics/attendee/operate", json("{code:'200',data:{}}"),
                "/schedulemanager/web/catalog/list", json("{code:200,data:[{catalogId:'1',name:'Mine',belonger:{extDesc:'me@corp.example'}}]}"),
                "/schedulemanager/web/event/list", json("{code:200,data:[{uid:'ev-7',scheduleId:5,catalogId:1,recurrenceId:0,summary:'Budget review',partStat:1,"
                        + "time:{allDay:0,start:" + vtime(now.withZone(gmt8)) + ",end:" + vtime(now.plusHours(1).withZone(gmt8)) + "}}]}"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                paths.add(r.getRequestUrl().encodedPath());
                // Unknown paths get code 200 with null data.
                return new MockResponse().setBody(answers.getOrDefault(r.getRequestUrl().encodedPath(), "{\"code\":200,\"data\":null}"));
            }
        });
        server.start();
        // Set after start, because server.url needs the bound port.
        System.setProperty("sirius.server.host", server.url("/").toString());
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me',email:'me@corp.example',mailType:'hmail'}", User.class));
        // The calendar client singleton is destroyed after the host is set, so anything it held
        // from an earlier test is dropped.
        CalendarHttpClientInMail.INSTANCE.destroy();
        com.netease.android.flamingo.router.RouteTables.INSTANCE.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        // Gives the active network the internet capability, so the app's connectivity checks see a
        // connection.
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the partStat of the first loaded schedule item with uid ev-7. It gives -1 when
     * nothing is loaded or there is no match, so the awaits keep polling instead of throwing.
     */
    private static int partStatOfEv7() {
        DataResult shown = CalendarManager.INSTANCE.getSchedulesLiveData().getValue();
        if (shown == null) return -1;
        for (ScheduleRealItem it : shown.getData()) if (it.getItem() != null && "ev-7".equals(it.getItem().getUid())) return it.getItem().getPartStat();
        return -1;
    }

    @Test
    public void acceptingInTheMailIsSentAndTheCalendarShowsTheEventAccepted() throws Exception {
        // initLoad fills the schedules LiveData that partStatOfEv7 reads; the first wait expects
        // the 1 served by the event list.
        CalendarManager.INSTANCE.initLoad();
        await(() -> partStatOfEv7() == 1);
        assertEquals(1, partStatOfEv7());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the card and status layout are created, so they are built with
        // it.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        FrameLayout root = new FrameLayout(activity);
        CalendarIcsView card = new CalendarIcsView(activity, null);
        PageStatusLayout pageStatus = new PageStatusLayout(activity);
        root.addView(card);
        root.addView(pageStatus);
        Host host = new Host();
        host.root = root;
        // commitNow attaches the host fragment synchronously, so it is in place before the
        // presenter binds to it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        // A mail m1 with one sender and one text/calendar attachment, id 3, named invite.ics.
        MessageWithAttachment mail = new Gson().fromJson("{message:{id:'m1',from:['\"Boss\" <boss@corp.example>']},attachments:[{id:'3',mailId:'m1',"
                + "filename:'invite.ics',contentType:'text/calendar'}]}", MessageWithAttachment.class);
        // The presenter gets the host, a view model over a fresh repository, the mail, the card
        // and the status layout; bind starts loading the invitation.
        new MessageIcsPresenter(host, new CalendarViewModel(new CalenderRepository()), mail, card, pageStatus).bind();
        TextView title = card.findViewById(R.id.tv_title);
        // The title matches the event summary once the parse reply has been applied; only then is
        // the reply row checked.
        await(() -> "Budget review".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_reply).getVisibility());

        // Clicking accept must lead to the operate request, and the wait is on the calendar's
        // list, not on the card.
        card.findViewById(R.id.rb_accept).performClick();
        await(() -> partStatOfEv7() == 2);
        assertTrue(paths.toString(), paths.contains("/schedulemanager/web/ics/attendee/operate"));
        assertEquals(2, partStatOfEv7());
        // After replying, the card shows its result view.
        assertEquals(View.VISIBLE, card.findViewById(R.id.rb_result).getVisibility());
    }
}
