/*
 * Calls the customer mail service's suspend loader from Java against a mock server, then checks
 * the exact request JSON and how the reply becomes a Resource. The server starts once for the
 * class, and its url goes into the host system property before any test runs. setUp prepares the
 * app context, key-value store and account manager for each test. load() bridges into the suspend
 * function by blocking the test thread until it returns.
 */
package com.netease.android.flamingo.client.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.export.customer.MailRequest;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Client mails (ClientEmailActivity, /customer/customer_mails_data): the mails exchanged with a client's contacts, page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ClientMailsTest {
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // Touched for its side effect only; the returned email is ignored.
        AccountManager.INSTANCE.getEmail();
    }

    private static Resource<JsonObject> load(MailRequest request) throws InterruptedException {
        // To Java, runBlocking's suspend block is a two-argument function taking the scope and a
        // continuation. Passing that continuation straight to loadMailData lets the call suspend,
        // and runBlocking waits on this thread for the final value. The raw casts are why the
        // class suppresses unchecked warnings.
        return (Resource<JsonObject>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new CostumerMailServiceImpl().loadMailData(request, (Continuation) c));
    }

    @Test
    public void aClientsMailPageIsAskedWithItsContactsAndCursor() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"timestamp\":\"2026-12-15 09:00:00\","
                + "\"offset\":50,\"emailInfoList\":[{\"subject\":\"Offer\"}]}}"));
        // The body check below maps the arguments in order: company id, timestamp, page size 50,
        // offset 0, contact list and mail category.
        Resource<JsonObject> page = load(new MailRequest("c1", "2026-12-15 10:00:00", 50, 0,
                Arrays.asList("ann@acme.example", "bo@acme.example"), "ALL"));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/exchange/email_list", request.getRequestUrl().encodedPath());
        // Compared as one exact string, so field names, field order and number formatting all
        // count, not just the values.
        assertEquals("{\"offset\":0,\"company_id\":\"c1\",\"contact_list\":[\"ann@acme.example\",\"bo@acme.example\"],"
                + "\"timestamp\":\"2026-12-15 10:00:00\",\"page_size\":50,\"email_category\":\"ALL\"}", request.getBody().readUtf8());
        assertTrue(page.isSuccess());
        // The data object is handed back as the server sent it, so the next cursor, offset 50, is
        // read straight from it.
        assertEquals(50, page.getData().get("offset").getAsInt());
        assertEquals("Offer", page.getData().getAsJsonArray("emailInfoList").get(0).getAsJsonObject().get("subject").getAsString());
    }

    @Test
    public void aRefusedPageIsAFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"success\":false,\"message\":\"busy\"}"));
        // A reply with success false and code 500 must yield a failed Resource, even with an empty
        // contact list.
        assertFalse(load(new MailRequest("c1", "t", 50, 0, Arrays.asList(), "ALL")).isSuccess());
    }
}
