/*
 * Drives the auto-reply view model's read, add and update calls against a fresh mock mail server
 * per test. setUp points the host at that server, plants a signed-in user in AccountManager's
 * private currentUser field, and destroys the shared mail HTTP client before any test call is
 * made. Each test queues its responses, then reads the recorded request to check the "func" query
 * parameter and the JSON body. Replies whose code is S_OK count as success; any other code yields
 * a failed Resource that carries err_msg as its message.
 */
package com.netease.android.flamingo.setting.autoreply;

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

import com.netease.android.flamingo.mail.data.model.Item;
import com.netease.android.flamingo.mail.data.model.MailRules;
import java.util.Collections;
import java.util.List;

/** Auto-reply: the settings screen reads, adds and updates the auto-reply rule on the mail server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoReplyTest {
    /**
     * A new server per test instance, started in setUp and shut down in tearDown, so queued
     * responses never leak between tests.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        // The private static currentUser field is set through reflection with a user that has only
        // accountName and email, standing in for a completed login.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\"}", User.class));
        // Destroy is called after the host is set, so the requests below are expected on this
        // test's server and not on one from an earlier test.
        MailHttpClient.INSTANCE.destroy();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Observes so the LiveData is active, then runs pending main-looper tasks and sleeps 20 ms, up
     * to 250 times (about 5 s). It returns null on timeout.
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
     * readUtf8 drains the recorded body buffer, so this can be called only once per request.
     */
    private static JsonObject json(RecordedRequest request) {
        return new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
    }


    @Test
    public void theScreenReadsTheAutoReplyRuleWithItsActions() throws Exception {
        // One rule with id 4 and one action; the view model's result must expose that rule's id,
        // content and onlyContact flag unchanged.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":4,\"disabled\":false,\"name\":\"autoReply\","
                + "\"actions\":[{\"content\":\"Away until Monday\",\"onlyContact\":true}],\"condictions\":[]}]}"));
        // An empty MailRules is passed, yet the request body is still expected to carry category
        // "autoreply".
        List<Item> shown = await(new MailAutoReplyViewModel().getMailRules(new MailRules())).getData();
        assertEquals(Integer.valueOf(4), shown.get(0).getId());
        assertEquals("Away until Monday", shown.get(0).getActions().get(0).getContent());
        assertEquals(Boolean.TRUE, shown.get(0).getActions().get(0).getOnlyContact());
        // takeRequest() without a timeout blocks until a request arrives, so a call that never
        // goes out hangs the test instead of failing it.
        RecordedRequest request = server.takeRequest();
        assertEquals("user:getMailRules", request.getRequestUrl().queryParameter("func"));
        assertEquals("autoreply", json(request).get("category").getAsString());
    }

    @Test
    public void aNewRuleIsAddedAndAKnownOneUpdated() throws Exception {
        // Two replies, consumed in order by the add call and then the update call.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}"));
        MailAutoReplyViewModel vm = new MailAutoReplyViewModel();
        Item item = new Item();
        item.setDisabled(true);
        assertTrue(await(vm.addMailRules(new MailRules("autoreply", Collections.singletonList(item)))).isSuccess());
        RecordedRequest add = server.takeRequest();
        assertEquals("user:addMailRules", add.getRequestUrl().queryParameter("func"));
        assertTrue(json(add).getAsJsonArray("items").get(0).getAsJsonObject().get("disabled").getAsBoolean());
        // The same Item is reused: once it has id 4 it goes through updateMailRules, and the body
        // must carry that id while the disabled flag set before remains.
        item.setId(4);
        assertTrue(await(vm.updateMailRules(new MailRules("autoreply", Collections.singletonList(item)))).isSuccess());
        RecordedRequest update = server.takeRequest();
        assertEquals("user:updateMailRules", update.getRequestUrl().queryParameter("func"));
        assertEquals(4, json(update).getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void aRefusedSaveCarriesTheServersMessage() throws Exception {
        // A non-S_OK code with err_msg; the failed Resource's message must equal "content too
        // long".
        server.enqueue(new MockResponse().setBody("{\"code\":\"FA_INVALID_PARAM\",\"err_msg\":\"content too long\"}"));
        Resource<Object> result = await(new MailAutoReplyViewModel().addMailRules(new MailRules()));
        assertFalse(result.isSuccess());
        assertEquals("content too long", result.getMessage());
    }
}
