/*
 * Exercises CustomerManager in three ways. syncCustomer loads customer pages from
 * /api/biz/app/company/load, carrying the cursor from one page to the next. A synced customer is
 * then looked up by a contact's email, and listColleague fetches the colleague list. Here await
 * takes a predicate, so a LiveData whose current value does not yet qualify keeps being polled.
 * next drains the main looper between short takeRequest waits, so a sync that resumes on the main
 * thread can issue its next request.
 */
package com.netease.android.flamingo.customer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.customer.model.ui.ColleagueUiModel;
import com.netease.android.flamingo.customer.model.ui.SimpleCustomer;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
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

/** Customer + colleague sync for mail (CustomerManager): my customers page by page into the customer DB, and the colleague list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomerSyncTest {
    /**
     * One server is shared by both tests. Replies are enqueued, so each test must queue exactly
     * the replies its calls use.
     */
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
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().packageName = "com.netease.enterprise.waimao"; // the foreign-trade edition, which has customers
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',orgId:'1',token:'t',mailType:'hmail'}", User.class));
        AccountManager.INSTANCE.getEmail();
    }

    /**
     * Loops up to 300 times with a 10 ms sleep while the value is null or fails the predicate. It
     * then returns the last value, which can still be null or still not qualify.
     */
    private static <T> T await(LiveData<T> data, java.util.function.Predicate<T> done) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 300 && (data.getValue() == null || !done.test(data.getValue())); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    /**
     * Up to 300 rounds of a looper drain plus a 10 ms wait, about 3 s. It returns null if no
     * request arrived.
     */
    private static RecordedRequest next() throws InterruptedException {
        RecordedRequest r = null;
        for (int i = 0; i < 300 && r == null; i++) {
            ShadowLooper.idleMainLooper(); // the sync resumes on the main thread between its steps
            r = server.takeRequest(10, TimeUnit.MILLISECONDS);
        }
        return r;
    }

    @Test
    public void myCustomersAreLoadedPageByPageAndFoundByContactEmail() throws Exception {
        // First page: customer c1 (Acme) with contact Ann and manager Me, and a cursor of lastId
        // c1 and lastUpdateTime 50.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"lastId\":\"c1\",\"lastUpdateTime\":50,\"items\":["
                + "{\"company_id\":\"c1\",\"company_name\":\"Acme\",\"area\":\"CN\",\"company_level_name\":\"A\",\"create_time\":1,"
                + "\"contact_list\":[{\"contact_id\":\"p1\",\"contact_name\":\"Ann\",\"email\":\"ann@acme.example\"}],"
                + "\"manager_list\":[{\"id\":\"m\",\"email\":\"u@corp.example\",\"manager_name\":\"Me\"}]}]}}"));
        // Second page: no items and a cursor of c1 and 60. The test expects no third request to be
        // needed.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"lastId\":\"c1\",\"lastUpdateTime\":60,\"items\":[]}}"));
        CustomerManager.INSTANCE.syncCustomer();
        RecordedRequest first = next();
        RecordedRequest second = next();
        assertEquals("/api/biz/app/company/load", first.getRequestUrl().encodedPath());
        // The first request starts from an empty lastId and time 0. The second echoes c1 and 50
        // from the first reply, which shows the cursor being carried across pages.
        assertEquals("{\"lastId\":\"\",\"lastUpdateTime\":0,\"mode\":0,\"onlySelf\":1}", first.getBody().readUtf8());
        assertEquals("{\"lastId\":\"c1\",\"lastUpdateTime\":50,\"mode\":0,\"onlySelf\":1}", second.getBody().readUtf8());
        SimpleCustomer found = null;
        // Each call makes a new LiveData, and the predicate accepts any non-null value. The lookup
        // is retried up to 20 times until it yields a customer.
        for (int i = 0; i < 20 && found == null; i++) {
            found = await(CustomerManager.INSTANCE.getSimpleCustomer("ann@acme.example"), v -> true);
        }
        assertEquals("Acme", found.getCompanyName());
        assertEquals("Me", found.getManagerName());
    }

    @Test
    public void colleaguesComeFromTheServerAndAreKeptForTheAccount() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":[{\"accId\":\"a1\",\"email\":\"bo@corp.example\","
                + "\"allEmail\":[\"bo@corp.example\"],\"nickname\":\"Bo\",\"unitIds\":[],\"iconUrl\":\"\"}]}"));
        // The predicate waits for non-empty data, so earlier values with null or empty data are
        // skipped.
        Resource<List<ColleagueUiModel>> shown = await(CustomerManager.INSTANCE.listColleague(), v -> v.getData() != null && !v.getData().isEmpty());
        assertEquals("/api/biz/email/colleagueList", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertEquals("Bo", shown.getData().get(0).getNickname());
    }
}
