package com.netease.android.flamingo.mail.viewmodels.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.MailRepository;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.data.model.post.ComposeMailAttrs;
import com.netease.android.flamingo.mail.data.model.post.SendActionType;
import com.netease.android.flamingo.mail.data.model.post.SendMailType;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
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

/** Write and send a mail: the compose view model delivers the written mail to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComposeSendTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.application = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return data.getValue();
    }

    private static Resource<JsonElement> send() throws InterruptedException {
        ComposeMailAttrs mail = new ComposeMailAttrs("c:1", "u@corp.example", new ArrayList<>(Arrays.asList("a@corp.example")),
                "Hello", "<p>Hi</p>", false, true, new ArrayList<>(), 3, "");
        MessageComposeViewModel vm = new MessageComposeViewModel(new MailRepository());
        return await(vm.sendMessage(SendMailType.Empty, SendActionType.Deliver, mail, Collections.emptyList(), null, null));
    }

    @Test
    public void deliverPostsTheMailToTheComposeCall() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":\"m1\"}"));
        Resource<JsonElement> res = send();
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("mbox:compose", req.getRequestUrl().queryParameter("func"));
        assertEquals("deliver", req.getRequestUrl().queryParameter("action"));
        String body = req.getBody().readUtf8();
        assertTrue(body, body.contains("\"action\":\"deliver\"") && body.contains("\"to\":[\"a@corp.example\"]")
                && body.contains("\"subject\":\"Hello\"") && body.contains("\"content\":\"\\u003cp\\u003eHi\\u003c/p\\u003e\""));
        assertTrue(res.isSuccess());
        assertEquals("m1", res.getData().getAsString());
    }

    @Test
    public void refusedDeliveryComesBackAsAnError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"FA_INVALID_RCPT\",\"err_msg\":\"bad rcpt\"}"));
        Resource<JsonElement> res = send();
        assertFalse(res.isSuccess());
        assertEquals("FA_INVALID_RCPT", res.getCode());
    }
}
