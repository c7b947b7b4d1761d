/*
 * Runs WaContactPageSource over WaRepo against a local MockWebServer and checks the request it
 * sends and the Paging result it builds from the reply. One static server serves the whole class,
 * and its URL goes into the "sirius.server.host" system property before any test runs. setUp
 * prepares the app context, key-value store and account manager, then empties the recorded-request
 * queue so each takeRequest sees only this test's call. load runs the suspend load synchronously,
 * and the tests cover the request query, the mapped contact, the next-key rule and the Error
 * result for a refused reply.
 */
package com.netease.android.flamingo.customer.business.ui.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.paging.PagingSource;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.customer.business.model.WaContact;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Phone-contacts centre: the synced phone contacts the contacts-centre tab lists page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class WaContactsTest {
    // Static, so every test shares it; each test queues its replies with enqueue, and the server
    // hands them out in order.
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // One port for the whole run: the app's http clients keep the host they were first made with.
        String host = System.getProperty("sirius.server.host");
        // If the property already holds a host, for example from another test class in the same
        // JVM, that host's port is reused; port 0 asks for any free port.
        server.start(host == null ? 0 : HttpUrl.get(host).port());
        // Written only after start, so the URL carries the port actually bound.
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
        AccountManager.INSTANCE.getEmail(); // its account observers attach on the main thread, as at app start
        // A 1 ms poll returns null once the queue is empty, which ends the loop.
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) { } // requests of earlier tests
    }

    // Builds a fresh source for each call and passes the runBlocking coroutine's continuation in
    // by hand, because Java calls the suspend load directly. A null key is the first load; the
    // load size of 100 and placeholders off are passed with it.
    private static Object load(Integer key) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new WaContactPageSource(new WaRepo())
                .load(new PagingSource.LoadParams.Refresh(key, 100, false), (Continuation) c));
    }

    @Test
    public void syncedContactsAreListedAndTheNextPageFollows() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"page\":1,\"totalPage\":2,\"orderBy\":\"\","
                + "\"content\":[{\"name\":\"Ann\",\"phoneNumber\":\"555-0100\",\"companyName\":\"Acme\"}]}}"));
        // A null key goes out as page=1, and pageSize is 50 rather than the requested 100, so the
        // source uses its own page size.
        PagingSource.LoadResult.Page page = (PagingSource.LoadResult.Page) load(null);
        HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/api/biz/cellphone/contact/list", url.encodedPath());
        assertEquals("1", url.queryParameter("page"));
        assertEquals("50", url.queryParameter("pageSize"));
        assertEquals("555-0100", ((WaContact) page.getData().get(0)).getPhoneNumber());
        // Page 1 is below totalPage 2, so the next key is 1 + 1 = 2.
        assertEquals(2, page.getNextKey());
    }

    @Test
    public void theLastPageStopsAndAServerRefusalIsAnError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"page\":2,\"totalPage\":2,\"orderBy\":\"\",\"content\":[]}}"));
        // Page 2 equals totalPage 2, so there is no further page and nextKey is null.
        assertNull(((PagingSource.LoadResult.Page) load(2)).getNextKey());
        assertEquals("2", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().queryParameter("page"));

        // code 500 with success false comes back as a LoadResult.Error instead of a thrown
        // exception.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"success\":false,\"message\":\"busy\"}"));
        assertTrue(load(null) instanceof PagingSource.LoadResult.Error);
    }
}
