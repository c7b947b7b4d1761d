/*
 * Checks how the message detail view model loads compose data for a draft or a sent mail from a
 * mock mail server. Each test queues one reply and awaits the returned LiveData. It then inspects
 * both the EditModel and the request that was sent. restoreDraft and editMessage take the same
 * reply shape and differ in the func query parameter they call.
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
import com.netease.android.flamingo.mail.data.model.EditModel;

/** Save / restore / edit a draft: the mail server gives back the draft's compose data for the compose screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        // currentUser is static, so it is written with a null target, giving the code a current
        // account without logging in.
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
     * Activates the LiveData with a no-op observer and polls up to 250 times at 20 ms, idling the
     * main looper so posted values land; null means nothing arrived within about 5 s.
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
     * Request bodies are JSON; this parses one so single fields such as id can be read.
     */
    private static JsonObject json(RecordedRequest request) {
        return new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
    }

    /**
     * One draft reply: an HTML body, one To recipient, empty Cc, Bcc and attachment lists, and an
     * id, cid-3, unlike any id the tests ask for, so a test can tell which id the model carries.
     */
    private static final String DRAFT = "{\"code\":\"S_OK\",\"var\":{\"id\":\"cid-3\",\"subject\":\"Draft\",\"content\":\"<p>half</p>\","
            + "\"account\":\"me@corp.example\",\"isHtml\":true,\"priority\":3,\"to\":[\"bob@corp.example\"],\"cc\":[],\"bcc\":[],\"attachments\":[]}}";

    @Test
    public void restoringADraftShowsItsSubjectBodyAndRecipients() throws Exception {
        server.enqueue(new MockResponse().setBody(DRAFT));
        Resource<EditModel> shown = await(new MessageDetailViewModel(new MailRepository()).restoreDraft("d1"));
        assertEquals("Draft", shown.getData().getSubject());
        assertEquals("<p>half</p>", shown.getData().getContent());
        assertEquals("bob@corp.example", shown.getData().getTo().get(0));
        RecordedRequest request = server.takeRequest();
        assertEquals("mbox:restoreDraft", request.getRequestUrl().queryParameter("func"));
        // The requested id travels in the JSON body; the query string only names the function.
        assertEquals("d1", json(request).get("id").getAsString());
    }

    @Test
    public void editingASentMailAsksForEditMessage() throws Exception {
        server.enqueue(new MockResponse().setBody(DRAFT));
        Resource<EditModel> shown = await(new MessageDetailViewModel(new MailRepository()).editMessage("m7"));
        // The model's id comes from the reply (cid-3), not from the m7 that was asked for.
        assertEquals("cid-3", shown.getData().getId());
        RecordedRequest request = server.takeRequest();
        assertEquals("mbox:editMessage", request.getRequestUrl().queryParameter("func"));
        assertEquals("m7", json(request).get("id").getAsString());
    }

    @Test
    public void aMissingDraftIsAFailure() throws Exception {
        // A reply with a failure code and no var.
        server.enqueue(new MockResponse().setBody("{\"code\":\"FA_ID_NOT_FOUND\"}"));
        Resource<EditModel> shown = await(new MessageDetailViewModel(new MailRepository()).restoreDraft("gone"));
        assertFalse(shown.isSuccess());
        // The server's code is handed through unchanged as the Resource's code.
        assertEquals("FA_ID_NOT_FOUND", shown.getCode());
    }
}
