/*
 * Checks two calls behind the customer detail screen against a local MockWebServer. The contact
 * page source sends one request for up to 2000 contacts and reports no next page. The view model's
 * delete call posts the customer id and turns a refused answer into a failed Resource. Responses
 * are queued in the order the calls consume them, and each test reads back the recorded request to
 * check its path and JSON body. Setup runs before every test and drains requests left on the
 * shared server, so takeRequest sees only this test's traffic.
 */
package com.netease.android.flamingo.customer.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.paging.PagingSource;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.customer.business.data.CustomerBusinessRepo;
import com.netease.android.flamingo.customer.business.model.ContactContent;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.HttpUrl;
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

/** Customer detail (/trade/customer/detail): the customer's contact list and deleting the customer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class CustomerDetailsTest {
    // Static, so one server and one port serve every test in the class; queued responses are
    // consumed first in, first out.
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        String host = System.getProperty("sirius.server.host");
        // With no host set yet, port 0 asks for any free port; otherwise the earlier URL's port is
        // reused so clients already built for it still reach this server.
        server.start(host == null ? 0 : HttpUrl.get(host).port());
        // Publishes the server's base URL, with its trailing slash, as the host the app sends its
        // requests to.
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test because Robolectric gives every test a fresh application, so the
        // context and key-value store are bound to it again.
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // Called only to touch the account manager before any request is made; the returned email
        // is not used.
        AccountManager.INSTANCE.getEmail();
        // Polls with a 1 ms timeout so the loop ends as soon as nothing is left.
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) { } // requests of earlier tests
    }

    @Test
    public void contactsTabListsTheCustomersContactsInOneRequest() throws Exception {
        // Two contacts in the data array; the page should hold both, in order.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":[{\"contact_id\":\"p1\",\"contact_name\":\"Ann\","
                + "\"email\":\"ann@acme.example\"},{\"contact_id\":\"p2\",\"contact_name\":\"Bo\",\"email\":\"bo@acme.example\"}]}"));
        // runBlocking drives the suspend load from Java, passing the coroutine's continuation as
        // load's last argument; a Refresh with a null key asks for the first page.
        PagingSource.LoadResult.Page page = (PagingSource.LoadResult.Page) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new CustomerContactPageSource(new CustomerBusinessRepo(), "9")
                        .load(new PagingSource.LoadParams.Refresh(null, 100, false), (Continuation) c));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/contact/new/list_contact", request.getRequestUrl().encodedPath());
        // Page is 1 because a refresh has no key, fuzzySearch is empty because no term was given,
        // and page_size is 2000 whatever load size was requested, here 100.
        assertEquals("{\"company_id\":\"9\",\"search_request\":{\"page\":1,\"page_size\":2000,\"fuzzySearch\":\"\"}}", request.getBody().readUtf8());
        assertEquals(2, page.getData().size());
        assertEquals("bo@acme.example", ((ContactContent) page.getData().get(1)).getEmail());
        // A null next key means the whole list came in one request and paging stops.
        assertNull(page.getNextKey());
    }

    @Test
    public void deleteSendsTheCustomerIdAndARefusalIsAFailure() throws Exception {
        // Two responses queued in call order: the first delete is accepted, the second gets code
        // 403 with success false.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":true}"));
        server.enqueue(new MockResponse().setBody("{\"code\":403,\"success\":false,\"message\":\"not yours\",\"data\":false}"));
        CustomerBusinessViewModel vm = new CustomerBusinessViewModel();
        Resource done = (Resource) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(vm.deleteCustomer("9"), (Continuation) c));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/customer/list/delete_customer", request.getRequestUrl().encodedPath());
        // The id travels as a one-element customerIds array.
        assertEquals("{\"customerIds\":[\"9\"]}", request.getBody().readUtf8());
        assertTrue(done.isSuccess());
        Resource refused = (Resource) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(vm.deleteCustomer("10"), (Continuation) c));
        // Only the success flag is checked for the refusal; its request stays on the server until
        // the next setUp drains it.
        assertFalse(refused.isSuccess());
    }
}
