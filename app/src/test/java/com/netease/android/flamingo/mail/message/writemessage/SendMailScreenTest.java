/*
 * Exercises the compose screen against a MockWebServer that answers every call with an empty S_OK
 * reply. For each request it records a short "path?func&action" key and, in a second list, the
 * body. The tests check the attachment sheet's two sources, and that the typed recipient and
 * subject reach the deliver request. They also check that save draft on the leave sheet sends a
 * save request and closes the composer, and that the recent-pictures sheet is gone after the
 * screen is recreated.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowLooper;

/** Write and send a mail: on the compose screen the typed recipient and subject go to the server in the deliver request; the attachment button offers the attachment sources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendMailScreenTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Keys look like "/js6/s?mbox:compose&deliver", which is the exact entry the delivery test
     * looks up.
     */
    private final List<String> funcs = new CopyOnWriteArrayList<>();
    /**
     * Filled in the same dispatch call as funcs, so a request's index in funcs is used to fetch
     * its body here.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String func = request.getRequestUrl().queryParameter("func");
                funcs.add(request.getRequestUrl().encodedPath() + "?" + func + "&" + request.getRequestUrl().queryParameter("action"));
                bodies.add(request.getBody().readUtf8());
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        MessageDatabase.Companion.destroy();
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void theAttachmentButtonOffersLocalAndDiskFiles() throws Exception {
        MessageComposeActivity activity = Robolectric.buildActivity(MessageComposeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageComposeActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // The attachment button should open a dialog whose list holds the source buttons.
        activity.findViewById(com.netease.android.flamingo.mail.R.id.bt_attachment).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View items = sheet.findViewById(com.netease.android.flamingo.mail.R.id.list);
        // Measuring and laying out the list at 1080x1920 makes its rows exist before they are
        // looked up.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 1920);
        assertTrue(items.findViewById(com.netease.android.flamingo.mail.R.id.bt_file) != null); // local file
        assertTrue(items.findViewById(com.netease.android.flamingo.mail.R.id.bt_cloud) != null); // disk file
    }

    @Test
    public void typedRecipientAndSubjectAreDelivered() throws Exception {
        // Gives the active network the internet capability, so the app sees a connected network
        // when sending.
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        MessageComposeActivity activity = Robolectric.buildActivity(MessageComposeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageComposeActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        MessageComposeHeaderView header = activity.findViewById(com.netease.android.flamingo.mail.R.id.messageComposeHeaderView);
        header.appendToAddress(java.util.Arrays.asList(com.netease.android.flamingo.common.model.MailAddress.Companion.parseAddress("bob@corp.example")));
        header.getSubjectEditView().setText("Hello Bob");
        ShadowLooper.idleMainLooper();
        activity.findViewById(com.netease.android.flamingo.mail.R.id.bt_send).performClick();
        // Up to 200 rounds of 25 ms. Any "Send anyway" dialog is confirmed until a deliver request
        // is recorded.
        for (int i = 0; i < 200 && !funcs.toString().contains("deliver"); i++) {
            ShadowLooper.idleMainLooper();
            android.app.Dialog open = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (open != null && open.isShowing()) click(open.getWindow().getDecorView(), "Send anyway");
            Thread.sleep(25);
        }
        // A missing deliver request gives -1, and the assert then prints all recorded keys.
        int at = funcs.indexOf("/js6/s?mbox:compose&deliver");
        assertTrue(funcs.toString(), at >= 0);
        // The body at the same index is the deliver request's JSON, whose "attrs" holds the
        // recipients and subject.
        com.google.gson.JsonObject attrs = new Gson().fromJson(bodies.get(at), com.google.gson.JsonObject.class).getAsJsonObject("attrs");
        assertEquals("bob@corp.example", attrs.getAsJsonArray("to").get(0).getAsString());
        assertEquals("Hello Bob", attrs.get("subject").getAsString());
    }

    @Test
    public void saveDraftOnTheLeaveSheetSavesAndClosesTheComposer() throws Exception {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        MessageComposeActivity activity = Robolectric.buildActivity(MessageComposeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageComposeActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        MessageComposeHeaderView header = activity.findViewById(com.netease.android.flamingo.mail.R.id.messageComposeHeaderView);
        // A typed subject gives the composer unsaved content, so leaving should offer the sheet
        // instead of closing at once.
        header.getSubjectEditView().setText("Plan for Monday");
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView rows = sheet.findViewById(com.netease.android.flamingo.mail.R.id.list);
        // The first row of the leave sheet must be the save-draft entry, matched by its string
        // resource.
        assertEquals(activity.getString(com.netease.android.flamingo.mail.R.string.mail__save_draft),
                ((TextView) rows.getChildAt(0).findViewById(com.netease.android.flamingo.mail.R.id.title)).getText().toString());
        rows.getChildAt(0).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            // Each round advances the main looper by 25 ms, so delayed steps of saving and closing
            // can run, until the activity is finishing.
            ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // At least one recorded body must carry the save action.
        assertTrue(bodies.toString(), bodies.stream().anyMatch(b -> b.contains("\"action\":\"save\"")));
        assertTrue(activity.isFinishing()); // closed, not asked again
    }

    @Test
    public void theRecentPicturesSheetClosesWhenTheScreenIsRecreated() {
        org.robolectric.android.controller.ActivityController<androidx.appcompat.app.AppCompatActivity> screen =
                Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup();
        // The callbacks do nothing; only whether the sheet survives recreation is checked.
        new com.netease.android.flamingo.mail.message.writemessage.view.recentimg.BottomSheetRecentDialogFragment(
                new com.netease.android.flamingo.mail.message.writemessage.view.recentimg.CurrentImgAction() {
                    @Override public void openImg() { }
                    @Override public void goTakePhoto() { }
                    @Override public void onImgSelected(java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> media) { }
                }).show(screen.get().getSupportFragmentManager(), "recent");
        ShadowLooper.idleMainLooper();

        screen.recreate(); // rotation: the sheet is rebuilt through its no-argument constructor
        ShadowLooper.idleMainLooper();

        // After recreation no fragment with the "recent" tag may remain in the new activity.
        assertEquals(null, screen.get().getSupportFragmentManager().findFragmentByTag("recent"));
    }
}
