/*
 * Drives QuickReplyViewModel against a MockWebServer whose dispatcher answers by route: the
 * signature list, the reply template call and the compose call. A reply uses the template's
 * compose id and recipients in its compose request, sent with action deliver. The sent content
 * must start with the typed text, then hold the signature, then the quoted original. Every request
 * is recorded in a map keyed by func, or by allSign for signatures, so a test can assert whether a
 * call happened. The send code and the template code are adjustable, which gives the success,
 * refused-send and refused-template cases.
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.Dispatcher;

/** Quick reply: the typed text, the reply signature and the quoted original go out as a reply in one step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickReplyTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server, request map
     * and template code.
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
        // signatureApi is a static field cleared by reflection alongside destroy. The test relies
        // on this so the signature call also reaches this server.
        Field signatureApi = MailHttpClient.class.getDeclaredField("signatureApi");
        signatureApi.setAccessible(true);
        signatureApi.set(null, null);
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
     * readUtf8 consumes the recorded body's buffer, so each request can be parsed only once.
     */
    private static JsonObject json(RecordedRequest request) {
        return new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
    }


    /**
     * A concurrent map, because the dispatcher runs on the mock server's threads while the test
     * thread reads it. A later request with the same key replaces the earlier one.
     */
    private final Map<String, RecordedRequest> seen = new ConcurrentHashMap<>();
    /**
     * Read each time the template response is built, so a test must set it before the view model
     * makes that request.
     */
    private String templateCode = "S_OK";

    /**
     * A dispatcher picks each response by path or func rather than by arrival order. Any other
     * request gets 404.
     */
    private void answer(String sendCode) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String func = String.valueOf(request.getRequestUrl().queryParameter("func"));
                // Signature requests are keyed by their path because they carry no func.
                // String.valueOf turns a missing func into the text null.
                seen.put(request.getRequestUrl().encodedPath().contains("allSign") ? "allSign" : func, request);
                if (request.getPath().contains("allSign")) {
                    // One signature marked as default for replies. Its divContent is the text the
                    // sent content must contain between the typed text and the quote.
                    return new MockResponse().setBody("{\"code\":200,\"success\":true,\"message\":\"\",\"data\":[{\"divContent\":\"<div>Best, Me</div>\","
                            + "\"htmlContent\":\"\",\"isFromApp\":true,\"signId\":1,\"signInfoDTO\":{\"signId\":1,\"defaultItem\":{\"reply\":true}}}]}");
                }
                if (func.equals("mbox:replyMessage")) {
                    // The template's id cid-5 and its recipient must reappear in the compose
                    // request. templateCode lets a test make this call fail.
                    return new MockResponse().setBody("{\"code\":\"" + templateCode + "\",\"var\":{\"id\":\"cid-5\",\"subject\":\"Re: Plan\",\"content\":\"<blockquote>q</blockquote>\","
                            + "\"account\":\"me@corp.example\",\"isHtml\":true,\"priority\":3,\"to\":[\"bob@corp.example\"],\"cc\":[],\"attachments\":[]}}");
                }
                if (func.equals("mbox:compose")) {
                    // sendCode decides between success and a send error. tid is what the view
                    // model reports back on success.
                    return new MockResponse().setBody("{\"code\":\"" + sendCode + "\",\"var\":\"m-new\",\"tid\":\"t-1\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    private static MessageUiModel original() {
        return new Gson().fromJson("{\"id\":\"m1\",\"subject\":\"Plan\",\"from\":[\"bob@corp.example\"],\"to\":[\"me@corp.example\"]}", MessageUiModel.class);
    }

    @Test
    public void theTypedTextIsSentAsAReplyWithSignatureAndQuote() throws Exception {
        answer("S_OK");
        QuickReplyViewModel vm = new QuickReplyViewModel();
        // The typed text for m1 is stored before the reply. Its newline is expected as a br tag at
        // the very start of the sent content.
        vm.storeAppendContent("m1", "Thanks\nBob");
        QuickReplyViewModel.ReplyViewResponse shown = await(vm.reply("m1", original()));
        assertEquals(QuickReplyViewModel.ResponseType.SUCCESS, shown.getResponseType());
        assertEquals("t-1", shown.getTid());
        RecordedRequest send = seen.get("mbox:compose");
        assertEquals("deliver", send.getRequestUrl().queryParameter("action"));
        JsonObject attrs = json(send).getAsJsonObject("attrs");
        assertEquals("cid-5", attrs.get("id").getAsString());
        assertEquals("bob@corp.example", attrs.getAsJsonArray("to").get(0).getAsString());
        String content = attrs.get("content").getAsString();
        assertTrue(content.startsWith("Thanks<br>Bob"));
        // The signature must come after the typed text, which the index above zero checks, and
        // before the quoted original.
        assertTrue(content.indexOf("Best, Me") < content.indexOf("<blockquote>q</blockquote>"));
        assertTrue(content.indexOf("Best, Me") > 0);
    }

    @Test
    public void aRefusedSendIsShownAsASendError() throws Exception {
        answer("FA_INVALID_RCPT");
        QuickReplyViewModel.ReplyViewResponse shown = await(new QuickReplyViewModel().reply("m1", original()));
        assertEquals(QuickReplyViewModel.ResponseType.ERROR_SEND, shown.getResponseType());
        // The server's failure code is passed through unchanged as the error code.
        assertEquals("FA_INVALID_RCPT", shown.getErrorCode());
    }

    @Test
    public void aThumbWhoseReplyTemplateIsRefusedIsReportedAndNotSent() throws Exception {
        // Set before answer. The template call fails, so replyThumb must report ErrorComposeID and
        // never send a compose request.
        templateCode = "FA_MSG_NOT_FOUND";
        answer("S_OK");
        QuickReplyViewModel.ReplyViewResponse shown = await(new QuickReplyViewModel().replyThumb(original()));
        assertEquals(QuickReplyViewModel.ResponseType.ErrorComposeID, shown.getResponseType());
        // This holds because seen is keyed by func and is fresh for this test instance.
        assertFalse(seen.containsKey("mbox:compose"));
    }
}
