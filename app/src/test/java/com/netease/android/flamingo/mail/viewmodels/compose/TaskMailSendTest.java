/*
 * Sends a task mail through MessageComposeViewModel.sendMessage against a local MockWebServer and
 * checks the one request it makes. The JSON body must carry the task under "task" and the mail
 * under "compose". The order of setup matters: the key-value store and application context come
 * first, then the server host property that points the app's HTTP client at the mock, then the
 * current user injected by reflection, and only then the send. The await helper keeps the returned
 * LiveData observed and pumps the Robolectric main looper until a value arrives.
 */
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
import com.netease.android.flamingo.common.export.todo.Task;
import com.netease.android.flamingo.mail.data.MailRepository;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Turn a mail into a task: the compose screen sends the mail with its task to the task-mail server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskMailSendTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Each test has its own server, so each one is shut down after its test.
        server.shutdown();
    }

    /**
     * An active observer is attached so that a LiveData which works only while observed delivers
     * its value. The loop waits at most 250 × 20 ms, about 5 s, running queued main-thread tasks
     * each pass. If nothing arrives it returns null, and the caller's assertions then fail.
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
    public void aTaskMailIsPostedWithItsTaskAndTheMail() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // The host includes the trailing slash from url("/"), and the app's requests are then sent
        // to this mock.
        System.setProperty("sirius.server.host", server.url("/").toString());
        // currentUser is a static field, which is why set is called with a null target. Gson
        // builds the User from JSON without needing a matching constructor.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\"}", User.class));
        // Only one response is queued, and it answers the single create request that the send is
        // expected to make.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":\"mail-7\"}"));
        ComposeMailAttrs attrs = new ComposeMailAttrs("c1", "me@corp.example", new ArrayList<>(Arrays.asList("bob@corp.example")),
                "Report", "<p>Please send the report</p>", false, true, new ArrayList<>(), 3, "");
        Task task = new Task("Send the report", 1, false, null, null, 1893456000000L,
                new ArrayList<>(Arrays.asList("bob@corp.example")), new ArrayList<>());
        // The action in the request body is expected to come from SendActionType.Deliver, which
        // the test checks as "deliver" below.
        Resource<?> result = await(new MessageComposeViewModel(new MailRepository()).sendMessage(SendMailType.Empty,
                SendActionType.Deliver, attrs, Collections.emptyList(), task, null));
        assertTrue(result.isSuccess());
        // This call has no timeout, but it does not wait because the successful result above means
        // the request has already arrived.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/biz/taskEmail/create", request.getRequestUrl().encodedPath());
        // The body is parsed as generic JSON, so the checks depend only on field names and not on
        // the app's model classes.
        JsonObject body = new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
        assertEquals("Send the report", body.getAsJsonObject("task").get("title").getAsString());
        assertEquals("bob@corp.example", body.getAsJsonObject("task").getAsJsonArray("executorList").get(0).getAsString());
        assertEquals("Report", body.getAsJsonObject("compose").getAsJsonObject("attrs").get("subject").getAsString());
        assertEquals("deliver", body.getAsJsonObject("compose").get("action").getAsString());
    }
}
