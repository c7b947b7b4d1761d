/*
 * Checks three mail-server calls made through view models. MessageCancelViewModel.cancelMessage
 * posts the given track info to mbox:cancelDeliver. restoreDraft posts a draft id to
 * mbox:restoreDraft and returns the draft as an EditModel. MailInfoViewModel.recallMessage posts a
 * mail id to mbox:recallMessage2 and returns a per-recipient map. Each test queues one S_OK reply,
 * awaits the LiveData result, then inspects the single recorded request's func query parameter and
 * JSON body.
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
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.netease.android.flamingo.mail.data.ConvMailOpRepository;
import com.netease.android.flamingo.mail.data.SingleMailOpRepository;
import com.netease.android.flamingo.mail.data.model.EditModel;
import com.netease.android.flamingo.mail.data.model.post.RecallResponse;
import java.util.HashMap;

/** Undo send (cancel the delayed delivery, reopen the draft) and recall a sent mail, against the mail server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UndoRecallTest {
    /**
     * A fresh server per test instance, so no queued reply or recorded request carries over
     * between tests.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        // The property aims the client at this test's server, and the destroy call below drops any
        // client built earlier.
        System.setProperty("sirius.server.host", server.url("/").toString());
        // currentUser is private and static, so reflection with a null target sets the logged-in
        // user.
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
     * Activates the LiveData with a no-op observer and polls for up to 250 rounds of a 20 ms sleep
     * plus a main-looper drain, returning null if no value arrives.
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
     * The body buffer is consumed by reading, so each request can be parsed once.
     */
    private static JsonObject json(RecordedRequest request) {
        return new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
    }

    @Test
    public void undoSendCancelsTheDeliveryByItsTrackInfo() throws Exception {
        // An empty var object is enough here; only isSuccess is checked.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}"));
        // The caller builds the request body as a map of JSON elements, and the assertion below
        // reads tinfo back unchanged from the posted JSON.
        HashMap<String, JsonElement> body = new HashMap<>();
        body.put("tinfo", new JsonPrimitive("t-42"));
        Resource<?> result = await(new MessageCancelViewModel().cancelMessage(body));
        assertTrue(result.isSuccess());
        RecordedRequest request = server.takeRequest();
        assertEquals("mbox:cancelDeliver", request.getRequestUrl().queryParameter("func"));
        assertEquals("t-42", json(request).get("tinfo").getAsString());
    }

    @Test
    public void afterUndoTheDraftIsReopened() throws Exception {
        // A full draft in var, with empty recipient arrays and an empty content string; only the
        // subject is asserted.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"id\":\"d9\",\"subject\":\"Back\",\"content\":\"\","
                + "\"account\":\"me@corp.example\",\"isHtml\":true,\"priority\":3,\"to\":[],\"cc\":[],\"bcc\":[]}}"));
        Resource<EditModel> shown = await(new MessageCancelViewModel().restoreDraft("d9"));
        assertEquals("Back", shown.getData().getSubject());
        RecordedRequest request = server.takeRequest();
        assertEquals("mbox:restoreDraft", request.getRequestUrl().queryParameter("func"));
        // The draft id is posted under the key id.
        assertEquals("d9", json(request).get("id").getAsString());
    }

    @Test
    public void recallSendsTheMailIdAndShowsEachRecipientsState() throws Exception {
        // var maps each recipient address to a number, and the test checks only that it passes
        // through unchanged.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"bob@corp.example\":1}}"));
        MailInfoViewModel vm = new MailInfoViewModel(new SingleMailOpRepository(), new ConvMailOpRepository());
        Resource<RecallResponse> shown = await(vm.recallMessage("m5"));
        // RecallResponse is read like a map keyed by address, returning the Integer given for that
        // recipient.
        assertEquals(Integer.valueOf(1), shown.getData().get("bob@corp.example"));
        RecordedRequest request = server.takeRequest();
        assertEquals("mbox:recallMessage2", request.getRequestUrl().queryParameter("func"));
        // The mail id is posted as mid, unlike restoreDraft, which uses id.
        assertEquals("m5", json(request).get("mid").getAsString());
    }
}
