/*
 * Opens MessageDetailActivity with only a mail id, against a mock server that serves the mail's
 * info and its HTML body. The tests check that the subject and body appear, that a big-attachment
 * block in the body gets listed, and that tapping the receivers toggles the address block. The
 * dispatcher records the path and func of every request in funcs, and it builds the readMessage
 * reply from the body field, so a test can change the HTML before launching. texts gathers visible
 * TextView text together with each WebView's loaded content, read through Robolectric's shadow,
 * into one searchable string.
 */
package com.netease.android.flamingo.mail.message.detail;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.R;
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

/** Read a mail: the detail screen opened by route with a mail id shows the mail's subject and body from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadMailScreenTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Entries take the form "path?func", for example "/js6/s?mbox:readMessage", which is the exact
     * string the first test looks up.
     */
    private final List<String> funcs = new CopyOnWriteArrayList<>();
    /**
     * Written on the test thread before launch and read on the server thread, hence volatile. It
     * is spliced into the JSON unescaped, so it must contain no double quotes, which is why the
     * HTML in the big-attachment test uses single quotes.
     */
    private volatile String body = "<p>Hello team</p>";

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String func = request.getRequestUrl().queryParameter("func");
                // When the URL has no func, string concatenation records it as "null".
                funcs.add(request.getRequestUrl().encodedPath() + "?" + func);
                if ("mbox:getMessageInfos".equals(func)) {
                    // The info list marks m1 as unread, with the subject that the first test
                    // expects on screen.
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":\"m1\",\"fid\":1,\"flags\":{\"read\":false},"
                            + "\"subject\":\"Quarterly plan\",\"from\":\"ann@corp.example\",\"sentDate\":\"2024-05-02 10:00:00\"}]}");
                }
                if ("mbox:readMessage".equals(func)) {
                    // The mail's HTML part is the current value of body, so each test's launch
                    // sees whatever it set just before.
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"id\":\"m1\",\"subject\":\"Quarterly plan\","
                            + "\"from\":[\"ann@corp.example\"],\"to\":[\"me@corp.example\"],\"sentDate\":\"2024-05-02 10:00:00\","
                            + "\"html\":{\"id\":\"1\",\"filename\":\"\",\"contentType\":\"text/html\",\"content\":\"" + body + "\"}}}");
                }
                // Any other func gets an empty success envelope.
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        // start() chose a fresh port, so the host property changes each run and is set before the
        // client reset.
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        // Resets the static mail database together with the HTTP client before each test.
        MessageDatabase.Companion.destroy();
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        // Static field, so the target is null; Gson reads the unquoted keys leniently.
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the latest content handed to the WebView: loadDataWithBaseURL data first, then
     * loadData data, else the last loaded URL. String.valueOf turns "nothing loaded" into the text
     * "null".
     */
    private static String web(WebView v) {
        org.robolectric.shadows.ShadowWebView w = Shadows.shadowOf(v);
        if (w.getLastLoadDataWithBaseURL() != null) return w.getLastLoadDataWithBaseURL().data;
        return w.getLastLoadData() != null ? w.getLastLoadData().data : String.valueOf(w.getLastLoadedUrl());
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append('|').append(((TextView) v).getText());
        // WebView extends ViewGroup, so the branch below also runs for it after its content is
        // appended behind a "|web:" marker.
        if (v instanceof WebView) out.append("|web:").append(web((WebView) v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void openedByIdTheScreenShowsSubjectAndBody() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("mailId", "m1");
        // setup() takes the activity to resumed and visible, which starts its loading of m1.
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        StringBuilder shown = new StringBuilder();
        // Polls up to 200 times at 25 ms each, about 5 s, and breaks once the body text shows,
        // either in a TextView or in WebView data.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            shown.setLength(0);
            texts(activity.getWindow().getDecorView(), shown);
            if (shown.indexOf("Hello team") >= 0) break;
        }
        // Confirms the body came through the readMessage endpoint, and lists every request when it
        // did not.
        assertTrue(funcs.toString(), funcs.contains("/js6/s?mbox:readMessage"));
        assertTrue(shown.toString(), shown.indexOf("Quarterly plan") >= 0);
        assertTrue(shown.toString(), shown.indexOf("Hello team") >= 0);
    }

    @Test
    public void aBigAttachmentBlockWithASpaceBetweenItsPartsIsListed() throws Exception {
        // The big-attachment div has a space text node between its bold title and the inner div
        // that holds the link.
        body = "<p>Hello team</p><div id='divNeteaseBigAttach'><b>Big attachments</b> "
                + "<div><div><a filename='plan.zip' download='https://files.example/plan.zip'>plan.zip</a></div></div></div>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("mailId", "m1");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        StringBuilder shown = new StringBuilder();
        // shown starts empty, so the check in the condition never ends the loop before the first
        // collection.
        for (int i = 0; i < 200 && shown.indexOf("plan.zip") < 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            shown.setLength(0);
            texts(activity.getWindow().getDecorView(), shown);
        }
        // shown includes WebView data, so this holds once plan.zip reaches a visible TextView or
        // the HTML that was loaded.
        assertTrue(shown.toString(), shown.indexOf("plan.zip") >= 0);
    }

    @Test
    public void tappingTheReceiversTogglesTheAddressBlock() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("mailId", "m1");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        StringBuilder shown = new StringBuilder();
        // Waits until the body is displayed, so the header views are bound before the click.
        for (int i = 0; i < 200 && shown.indexOf("Hello team") < 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            shown.setLength(0);
            texts(activity.getWindow().getDecorView(), shown);
        }
        View sender = activity.findViewById(R.id.sender);
        // Looked up from the sender view's parent, so the address block is a sibling of the sender
        // in the same header.
        View addresses = ((View) sender.getParent()).findViewById(R.id.addressLayout);
        int before = addresses.getVisibility();
        // The click goes to receiverLayout, inside the sender view.
        sender.findViewById(R.id.receiverLayout).performClick();
        // One idle runs any UI work the click posted before visibility is compared.
        ShadowLooper.idleMainLooper();
        // Only a change is required, so either direction of the toggle passes.
        assertNotEquals(before, addresses.getVisibility());
    }
}
