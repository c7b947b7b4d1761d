/*
 * Checks that the search page source posts the typed name together with the page key it is given,
 * and that it ends paging on the last page. It starts its own MockWebServer on a free port and
 * points the app at it. It then loads one appended page synchronously and reads back the recorded
 * request. One response is queued for the single request the test expects.
 */
package com.netease.android.flamingo.customer.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import androidx.paging.PagingSource;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.customer.business.data.CustomerBusinessRepo;
import com.netease.android.flamingo.customer.business.model.CustomerModel;
import com.netease.android.flamingo.customer.business.model.post.CustomerPostModel;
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

/** Customer search (CustomerSearchActivity): customers found by name, page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class CustomerSearchTest {
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // Any free port; this class does not reuse a host left by an earlier class.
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
        AccountManager.INSTANCE.getEmail();
    }

    @Test
    public void customersFoundByNameAndTheLastPageEndsTheList() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"total_page\":2,\"content\":["
                + "{\"company_id\":\"1\",\"company_name\":\"Acme\"}]}}"));
        // Only the name and page size are set, so the null fields do not appear in the body.
        CustomerPostModel query = new CustomerPostModel(null, null, null, "ac", null, 20);
        PagingSource.LoadResult.Page page = (PagingSource.LoadResult.Page) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new SearchCustomerPageSource(new CustomerBusinessRepo(), query)
                        .load(new PagingSource.LoadParams.Append(2, 20, false), (Continuation) c));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Search reuses the all-customer list endpoint, filtered by company_name.
        assertEquals("/api/biz/company/app/all_list", request.getRequestUrl().encodedPath());
        assertEquals("{\"company_name\":\"ac\",\"page\":2,\"page_size\":20}", request.getBody().readUtf8());
        assertEquals("Acme", ((CustomerModel) page.getData().get(0)).getCompanyName());
        // With total_page 2, page 2 is the last, so no next key is given.
        assertNull(page.getNextKey());
    }
}
