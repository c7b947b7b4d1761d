/*
 * Opens the read-mail screen for one mail against a mock server whose dispatcher answers by the
 * request's func query parameter. It then marks that mail deferred and checks that exactly one
 * DeferStateChangeEvent is posted under KEY_DEFER_STATE_CHANGE. setUp sets the host property
 * first, then calls destroy on the mail HTTP client and the message database and clears
 * signatureApi by reflection. Anything built from these afterwards therefore uses this test's
 * server. The settle helper pumps the main looper until a condition holds or its round limit runs
 * out.
 */
package com.netease.android.flamingo.mail.message.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.android.flamingo.common.globalevent.DeferStateChangeEvent;
import java.util.ArrayList;
import java.util.List;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import java.lang.reflect.Field;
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

/** Mark a mail to handle later from the read-mail screen: the mail's page in a thread hears the new defer state (KEY_DEFER_STATE_CHANGE). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeferMailTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Request bodies keyed by func; a later request with the same func replaces the earlier body.
     * It is a ConcurrentHashMap because the dispatcher runs on the server's threads.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // String.valueOf turns a missing func into the string "null", so the map key is
                // never null, which ConcurrentHashMap would reject.
                String func = String.valueOf(request.getRequestUrl().queryParameter("func"));
                bodies.put(func, request.getBody().readUtf8());
                // The list lookup and the full read both describe mail m1, so the detail screen
                // can find and render it.
                if ("mbox:getMessageInfos".equals(func)) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":\"m1\",\"fid\":1,\"flags\":{\"read\":true},"
                            + "\"subject\":\"Plan\",\"from\":\"bob@corp.example\",\"sentDate\":\"2024-05-02 10:00:00\"}]}");
                }
                if ("mbox:readMessage".equals(func)) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"id\":\"m1\",\"subject\":\"Plan\","
                            + "\"from\":[\"bob@corp.example\"],\"to\":[\"me@corp.example\"],\"sentDate\":\"2024-05-02 10:00:00\","
                            + "\"html\":{\"id\":\"1\",\"filename\":\"\",\"contentType\":\"text/html\",\"content\":\"<p>Hello</p>\"}}}");
                }
                if ("mbox:updateMessageInfos".equals(func)) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":true}");
                }
                // Any other func gets an empty S_OK reply, so unrelated calls made by the screen
                // do not fail.
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        MessageDatabase.Companion.destroy();
        Field signatureApi = MailHttpClient.class.getDeclaredField("signatureApi");
        signatureApi.setAccessible(true);
        // Passing null as the target writes the static field, and the value null clears it.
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
     * Pumps the main looper and sleeps 25 ms per round, stopping as soon as done is true; with 200
     * rounds that is about 5 s at most. It returns quietly when time runs out, and the assertions
     * that follow report the failure.
     */
    private static void settle(int rounds, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    @Test
    public void deferringTheMailTellsItsThreadPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("mailId", "m1");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        // Waits until the adapter holds m1's data, because markAsDefer below needs that model.
        settle(200, () -> activity.messageDetailsAdapter.findData("m1") != null);
        List<DeferStateChangeEvent> heard = new ArrayList<>();
        // Registered after loading and with the resumed activity as lifecycle owner, so the
        // observer is active when the event is posted.
        LiveEventBus.get("KEY_DEFER_STATE_CHANGE", DeferStateChangeEvent.class).observe(activity, heard::add);
        activity.markAsDefer(activity.messageDetailsAdapter.findData("m1"), true, false, "2024-05-03 09:00:00");
        settle(200, () -> !heard.isEmpty());
        // Exactly one event: a second post for the same change would fail here.
        assertEquals(1, heard.size());
        assertEquals(new DeferStateChangeEvent("m1", true, "2024-05-03 09:00:00"), heard.get(0));
    }
}
