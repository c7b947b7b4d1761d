package com.netease.android.flamingo.mail.viewmodels.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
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

/** Write and send a mail: the compose screen's view model delivers the mail to the mail server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComposeSendTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\"}", User.class));
        MailHttpClient.INSTANCE.destroy();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void sendDeliversTheMailToTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":\"mail-1\"}"));
        ComposeMailAttrs attrs = new ComposeMailAttrs("c1", "me@corp.example", new ArrayList<>(Arrays.asList("bob@corp.example")),
                "Hello", "<p>Hi Bob</p>", false, true, new ArrayList<>(), 3, "");
        MessageComposeViewModel vm = new MessageComposeViewModel(new MailRepository());
        Resource<?> result = await(vm.sendMessage(SendMailType.Empty, SendActionType.Deliver, attrs,
                Collections.emptyList(), null, null));
        assertTrue(result.isSuccess());
        RecordedRequest request = server.takeRequest();
        assertEquals("/js6/s", request.getRequestUrl().encodedPath());
        assertEquals("mbox:compose", request.getRequestUrl().queryParameter("func"));
        assertEquals("deliver", request.getRequestUrl().queryParameter("action"));
        JsonObject body = new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
        assertEquals("deliver", body.get("action").getAsString());
        assertEquals("bob@corp.example", body.getAsJsonObject("attrs").getAsJsonArray("to").get(0).getAsString());
        assertEquals("Hello", body.getAsJsonObject("attrs").get("subject").getAsString());
    }
}
