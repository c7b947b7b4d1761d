/*
 * Tests the priority view model and repository against a class-wide MockWebServer. Each test
 * enqueues one JSON reply and calls a view model method that returns LiveData. It waits for the
 * value with await, then takes the recorded request to check its path, method and query. setUp
 * prepares key-value storage, the app context and the account state before each test.
 */
package com.netease.android.flamingo.mail.priority;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.export.mail.PriorityResponse;
import com.netease.android.flamingo.common.export.mail.PrioritySetResponse;
import java.util.Arrays;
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

/** Priority contacts: list the followed / muted senders and set a sender's priority on the contact server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriorityTest {
    // The priority api keeps the host it was first built with, so one server serves the whole class.
    private static final MockWebServer server = new MockWebServer();

    /**
     * Starts the shared server once and sets the host property before any test builds the priority
     * api.
     */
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
    public void setUp() {
        // Key-value storage is initialised with the test application before the account state is
        // touched below.
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail(); // the app sets up its account state on the main thread at start
    }

    /**
     * A no-op observer registered forever keeps the LiveData active. The loop then polls up to 250
     * times with 20 ms sleeps, about five seconds, idling the main looper each time so posted
     * values land. It returns null if no value arrived.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void theListShowsTheSendersOfTheAskedPriority() throws Exception {
        // The reply lists a single sender with priority "1".
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"priorities\":[{\"email\":\"vip@corp.example\",\"priority\":\"1\"}]}}"));
        // The asked priority "1" must reach the server as the priorityType query parameter.
        PriorityResponse shown = await(new PriorityViewModel(new PriorityRepository()).getPriorityList("1")).getData();
        assertEquals("vip@corp.example", shown.getPriorities().get(0).getEmail());
        // With one reply enqueued for each test, takeRequest hands back the request this test's
        // view model made.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/biz/person/smartGetPriorities", request.getRequestUrl().encodedPath());
        assertEquals("1", request.getRequestUrl().queryParameter("priorityType"));
    }

    @Test
    public void settingAPrioritySendsTheAddressesCommaJoined() throws Exception {
        // The reply carries two contact ids, matching the two addresses sent.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"contactIdList\":[\"c1\",\"c2\"]}}"));
        PrioritySetResponse result = await(new PriorityViewModel(new PriorityRepository())
                .setPriorities(Arrays.asList("a@corp.example", "b@corp.example"), "2")).getData();
        assertEquals(2, result.getContactIdList().size());
        RecordedRequest request = server.takeRequest();
        // The call is a POST, yet priority and addresses are read from the url query rather than
        // the body.
        assertEquals("POST", request.getMethod());
        assertEquals("/api/biz/person/smartSetPriorities", request.getRequestUrl().encodedPath());
        assertEquals("2", request.getRequestUrl().queryParameter("priority"));
        assertEquals("a@corp.example,b@corp.example", request.getRequestUrl().queryParameter("email"));
    }
}
