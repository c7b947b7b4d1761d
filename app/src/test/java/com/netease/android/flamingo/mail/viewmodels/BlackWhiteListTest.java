/*
 * Drives the black/white list view model against a local mock mail server. Each test queues the
 * server's replies in order, calls addToBlackList or addToWhiteList and reads back the recorded
 * requests. A read of both lists (user:getAttrs) comes first. When the lists change, a write of
 * both (user:setAttrs) follows. The tests check the request order, the lists written and whether
 * the callback passed as third argument ran.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.MailRepository;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import java.lang.reflect.Field;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

/** Black / white list: adding an address to one list reads both lists and writes them back through the mail server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlackWhiteListTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        // Set before any view model is made; the recorded requests in each test confirm that calls
        // then reach the mock server.
        System.setProperty("sirius.server.host", server.url("/").toString());
        // currentUser is a static field, so set(null, ...) writes it with no instance and gives
        // the code a current account without a login flow.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\"}", User.class));
        MailHttpClient.INSTANCE.destroy();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Attaches a no-op observer so the LiveData is active, then polls up to 250 times at 20 ms
     * (about 5 s), idling the main looper each round so posted values are delivered; returns null
     * if nothing arrived.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    private static JsonObject json(RecordedRequest request) {
        return new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
    }


    private static MockResponse lists(String black, String white) {
        return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"refuselist\":\"" + black + "\",\"safelist\":\"" + white + "\"}}");
    }

    @Test
    public void blockingAnAddressMovesItFromTheWhiteListToTheBlackList() throws Exception {
        // Replies are served in queue order: the first answers the read of both lists, the second
        // the write.
        server.enqueue(lists("spam@x.example", "bob@corp.example,amy@corp.example"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}"));
        // Set by the callback; the test expects it to run because bob starts on the white list.
        AtomicBoolean wasWhite = new AtomicBoolean();
        Resource<Object> result = await(new BlackWhiteViewModel(new com.netease.android.flamingo.mail.data.BlackWhiteRepository())
                .addToBlackList("bob@corp.example", null, () -> { wasWhite.set(true); return kotlin.Unit.INSTANCE; }, true));
        assertTrue(result.isSuccess());
        assertTrue(wasWhite.get());
        RecordedRequest read = server.takeRequest();
        assertEquals("user:getAttrs", read.getRequestUrl().queryParameter("func"));
        RecordedRequest write = server.takeRequest();
        assertEquals("user:setAttrs", write.getRequestUrl().queryParameter("func"));
        JsonObject attrs = json(write).getAsJsonObject("attrs");
        assertEquals("spam@x.example,bob@corp.example", attrs.get("refuselist").getAsString());
        assertEquals("amy@corp.example", attrs.get("safelist").getAsString());
    }

    @Test
    public void trustingAnAddressAlreadyTrustedWritesNothing() throws Exception {
        // Only the read reply is queued, since no write is expected.
        server.enqueue(lists("", "bob@corp.example"));
        AtomicBoolean already = new AtomicBoolean();
        new BlackWhiteViewModel(new com.netease.android.flamingo.mail.data.BlackWhiteRepository())
                .addToWhiteList("bob@corp.example", null, () -> { already.set(true); return kotlin.Unit.INSTANCE; }, true);
        // No LiveData is awaited here, so the loop polls the callback flag instead, with the same
        // 5 s bound.
        for (int i = 0; i < 250 && !already.get(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(already.get());
        // Consumes the read; a request count of 1 then shows that no setAttrs followed.
        server.takeRequest();
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void trustingAnAddressFromAnEmptyWhiteListWritesItAlone() throws Exception {
        server.enqueue(lists("bob@corp.example", ""));
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}"));
        assertTrue(await(new BlackWhiteViewModel(new com.netease.android.flamingo.mail.data.BlackWhiteRepository())
                .addToWhiteList("bob@corp.example", null, null, true)).isSuccess());
        server.takeRequest();
        JsonObject attrs = json(server.takeRequest()).getAsJsonObject("attrs");
        assertEquals("bob@corp.example", attrs.get("safelist").getAsString());
        // bob is written alone to the white list with no stray comma, and removing him leaves the
        // black list empty.
        assertEquals("", attrs.get("refuselist").getAsString());
    }
}
