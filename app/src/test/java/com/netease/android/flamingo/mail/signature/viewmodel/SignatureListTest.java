/*
 * Runs the signature list view model against a local MockWebServer and checks both the screen data
 * and the HTTP requests it sends. setUp points the app's server host property at the mock server,
 * plants a signed-in user through reflection and drops the cached HTTP client and signature api,
 * so each test talks to its own freshly started server. Each test queues its canned JSON replies
 * in order before acting, waits on the resulting LiveData with await, then reads back the recorded
 * request to check its path, method and parameters.
 */
package com.netease.android.flamingo.mail.signature.viewmodel;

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

import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel;
import java.util.List;

/** Signatures: the signature list screen loads, limits and deletes signatures on the signature server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureListTest {
    /**
     * One server per test instance, started in setUp and shut down in tearDown, so its port
     * changes from test to test.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        // The server host property is set to the mock server's root URL before any api is built,
        // and this is the address the view model's requests reach.
        System.setProperty("sirius.server.host", server.url("/").toString());
        // The static currentUser field is written by reflection, so requests run as a signed-in
        // account without any login flow.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\"}", User.class));
        // The shared HTTP client and the static signatureApi field are both reset, so nothing
        // built against the previous test's server port is reused.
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
     * Attaching an observer makes the LiveData active, which is when a source that starts its work
     * in onActive begins. The loop then waits up to 250 rounds of 20 ms (about 5 s), draining the
     * main looper each round so posted values land. On timeout it returns null, and the caller's
     * assertions fail.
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
     * Parses the recorded request body as a JSON object; the body buffer is consumed by the read.
     */
    private static JsonObject json(RecordedRequest request) {
        return new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
    }


    /**
     * Two signatures in server order: id 11 is the compose default and id 12 is the reply default
     * with html "<p>r</p>", which the first test expects at index 1.
     */
    static final String SIGNS = "{\"code\":200,\"success\":true,\"message\":\"\",\"data\":["
            + "{\"divContent\":\"<div>Compose sign</div>\",\"htmlContent\":\"<p>c</p>\",\"isFromApp\":true,\"signId\":11,"
            + "\"signInfoDTO\":{\"signId\":11,\"name\":\"Me\",\"defaultItem\":{\"compose\":true,\"reply\":false,\"forward\":false}}},"
            + "{\"divContent\":\"<div>Reply sign</div>\",\"htmlContent\":\"<p>r</p>\",\"isFromApp\":true,\"signId\":12,"
            + "\"signInfoDTO\":{\"signId\":12,\"name\":\"Me\",\"defaultItem\":{\"compose\":false,\"reply\":true,\"forward\":false}}}]}";

    @Test
    public void theListShowsEverySignatureWithItsHtml() throws Exception {
        server.enqueue(new MockResponse().setBody(SIGNS));
        SignatureListViewModel vm = new SignatureListViewModel();
        vm.fetchSignatures();
        List<SignatureListItemModel> shown = await(vm.getSignatureList());
        // Both entries are shown, in the order the server sent them.
        assertEquals(2, shown.size());
        assertEquals("<p>r</p>", shown.get(1).getHtmlContent());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/biz/mail/allSign", request.getRequestUrl().encodedPath());
        // The list is requested with its html content included.
        assertEquals("true", request.getRequestUrl().queryParameter("needHtmlContent"));
        // With two signatures loaded, a limit of 3 still leaves room for one more, while a limit
        // of 2 is already reached.
        assertTrue(vm.canCreateSignature(3));
        assertFalse(vm.canCreateSignature(2));
    }

    @Test
    public void aRefusedLoadShowsTheServersMessage() throws Exception {
        // A refused reply (success false) gets no list; the view model's error LiveData carries
        // the server's message field instead.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"success\":false,\"message\":\"busy\",\"data\":null}"));
        SignatureListViewModel vm = new SignatureListViewModel();
        vm.fetchSignatures();
        assertEquals("busy", await(vm.getError()));
    }

    @Test
    public void deletePostsTheSignatureId() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"message\":\"\",\"data\":true}"));
        Resource<Boolean> result = await(new SignatureListViewModel().deleteSignature(12L));
        assertTrue(result.isSuccess());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/biz/mail/sign/del", request.getRequestUrl().encodedPath());
        // The id travels as a query parameter on a POST, not in the request body.
        assertEquals("12", request.getRequestUrl().queryParameter("signId"));
    }
}
