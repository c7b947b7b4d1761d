/*
 * Checks that moving a single mail and moving a conversation to folder 9 both succeed, and that
 * they make different server calls. A single mail updates message infos by its string id, while a
 * conversation updates conversation infos by its numeric convId. Each test points the HTTP client
 * at a local MockWebServer through a system property, drops the cached client, and plants a
 * current user by reflection. Both responses are queued before either move, and the recorded
 * requests are checked afterwards in the order the moves were made.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.ConvMailOpRepository;
import com.netease.android.flamingo.mail.data.SingleMailOpRepository;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import java.lang.reflect.Field;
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

/** Move a mail or a conversation to a chosen folder (the move-to-folder sheet's choice) through the mail info view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoveMailTest {
    /**
     * Created in setUp and shut down in tearDown, so queued responses and recorded requests never
     * carry over from one test to another.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.application = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        // The client is dropped after the host property is set, so requests in this test go
        // through a client created once the mock server's address is in place.
        MailHttpClient.INSTANCE.destroy();
        // currentUser is a static field written by reflection, which gives the view model a
        // signed-in account without a login. Gson parses the unquoted names and single quotes
        // leniently.
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The no-op observer makes the LiveData active. The loop then alternates idling the main
     * looper with 25 ms sleeps until a value arrives or 200 rounds pass, about five seconds. On
     * timeout it returns null, and the caller's isSuccess call then throws.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return data.getValue();
    }

    private static MailInfoViewModel vm() {
        return new MailInfoViewModel(new SingleMailOpRepository(), new ConvMailOpRepository());
    }

    /**
     * takeRequest blocks until the next request in arrival order exists. The body is compared as
     * parsed JSON trees, so key order and whitespace do not matter.
     */
    private void assertSent(String func, String body) throws InterruptedException {
        RecordedRequest req = server.takeRequest();
        assertEquals(func, req.getRequestUrl().queryParameter("func"));
        assertEquals(JsonParser.parseString(body), JsonParser.parseString(req.getBody().readUtf8()));
    }

    @Test
    public void aSingleMailMovesByItsIdAndAConversationByItsConvId() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":true}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":true}"));
        MessageListModel single = new Gson().fromJson("{id:'m1',fid:1,flags:{}}", MessageListModel.class);
        // Both rows start in folder 1. The conversation row differs only by convId and
        // threadMessageCount, and the test expects this to route it to the conversation call.
        MessageListModel conv = new Gson().fromJson("{id:'m2',fid:1,flags:{},convId:77,threadMessageCount:3}", MessageListModel.class);
        assertTrue(await(vm().moveMessage(single, 9)).isSuccess());
        assertTrue(await(vm().moveMessage(conv, 9)).isSuccess());
        assertSent("mbox:updateMessageInfos", "{\"ids\":[\"m1\"],\"attrs\":{\"fid\":9}}");
        // In the conversation call the id is sent as the number 77, not a string, and neither body
        // carries the old fid.
        assertSent("mbox:updateConvInfos", "{\"ids\":[77],\"attrs\":{\"fid\":9}}");
    }
}
