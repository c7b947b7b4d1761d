/*
 * Checks RecentContactViewModel's recent-contact calls against a MockWebServer. It covers the
 * query parameters of the list fetch and a non-null empty list when the reply has no contacts. It
 * also covers the form bodies of the add and delete calls, each with its email list joined into
 * one field. setUp repeats the application, store and account start-up and drains requests left by
 * earlier tests. await polls a LiveData until it holds a value.
 */
package com.netease.android.flamingo.contact.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.contact.data.RecentContact;
import com.netease.android.flamingo.contact.data.RecentContactRepository;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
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

/** Recent contacts: the list the contact pickers show and the entries the app adds and removes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentContactTest {
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // One port for the whole run: the app's http clients keep the host they were first made with.
        String host = System.getProperty("sirius.server.host");
        server.start(host == null ? 0 : HttpUrl.get(host).port());
        // Re-published so the property always matches the server that is now running.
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
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) { } // requests of earlier tests
    }

    /**
     * Polls up to 250 times with a 20 ms sleep and a main-looper drain, about 5 s, and returns
     * null if no value came.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void recentMailContactsAreListedFromTheFirstPage() throws Exception {
        // A single page with one contact, enough for the first-page fetch to return a list.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"totalPage\":1,\"pageIndex\":1,"
                + "\"contactList\":[{\"email\":\"ann@acme.example\",\"name\":\"Ann\"}]}}"));
        RecentContactViewModel vm = new RecentContactViewModel(new RecentContactRepository());
        List<RecentContact> shown = await(vm.getRecentContact(RecentContactViewModel.CONDITION_TYPE_EMAIL));
        HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/api/biz/recent/recentContactList", url.encodedPath());
        // CONDITION_TYPE_EMAIL is sent as conditionType=1, and the fetch asks for page 1 with a
        // page size of 20.
        assertEquals("1", url.queryParameter("conditionType"));
        assertEquals("1", url.queryParameter("page"));
        assertEquals("20", url.queryParameter("pageSize"));
        assertEquals("ann@acme.example", shown.get(0).getEmail());
    }

    @Test
    public void aListWithoutContactsShowsEmpty() throws Exception {
        // totalPage is 0 and contactList is absent. The test expects an empty list, not null, for
        // condition type 0.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"totalPage\":0,\"pageIndex\":1}}"));
        assertTrue(await(new RecentContactViewModel(new RecentContactRepository()).getRecentContact(0)).isEmpty());
    }

    @Test
    public void addedAndDeletedEmailsGoAsOneCommaList() throws Exception {
        // Two replies are queued, one each for the add call and the delete call that follow.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":\"\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":\"\"}"));
        RecentContactViewModel vm = new RecentContactViewModel(new RecentContactRepository());
        // Nothing is awaited here, so the 5 s takeRequest below is what waits for the request to
        // go out.
        vm.addRecentContact(RecentContactViewModel.CONDITION_TYPE_IM, Arrays.asList("a@x.example", "b@y.example"));
        RecordedRequest add = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/recent/addRecentContact", add.getRequestUrl().encodedPath());
        // CONDITION_TYPE_IM is sent as 3. The two emails are joined with a comma into one field,
        // then form-encoded, so "@" becomes %40 and "," becomes %2C.
        assertEquals("conditionType=3&emailList=a%40x.example%2Cb%40y.example", add.getBody().readUtf8());
        vm.deleteRecentContact(RecentContactViewModel.CONDITION_TYPE_IM, Arrays.asList("a@x.example"));
        RecordedRequest delete = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/recent/deleteRecentContact", delete.getRequestUrl().encodedPath());
        assertEquals("conditionType=3&emailList=a%40x.example", delete.getBody().readUtf8());
    }
}
