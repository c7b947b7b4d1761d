/*
 * Exercises the customer tab's data layer against a local MockWebServer: the all-customer and
 * my-customer page sources, the view model that joins a customer's detail with its contacts, and
 * the repository's search guard. Paging sources are driven once through load. LiveData results are
 * waited on by a polling helper that also runs the main looper. Each test checks the recorded path
 * and body before the parsed result, with responses queued in the order the code under test sends
 * its requests.
 */
package com.netease.android.flamingo.customer.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.customer.business.data.CustomerBusinessRepo;
import com.netease.android.flamingo.customer.business.model.CustomerModel;
import com.netease.android.flamingo.customer.business.model.post.CustomerPostModel;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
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
import org.robolectric.shadows.ShadowLooper;

/** Customer list (all / mine), customer detail and customer search of the customer tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class CustomerListTest {
    // Shared by every test in the class; setUp empties its request queue before each one.
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // One port for the whole run: the app's http clients keep the host they were first made with.
        String host = System.getProperty("sirius.server.host");
        server.start(host == null ? 0 : HttpUrl.get(host).port());
        // This system property is what points the app at this server.
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        // Bound again in each test, since Robolectric creates a new application per test.
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail(); // its account observers attach on the main thread, as at app start
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) { } // requests of earlier tests
    }

    // Waits for a LiveData value. The no-op observer makes the LiveData active so it starts its
    // work. Up to 250 rounds of a 20 ms sleep plus a main-looper run give about 5 seconds before
    // null is returned.
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            // Runs posted main-thread tasks, which is where values set with postValue are
            // delivered.
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    // Loads the first page of any paging source synchronously and returns its LoadResult, which is
    // either a Page or an Error.
    private static Object load(PagingSource source) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> source.load(new PagingSource.LoadParams.Refresh(null, 50, false), (Continuation) c));
    }

    // Builds one customer object using the server's snake_case field names.
    private static String customer(String id, String name) {
        return "{\"company_id\":\"" + id + "\",\"company_name\":\"" + name + "\"}";
    }

    @Test
    public void allCustomersFirstPageShowsTheCustomersAndAsksForTheNext() throws Exception {
        // The content has a null between two customers, and the page is expected to drop it, so
        // three entries give two rows.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"total_page\":3,\"content\":["
                + customer("1", "Acme") + ",null," + customer("2", "Beta") + "]}}"));
        // Only the level list and page size are set; the body assertion shows the null fields are
        // left out of the JSON.
        CustomerPostModel filter = new CustomerPostModel(Arrays.asList("A"), null, null, null, null, 20);
        PagingSource.LoadResult.Page page = (PagingSource.LoadResult.Page) load(new AllCustomerPageSource(new CustomerBusinessRepo(), filter));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/company/app/all_list", request.getRequestUrl().encodedPath());
        // Page is 1 because a refresh without a key starts at the first page; page_size is the
        // filter's 20, not the load size of 50.
        assertEquals("{\"company_level_list\":[\"A\"],\"page\":1,\"page_size\":20}", request.getBody().readUtf8());
        assertEquals(2, page.getData().size());
        assertEquals("Beta", ((CustomerModel) page.getData().get(1)).getCompanyName());
        // total_page 3 after page 1 gives next key 2.
        assertEquals(2, page.getNextKey());
    }

    @Test
    public void myCustomersFailureBecomesALoadError() throws Exception {
        // Code 403 with success false and no data field.
        server.enqueue(new MockResponse().setBody("{\"code\":403,\"success\":false,\"message\":\"denied\"}"));
        Object result = load(new MyCustomerPageSource(new CustomerBusinessRepo(), new CustomerPostModel(null, null, null, null, null, 20)));
        assertEquals("/api/biz/company/app/my_list", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        // The failure surfaces as LoadResult.Error rather than as an empty page.
        assertTrue(result instanceof PagingSource.LoadResult.Error);
    }

    @Test
    public void openSeaDetailComesWithItsContactsAndJoinedArea() throws Exception {
        // The contact list is queued first because it is requested before the detail; the two
        // takeRequest calls below expect that order.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":[{\"contact_id\":\"p1\",\"contact_name\":\"Ann\",\"email\":\"ann@acme.example\"}]}"));
        // The area has an empty middle entry; the shown area joins only the non-empty parts with a
        // dash, giving CN-Hangzhou.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"company_id\":\"9\",\"company_name\":\"Acme\",\"area\":[\"CN\",\"\",\"Hangzhou\"]}}"));
        // With these arguments the view model requests the contacts and then the open-sea detail,
        // and the result carries both joined together.
        Resource<CustomerModel> shown = await(new CustomerBusinessViewModel().getCustomerDetailByID("9", "2"));
        RecordedRequest contacts = server.takeRequest(5, TimeUnit.SECONDS);
        RecordedRequest detail = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/contact/new/list_contact", contacts.getRequestUrl().encodedPath());
        assertEquals("/api/biz/customer/open_sea/detail2", detail.getRequestUrl().encodedPath());
        // The detail request carries the customer id as a query parameter, not in a body.
        assertEquals("9", detail.getRequestUrl().queryParameter("id"));
        assertEquals("Acme", shown.getData().getCompanyName());
        assertEquals("CN-Hangzhou", shown.getData().getArea());
        // The contact list from the first response is attached to the customer model built from
        // the second.
        assertEquals("ann@acme.example", shown.getData().getContactList().get(0).getEmail());
    }

    @Test
    public void searchWithoutANameSendsNothing() throws Exception {
        // An empty name makes the repository return at once with a successful Resource that holds
        // no data.
        Resource result = (Resource) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new CustomerBusinessRepo()
                .searchCustomer(new CustomerPostModel(null, null, null, "", 1, 20), (Continuation) c));
        assertTrue(result.isSuccess());
        assertNull(result.getData());
        // A 200 ms wait that receives nothing shows that no request was sent.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
    }
}
