/*
 * Checks MessageDetailViewModel's reply, reply all, forward and forward as attachment. Each asks
 * the server for compose data for the original mail and returns it wrapped in a Resource.
 * Responses are queued in order on a MockWebServer, and each recorded request's func, action, mode
 * and JSON body are inspected afterwards. The original's subject holds HTML special characters so
 * the tests can see that the quote header built for the request escapes them. One view model
 * serves both forward calls, which consume the two queued responses in turn.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel;
import com.netease.android.flamingo.mail.data.model.ForwardModel;
import com.netease.android.flamingo.mail.data.model.ReplyModel;

/** Reply, reply all and forward a mail: the detail screen's view model asks the mail server for the answer's compose data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReplyForwardTest {
    /**
     * Each test instance gets its own server, started in setUp and shut down in tearDown.
     */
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

    /**
     * Sleeps before idling the looper, for up to 250 rounds of 20 ms, and returns null on timeout.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    /**
     * readUtf8 consumes the recorded body, so each request is parsed only once.
     */
    private static JsonObject json(RecordedRequest request) {
        return new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
    }

    /**
     * One compose answer shared by every test. Its id and first recipient are what the reply
     * assertions read back.
     */
    private static final String COMPOSE = "{\"code\":\"S_OK\",\"var\":{\"id\":\"cid-9\",\"subject\":\"Re: Plan\",\"content\":\"q\","
            + "\"account\":\"me@corp.example\",\"isHtml\":true,\"priority\":3,\"to\":[\"bob@corp.example\"],\"cc\":[],\"attachments\":[]}}";

    private static MessageUiModel original() {
        // The subject's angle brackets and ampersand must arrive as HTML entities inside
        // quoteHTMLStart.
        return new Gson().fromJson("{\"id\":\"m1\",\"subject\":\"Plan <A&B>\",\"sentDate\":\"2026-01-02 10:00:00\","
                + "\"from\":[\"bob@corp.example\"],\"to\":[\"me@corp.example\"]}", MessageUiModel.class);
    }

    @Test
    public void replyGetsTheComposeDataAndQuotesTheOriginal() throws Exception {
        server.enqueue(new MockResponse().setBody(COMPOSE));
        Resource<ReplyModel> shown = await(new MessageDetailViewModel(new MailRepository()).reply("m1", false, original()));
        assertEquals("cid-9", shown.getData().getId());
        assertEquals("bob@corp.example", shown.getData().getTo().get(0));
        // takeRequest runs after await has a value, so the request is already recorded and the
        // call returns at once.
        RecordedRequest request = server.takeRequest();
        assertEquals("mbox:replyMessage", request.getRequestUrl().queryParameter("func"));
        assertEquals("reply", request.getRequestUrl().queryParameter("action"));
        JsonObject body = json(request);
        assertEquals("m1", body.get("id").getAsString());
        // Worked example: less-than becomes &lt;, the ampersand becomes &amp; and greater-than
        // becomes &gt;, so Plan <A&B> turns into Plan &lt;A&amp;B&gt;.
        assertTrue(body.get("quoteHTMLStart").getAsString().contains("Plan &lt;A&amp;B&gt;"));
        // The reply quote carries the isReplyContent marker, while forward's carries
        // isForwardContent.
        assertTrue(body.get("quoteHTMLStart").getAsString().contains("isReplyContent"));
    }

    @Test
    public void replyAllUsesTheReplyAllAction() throws Exception {
        server.enqueue(new MockResponse().setBody(COMPOSE));
        // The trailing true is expected to show up as withAttachments in the request body.
        Resource<ReplyModel> shown = await(new MessageDetailViewModel(new MailRepository()).replyAll("m1", original(), true));
        assertTrue(shown.isSuccess());
        RecordedRequest request = server.takeRequest();
        assertEquals("replyall", request.getRequestUrl().queryParameter("action"));
        assertTrue(json(request).get("withAttachments").getAsBoolean());
    }

    @Test
    public void forwardQuotesAndForwardAsAttachmentAttaches() throws Exception {
        server.enqueue(new MockResponse().setBody(COMPOSE));
        // Two responses, one per forward call, taken in the order the calls are made.
        server.enqueue(new MockResponse().setBody(COMPOSE));
        MessageDetailViewModel vm = new MessageDetailViewModel(new MailRepository());
        Resource<ForwardModel> quoted = await(vm.forward(original()));
        assertEquals("cid-9", quoted.getData().getId());
        RecordedRequest first = server.takeRequest();
        assertEquals("mbox:forwardMessages", first.getRequestUrl().queryParameter("func"));
        JsonObject body = json(first);
        assertEquals("quote", body.get("mode").getAsString());
        assertEquals("m1", body.getAsJsonArray("ids").get(0).getAsString());
        assertTrue(body.get("quoteHTMLStart").getAsString().contains("isForwardContent"));
        // The result is not checked. await only makes the test wait until this call has finished
        // before its request is read.
        await(vm.forwardAsAttachment(original()));
        JsonObject second = json(server.takeRequest());
        assertEquals("attach", second.get("mode").getAsString());
        // Attach mode also carries the planted current user's account inside attrs.
        assertEquals("me@corp.example", second.getAsJsonObject("attrs").get("account").getAsString());
    }
}
