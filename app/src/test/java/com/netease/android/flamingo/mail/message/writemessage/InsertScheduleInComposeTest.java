/*
 * Drives the compose screen's insert-schedule flow end to end against a MockWebServer that records
 * every request as "path body". The first test clicks the insert button until the composer asks
 * for the new-schedule screen. It hands back a schedule result, checks the card, then sends and
 * checks three recorded requests: the .ics upload, the delivered mail with the prepared
 * attachment, and the event creation. The second test builds a small processor chain and checks
 * that confirming the blind-copy notice lets the next processor run. JVM properties are saved at
 * construction and restored in tearDown.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.calender.model.NewScheduleModel;
import com.netease.android.flamingo.calender.views.InsertScheduleLayout;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.model.MailAddress;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.message.writemessage.compose.ComposEngine;
import com.netease.android.flamingo.mail.message.writemessage.compose.ComposeProcessor;
import com.netease.android.flamingo.mail.message.writemessage.compose.SchedulerReceiverHandler;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.Dispatcher;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Compose, insert a schedule: the new-schedule screen is opened for the mail, and the schedule it returns is shown as a card; sending uploads its .ics, attaches it to the mail and creates the event. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InsertScheduleInComposeTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Each entry is the path, one space, then the body, which is the format find and body rely on.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final java.util.Properties jvmProperties = (java.util.Properties) System.getProperties().clone(); // the .ics writer replaces them all

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                requests.add(r.getPath() + " " + r.getBody().readUtf8());
                // Schedule calls get a numeric code 200 rather than the mail server's S_OK string.
                if (r.getPath().startsWith("/schedulemanager")) return new MockResponse().setBody("{\"code\":200,\"data\":{}}");
                // The prepared attachment's id 7 and file name are the values the deliver request
                // is later expected to carry.
                if (r.getPath().contains("upload:prepare")) return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"attachmentId\":7,\"fileName\":\"calendar.ics\",\"contentType\":\"text/calendar\"}}");
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        // the saved host, not the system property, which the .ics writer drops
        com.netease.android.flamingo.common.http.host.HostProvider.INSTANCE.setServerHost(server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        MessageDatabase.Companion.destroy();
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
        // Registers the route tables and initialises ARouter so the insert button can resolve and
        // start the new-schedule activity.
        com.netease.android.flamingo.router.RouteTables.INSTANCE.register();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Puts back the properties cloned at construction, so later tests in the same JVM see the
        // originals.
        System.setProperties(jvmProperties);
    }

    /**
     * Returns the first recorded request containing the text, or fails and lists everything
     * recorded.
     */
    private String find(String part) {
        for (String r : requests) if (r.contains(part)) return r;
        throw new AssertionError(part + " not in " + requests);
    }

    private static String body(String request) {
        // Cuts at the first space, which dispatch put after the path. For example, "/x?a
        // {\"k\":1}" gives "{\"k\":1}".
        return request.substring(request.indexOf(' ') + 1);
    }

    /**
     * Depth-first search that clicks the first TextView whose text equals the given string, and
     * returns true once a click reports it was handled.
     */
    private static boolean click(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void theNewScheduleIsShownAsACardAndCreatedOnSend() throws Exception {
        // Gives the active network the internet capability, so the app sees a connected network
        // when sending.
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        MessageComposeActivity activity = Robolectric.buildActivity(MessageComposeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageComposeActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        MessageComposeHeaderView header = activity.findViewById(R.id.messageComposeHeaderView);
        header.appendToAddress(Arrays.asList(MailAddress.Companion.parseAddress("bob@corp.example")));
        header.getSubjectEditView().setText("Plan");
        // The composer loads its mail off the main thread; the button starts the form once it is in.
        ShadowActivity.IntentForResult asked = null;
        // Up to 100 tries with a 50 ms pause, about 5 seconds. Clicking again each round is
        // harmless until the form is actually started.
        for (int i = 0; i < 100 && asked == null; i++) {
            activity.findViewById(R.id.bt_insert_schedule).performClick();
            ShadowLooper.idleMainLooper();
            asked = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            if (asked == null) Thread.sleep(50);
        }
        assertEquals("com.netease.android.flamingo.calender.ui.create.NewSchedulerActivity", asked.intent.getComponent().getClassName());
        assertEquals(MessageComposeActivity.REQUEST_CODE_SCHEDULER, asked.requestCode);

        // A one-hour, non-all-day event on a single day, built with Gson as the new-schedule
        // screen would return it.
        NewScheduleModel model = new Gson().fromJson("{summary:'Kickoff',location:'Room 4',catalogId:'1',time:{allDay:0,startZoneId:'290',endZoneId:'290',startZone:{id:'290',key:'Asia/Shanghai'},endZone:{id:'290',key:'Asia/Shanghai'},"
                + "start:{y:2030,m:5,d:2,hr:10,min:0,sec:0},end:{y:2030,m:5,d:2,hr:11,min:0,sec:0}}}", NewScheduleModel.class);
        // Delivers the schedule under the "data" extra with RESULT_OK, as the answer to the
        // recorded request.
        Shadows.shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("data", model));
        ShadowLooper.idleMainLooper();
        InsertScheduleLayout card = (InsertScheduleLayout) activity.currentSchedulerFrameLayout();
        assertEquals("Kickoff", ((TextView) card.findViewById(com.netease.android.flamingo.calender.R.id.tv_insert_summary)).getText().toString());
        // The location is checked as a suffix after a space, since other text comes before it in
        // the same view.
        assertTrue(((TextView) card.findViewById(com.netease.android.flamingo.calender.R.id.tv_insert_content)).getText().toString().endsWith(" Room 4"));

        activity.findViewById(R.id.bt_send).performClick();
        // Up to 300 rounds of 25 ms. Any "Send anyway" dialog is confirmed so sending goes on
        // until the event creation request appears.
        for (int i = 0; i < 300 && !requests.toString().contains("/schedulemanager/web/event/add"); i++) {
            ShadowLooper.idleMainLooper();
            android.app.Dialog open = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (open != null && open.isShowing()) click(open.getWindow().getDecorView(), "Send anyway");
            Thread.sleep(25);
        }
        String ics = find("upload:directData");
        // The uploaded .ics must hold the calendar header, the summary and the recipient as a
        // mailto attendee.
        assertTrue(ics, ics.contains("BEGIN:VCALENDAR") && ics.contains("SUMMARY:Kickoff") && ics.contains("mailto:bob@corp.example"));
        JsonObject attrs = new Gson().fromJson(body(find("action=deliver")), JsonObject.class).getAsJsonObject("attrs");
        assertEquals("calendar.ics", attrs.getAsJsonArray("attachments").get(0).getAsJsonObject().get("name").getAsString());
        // The id is compared as the string "7", though the prepare reply gave it as a number.
        assertEquals("7", attrs.getAsJsonArray("attachments").get(0).getAsJsonObject().get("id").getAsString());
        JsonObject event = new Gson().fromJson(body(find("/schedulemanager/web/event/add")), JsonObject.class);
        assertEquals("Kickoff", event.get("summary").getAsString());
        // The typed recipient must appear as the only required attendee, as a one-element JSON
        // array.
        assertEquals("[\"bob@corp.example\"]", event.get("required").toString());
    }

    @Test
    public void confirmingTheBlindCopyNoticeGoesOnSending() throws Exception {
        androidx.appcompat.app.AppCompatActivity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        ComposEngine engine = new ComposEngine();
        List<String> steps = new CopyOnWriteArrayList<>();
        // The first processor always halts, standing in for the schedule step while its notice is
        // shown.
        engine.appendHandler(new ComposeProcessor(engine) {
            @Override public boolean interceptor() { return true; } // the schedule step, halted at its notice
        });
        // The second processor records "send" each time it runs, so the final list shows both that
        // sending was reached and how often.
        engine.appendHandler(new ComposeProcessor(engine) {
            @Override public boolean interceptor() { steps.add("send"); return false; }
        });
        EditableMailModel mail = new EditableMailModel();
        // A blind-copy recipient is what makes the handler show its notice instead of passing
        // straight on.
        mail.setBcc(Arrays.asList(MailAddress.Companion.parseAddress("eve@corp.example")));
        InsertScheduleLayout card = new InsertScheduleLayout(activity);
        SchedulerReceiverHandler handler = new SchedulerReceiverHandler(engine, activity, () -> mail, () -> card);
        // true means the handler has stopped the chain for now, waiting on the dialog.
        assertTrue(handler.interceptor());
        ShadowLooper.idleMainLooper();
        // Pressing OK on the notice must resume the chain so that "send" runs exactly once.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.netease.android.flamingo.common.R.id.btn_alert_ok).performClick();
        assertEquals(Arrays.asList("send"), steps);
    }
}
