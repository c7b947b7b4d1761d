/*
 * Drives the exchanged-mail view model against a local mock HTTP server and checks both the
 * request it sends and the page it publishes. setUp gives the app code a Robolectric application,
 * the key-value store, the server's URL as the host system property and a signed-in user planted
 * by reflection. It also registers the route tables before initialising ARouter. The single test
 * enqueues one canned page, refreshes the model, then pumps the main looper until the LiveData
 * holds a value.
 */
package com.netease.android.flamingo.mail.export.clientwanglai;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import java.lang.reflect.Field;
import java.util.Arrays;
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

/** Mails exchanged with a contact: the contact's mails, by category, from the exchange list, as the exchanged-mail screen loads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExchangedMailTest {
    /**
     * A new server for each test instance: it is started in setUp and shut down in tearDown, so
     * each test gets its own port.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        server.start();
        // The property is set after start so the URL carries the real port, and before the view
        // model is built.
        System.setProperty("sirius.server.host", server.url("/").toString());
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        // currentUser is static, so set(null, ...) writes the class-level value; Gson's lenient
        // parsing accepts the unquoted keys and single quotes.
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
        com.netease.android.flamingo.router.RouteTables.INSTANCE.register();
        ARouter.init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void receivedMailsFromTheContactAreListed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"code\":0,\"message\":\"\","
                + "\"timestamp\":\"2024-05-02 10:00:00\",\"offset\":2,\"emailInfoList\":["
                + "{\"id\":\"x1\",\"fid\":1,\"flags\":{},\"subject\":\"Quote\",\"from\":\"ann@client.example\"},"
                + "{\"id\":\"x2\",\"fid\":1,\"flags\":{},\"subject\":\"Invoice\",\"from\":\"ann@client.example\"}]}}"));
        CustomerViewModel vm = new CustomerViewModel();
        vm.setContactList(Arrays.asList("ann@client.example"));
        vm.setFilter("RECEIVED");
        vm.refresh();
        // Polls at most 400 times with 25 ms sleeps, about 10 s, and stops early once a page is
        // published. Idling the main looper delivers posted LiveData values. If nothing arrives,
        // page is null below and the test fails.
        for (int i = 0; i < 400 && vm.getLiveData().getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        RecordedRequest req = server.takeRequest();
        assertEquals("/api/biz/exchange/email_list", req.getRequestUrl().encodedPath());
        JsonObject body = JsonParser.parseString(req.getBody().readUtf8()).getAsJsonObject();
        assertEquals("[\"ann@client.example\"]", body.get("contact_list").toString());
        assertEquals("RECEIVED", body.get("email_category").getAsString());
        // A refresh is expected to ask for the first page, from offset 0.
        assertEquals(0, body.get("offset").getAsInt());
        CustomerViewModel.PageResult page = vm.getLiveData().getValue();
        // The canned response carries two mails, and the test expects a two-mail first page to be
        // reported as not full.
        assertEquals(CustomerViewModel.LoadState.RefreshNotFull, page.getState());
        assertEquals("Quote", page.getMsgList().get(0).getSubject());
        assertEquals(2, page.getMsgList().size());
    }
}
