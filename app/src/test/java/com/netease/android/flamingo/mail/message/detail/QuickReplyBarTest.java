/*
 * Covers two parts of quick reply on the read-mail screen. One test checks that the stored quick
 * phrases keep an earlier account's entry when another account fetches and uses its own. The other
 * checks that text typed into the reply bar goes out in an mbox:compose request addressed to the
 * original sender. The mock server answers by the func query parameter: a one-mail info list, the
 * mail's HTML body, a reply draft, and a new mail id for compose. It stores the last request body
 * of each func in bodies, which the tests poll to know how far the flow has got. setUp also clears
 * static client, database and signature state, then signs a user in.
 */
package com.netease.android.flamingo.mail.message.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.message.detail.quickoperate.QuickEditLayout;
import com.netease.android.flamingo.mail.message.detail.quickoperate.kv.QuickShortWord;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Quick reply from the read-mail screen: text typed in the page's reply bar goes out as a reply when Send is pressed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickReplyBarTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Keyed by func and holding only the latest body, so a func sent twice keeps only its last
     * request. It is a ConcurrentHashMap because the server thread writes while the test thread
     * polls.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String func = String.valueOf(request.getRequestUrl().queryParameter("func"));
                // readUtf8 consumes the request buffer, so the body is read once here and kept.
                bodies.put(func, request.getBody().readUtf8());
                if ("mbox:getMessageInfos".equals(func)) {
                    // The mail info list holds one read mail, m1, from the sender whose address
                    // the compose check expects in to.
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":\"m1\",\"fid\":1,\"flags\":{\"read\":true},"
                            + "\"subject\":\"Plan\",\"from\":\"bob@corp.example\",\"sentDate\":\"2024-05-02 10:00:00\"}]}");
                }
                if ("mbox:readMessage".equals(func)) {
                    // The body of m1 as readMessage returns it; the send test waits until this
                    // func has been requested before typing.
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"id\":\"m1\",\"subject\":\"Plan\","
                            + "\"from\":[\"bob@corp.example\"],\"to\":[\"me@corp.example\"],\"sentDate\":\"2024-05-02 10:00:00\","
                            + "\"html\":{\"id\":\"1\",\"filename\":\"\",\"contentType\":\"text/html\",\"content\":\"<p>Hello</p>\"}}}");
                }
                if ("mbox:replyMessage".equals(func)) {
                    // The reply draft carries the original sender in to and a quoted blockquote in
                    // content.
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"id\":\"cid-5\",\"subject\":\"Re: Plan\",\"content\":\"<blockquote>q</blockquote>\","
                            + "\"account\":\"me@corp.example\",\"isHtml\":true,\"priority\":3,\"to\":[\"bob@corp.example\"],\"cc\":[],\"attachments\":[]}}");
                }
                if ("mbox:compose".equals(func)) {
                    // For compose, var is the new mail's id rather than an object.
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":\"m-new\",\"tid\":\"t-1\"}");
                }
                // Any other func gets an empty success envelope.
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        // The property is set before the client reset, because each start() gets a new port.
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        // Static state is reset here: the mail database through its destroy call, and the
        // signature API by nulling its field below.
        MessageDatabase.Companion.destroy();
        Field signatureApi = MailHttpClient.class.getDeclaredField("signatureApi");
        signatureApi.setAccessible(true);
        // The field is static, so both the target and the new value are null.
        signatureApi.set(null, null);
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Runs up to rounds passes of idle plus 25 ms sleep, stopping as soon as done returns true. It
     * never fails on a timeout itself, which leaves the caller's assert to report it. With a
     * supplier that always returns false, it simply waits the full count, so 40 rounds means about
     * 1 s.
     */
    private static void settle(int rounds, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    /**
     * Replaces the static currentUser with a user of the given email, so a test can switch
     * accounts mid-run.
     */
    private static void signIn(String email) throws Exception {
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'" + email + "',email:'" + email + "',mailType:'hmail'}", User.class));
    }

    @Test
    public void anotherAccountsQuickPhrasesKeepTheFirstAccountsPhrases() throws Exception {
        // The first account fetches its phrases, which stores its entry in KV_SHORT_WORDS under
        // its email.
        signIn("ann@corp.example");
        QuickShortWord.instance().fetchShorWords();
        // Switching accounts without clearing KV storage, so the second account works against the
        // same stored map.
        signIn("bob@corp.example");
        List<QuickEditLayout.ShortWordItem> bobWords = QuickShortWord.instance().fetchShorWords();
        // After the second account's fetch, the first account's key must still be present in
        // innerData.
        assertNotNull(QuickShortWord.KV_SHORT_WORDS.get().innerData.get("ann@corp.example"));
        // Index 3 requires the second account's list to hold at least four phrases, or this throws
        // IndexOutOfBoundsException.
        QuickShortWord.instance().use(bobWords.get(3));
        // Using a phrase must not drop the first account's entry either.
        assertNotNull(QuickShortWord.KV_SHORT_WORDS.get().innerData.get("ann@corp.example"));
    }

    @Test
    public void sendInTheReplyBarRepliesWithTheTypedText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("mailId", "m1");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        // The reply bar is taken from the view binding right after setup, before the mail has
        // loaded.
        QuickEditLayout bar = activity.getBinding().editQuick;
        // Waits until the mail body has been requested, then waits a fixed 40 more rounds so the
        // response can reach the screen before typing.
        settle(200, () -> bodies.containsKey("mbox:readMessage"));
        settle(40, () -> false);
        ((EditText) bar.findViewById(R.id.et_reply)).setText("Thanks, agreed");
        // The click has to come after setText, so the bar sends the typed text.
        bar.findViewById(R.id.bt_send).performClick();
        // compose is the final send request, so its presence in bodies marks the end of the flow.
        settle(200, () -> bodies.containsKey("mbox:compose"));
        // The failure message lists every func that was seen, which shows where the flow stopped.
        assertNotNull(bodies.keySet().toString(), bodies.get("mbox:compose"));
        // The compose body is JSON, and the mail's fields sit under its attrs object.
        JsonObject attrs = new Gson().fromJson(bodies.get("mbox:compose"), JsonObject.class).getAsJsonObject("attrs");
        // startsWith, not equals, lets anything, such as the quoted draft content, follow the
        // typed text.
        assertTrue(attrs.toString(), attrs.get("content").getAsString().startsWith("Thanks, agreed"));
        // The first to address must be the sender from the mocked mail, not the signed-in user.
        assertTrue(attrs.toString(), attrs.getAsJsonArray("to").get(0).getAsString().equals("bob@corp.example"));
    }
}
