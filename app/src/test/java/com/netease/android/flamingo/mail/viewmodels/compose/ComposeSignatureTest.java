/*
 * Checks ComposeMailSignatureViewModel.fetchMailSign. From the server's allSign list it picks the
 * signature whose defaultItem flag matches the requested type and reports that signature's html
 * and the list size. The mock server answers through a Dispatcher instead of a queue: any path
 * containing allSign gets the canned list and any other path gets 404, so the view model can make
 * as many requests as it needs. setUp also nulls the signatureApi field so no instance cached in
 * it earlier is reused. The second test holds the reply back for 3 s and expects a result anyway,
 * with a count of -1.
 */
package com.netease.android.flamingo.mail.viewmodels.compose;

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

import okhttp3.mockwebserver.Dispatcher;

/** Signatures in compose: a new mail, a reply and a forward each get the signature marked default for them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComposeSignatureTest {
    /**
     * A new server per test instance, so one test's dispatcher never answers another test.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        // The host property aims the client at this server; the client and signatureApi resets
        // below drop instances built for earlier servers.
        System.setProperty("sirius.server.host", server.url("/").toString());
        // Injects the logged-in user into the private static currentUser field by reflection.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\"}", User.class));
        MailHttpClient.INSTANCE.destroy();
        Field signatureApi = MailHttpClient.class.getDeclaredField("signatureApi");
        signatureApi.setAccessible(true);
        signatureApi.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * A no-op observer activates the LiveData, then 20 ms sleeps alternate with main-looper drains
     * for up to 250 rounds; the result is null on timeout.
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
     * Reading consumes the recorded body, so each request can be parsed only once.
     */
    private static JsonObject json(RecordedRequest request) {
        return new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
    }


    @Test
    public void aReplyGetsTheReplyDefaultSignatureAndANewMailTheComposeOne() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Signature 11 is the default only for compose and 12 only for reply, so neither
                // is the default for forward.
                return request.getPath().contains("allSign") ? new MockResponse().setBody("{\"code\":200,\"success\":true,\"message\":\"\",\"data\":["
            + "{\"divContent\":\"<div>Compose sign</div>\",\"htmlContent\":\"<p>c</p>\",\"isFromApp\":true,\"signId\":11,"
            + "\"signInfoDTO\":{\"signId\":11,\"name\":\"Me\",\"defaultItem\":{\"compose\":true,\"reply\":false,\"forward\":false}}},"
            + "{\"divContent\":\"<div>Reply sign</div>\",\"htmlContent\":\"<p>r</p>\",\"isFromApp\":true,\"signId\":12,"
            + "\"signInfoDTO\":{\"signId\":12,\"name\":\"Me\",\"defaultItem\":{\"compose\":false,\"reply\":true,\"forward\":false}}}]}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        ComposeMailSignatureViewModel vm = new ComposeMailSignatureViewModel();
        // REPLY selects signId 12 and its divContent, while the count covers both entries, not
        // only the selected one.
        ComposeMailSignatureViewModel.SignResult reply = await(vm.fetchMailSign(ComposeMailSignatureViewModel.SignType.REPLY));
        assertEquals(12L, reply.getPersonalSign().getSignId());
        assertTrue(reply.getContentHtml().contains("Reply sign"));
        assertEquals(2, reply.getPersonalSignCount());
        // The same view model is asked again, and the dispatcher answers this fetch as well.
        ComposeMailSignatureViewModel.SignResult compose = await(vm.fetchMailSign(ComposeMailSignatureViewModel.SignType.COMPOSE));
        assertTrue(compose.getContentHtml().contains("Compose sign"));
        // Neither entry is the forward default, so a result is still emitted but it holds no
        // personal sign.
        assertEquals(null, await(vm.fetchMailSign(ComposeMailSignatureViewModel.SignType.FORWARD)).getPersonalSign());
    }

    @Test
    public void aPersonalSignatureSlowerThanItsTimeoutStillGivesAResult() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().contains("allSign")
                        ? new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":[]}").setHeadersDelay(3, TimeUnit.SECONDS)
                        : new MockResponse().setResponseCode(404);
            }
        });
        LiveData<ComposeMailSignatureViewModel.SignResult> sign =
                new ComposeMailSignatureViewModel().fetchMailSign(ComposeMailSignatureViewModel.SignType.COMPOSE);
        sign.observeForever(v -> { });
        // Each round sleeps 20 ms of real time but advances the main looper clock by 100 ms, so
        // 100 rounds move the looper about 10 s ahead while only about 2 s pass, less than the 3 s
        // reply delay; delayed work on the main looper can therefore run before the reply arrives.
        for (int i = 0; i < 100 && sign.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // A count of -1 is what the result holds when it is produced before the server has
        // answered.
        assertEquals(-1, sign.getValue().getPersonalSignCount());
    }
}
