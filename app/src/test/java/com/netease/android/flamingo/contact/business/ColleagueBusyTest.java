/*
 * Opens ContactDetailsActivity for a stored colleague and checks the calendar status area: it
 * becomes visible, reads as idle, and the free/busy request names the colleague's address. A fresh
 * MockWebServer per test answers the free/busy list endpoint with one event that ended an hour ago
 * and records each request body; every other path gets empty data. setUp also installs the current
 * user, registers the route tables, initialises ARouter and saves the contact, all before the
 * activity is built.
 */
package com.netease.android.flamingo.contact.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.contact.business.databinding.CbActivityContactDetailsBinding;
import com.netease.android.flamingo.contact.data.Contact;
import com.netease.android.flamingo.contact.data.ContactRepository;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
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

/** Contact details of a colleague: the calendar's free/busy answer for the half hour around now is shown (idle; the busy GIF's decoder can't load on the JVM). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColleagueBusyTest {
    /**
     * Instance fields, so each test gets a new server, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Copy-on-write because server threads add bodies while the test thread reads them.
     */
    private final List<String> busyBodies = new CopyOnWriteArrayList<>();

    /**
     * Builds the time object in the shape the response uses, with 1-based month and seconds always
     * 0; hour 14, minute 5 gives hr:14,min:5,sec:0.
     */
    private static String vtime(DateTime t) {
        return "{y:" + t.getYear() + ",m:" + t.getMonthOfYear() + ",d:" + t.getDayOfMonth() + ",hr:" + t.getHourOfDay() + ",min:" + t.getMinuteOfHour() + ",sec:0}";
    }

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // now is read once so the event's start and end are measured from the same instant.
        DateTime now = DateTime.now();
        // The event runs from two hours to one hour before now, so it does not cover the present
        // and the colleague should show idle. Parsing to Object and serialising again turns the
        // relaxed JSON with unquoted keys into standard JSON.
        String busy = new Gson().toJson(new Gson().fromJson("{code:200,data:[{account:{extDesc:'kai@corp.example'},freeBusyItems:[{summary:'x',start:"
                + vtime(now.minusHours(2)) + ",end:" + vtime(now.minusHours(1)) + ",allDay:0,recurrenceId:'0',uid:'e1'}]}]}", Object.class));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Matched by prefix because getPath includes any query string.
                if (r.getPath().startsWith("/schedulemanager/web/freebusy/list")) {
                    // The body is read here, once, since readUtf8 consumes the buffer.
                    busyBodies.add(r.getBody().readUtf8());
                    return new MockResponse().setBody(busy);
                }
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}");
            }
        });
        server.start();
        // Set after start because the port is assigned only then.
        System.setProperty("sirius.server.host", server.url("/").toString());
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',orgId:'1',token:'t',mailType:'hmail'}", User.class));
        AccountManager.INSTANCE.getEmail();
        // The route tables are registered before ARouter.init so the routes exist when it
        // initialises.
        com.netease.android.flamingo.router.RouteTables.INSTANCE.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        // Id k1 is what the Intent asks for; unitId is empty.
        Contact kai = new Gson().fromJson("{qiyeAccountId:'k1',unitId:'',name:'Kai',localPart:'kai',mainEmail:'kai@corp.example',"
                + "emailList:['kai@corp.example'],personal:false,priority:'',firstLetter:'K',searchStr:''}", Contact.class);
        // Saved synchronously so the activity finds Kai in storage when it opens.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ContactRepository()
                .saveContacts(Collections.singletonList(kai), (Continuation) c));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aColleagueWithNoEventNowIsShownIdle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailsActivity.class).putExtra(ContactDetailsActivity.EXTRA_ID, "k1");
        ContactDetailsActivity activity = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
        CbActivityContactDetailsBinding page = activity.getBinding();
        // Up to about three seconds for the status group to become visible, taken as the sign that
        // the free/busy answer was handled.
        for (int i = 0; i < 300 && page.calendarStatusGroup.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("Kai", page.nickName.getText().toString());
        assertEquals(View.VISIBLE, page.calendarItemGroup.getVisibility());
        assertEquals(View.VISIBLE, page.calendarStatusGroup.getVisibility());
        // Compared with the idle string resource rather than a literal, so the check holds in any
        // locale.
        assertEquals(activity.getString(R.string.contact__s_idleing), page.busyTv.getText().toString());
        // Opening the page once must send exactly one free/busy request.
        assertEquals(1, busyBodies.size());
        // The body doubles as the failure message; it must hold a users array with only Kai's
        // address.
        assertTrue(busyBodies.get(0), busyBodies.get(0).contains("\"users\":[\"kai@corp.example\"]"));
    }
}
