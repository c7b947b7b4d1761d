/*
 * Checks that two repository calls, setting the default sender and renaming a sender, each post a
 * JSON body to its own path on a local mock server and come back as successes. The app's host
 * property is pointed at the mock server before any account code is reached. One canned success
 * reply is queued per call, and each suspend call is run to completion with runBlocking. The
 * recorded requests are then read in the order they were sent, and the server is shut down after
 * the test.
 */
package com.netease.android.flamingo.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sender addresses: the manage-senders screen sets the default sender and a sender's name on the contact server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SenderSettingsTest {
    /**
     * One mock server per test instance; the test points the app at it through the
     * sirius.server.host property.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theDefaultSenderAndASendersNameArePostedAsJson() throws Exception {
        // The context and KV store are set before the account manager is first reached below.
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        System.setProperty("sirius.server.host", server.url("/").toString());
        // Two identical success replies, one per call; MockWebServer hands queued replies out in
        // order.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}"));
        // getAccountRepo$app is the name Kotlin gives an internal member, so Java must call it by
        // that name.
        AccountRepository repo = AccountManager.INSTANCE.accountViewModel().getAccountRepo$app();
        // runBlocking with a lambda taking the scope and the continuation lets Java drive a
        // suspend function; its result comes back as Object and is cast.
        Resource<?> set = (Resource<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repo.setDefaultSender("alias@corp.example", c));
        Resource<?> named = (Resource<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repo.updateSenderName("alias@corp.example", "Sales", c));
        assertTrue(set.isSuccess());
        assertTrue(named.isSuccess());
        // takeRequest without a timeout blocks, but both calls have already returned, so the
        // requests are recorded in send order: default sender first, then the name.
        RecordedRequest first = server.takeRequest();
        assertEquals("/api/biz/enter/defaultSender", first.getRequestUrl().encodedPath());
        // The body is parsed as JSON rather than compared as text, so field order and extra fields
        // don't matter.
        assertEquals("alias@corp.example", new Gson().fromJson(first.getBody().readUtf8(), JsonObject.class).get("defaultSender").getAsString());
        RecordedRequest second = server.takeRequest();
        assertEquals("/api/biz/enter/senderName", second.getRequestUrl().encodedPath());
        JsonObject body = new Gson().fromJson(second.getBody().readUtf8(), JsonObject.class);
        assertEquals("alias@corp.example", body.get("email").getAsString());
        assertEquals("Sales", body.get("name").getAsString());
    }
}
