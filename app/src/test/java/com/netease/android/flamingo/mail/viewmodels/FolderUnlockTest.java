/*
 * Checks folder password verification against a local mock HTTP server: each test queues one
 * canned JSON reply, calls verify on a fresh FolderUnlockViewModel, waits for the returned
 * LiveData to hold a value, then inspects both the recorded request and the Resource result. setUp
 * has to run in its order: the application and key-value store are set first, the server is
 * started before its URL is published as the host property, and the cached HTTP client is
 * destroyed so the next call is built against that host. The signed-in user is injected by
 * reflection, and its mail type decides which API the request goes to.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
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

/** Unlock a password-locked folder: the password check through the folder unlock view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FolderUnlockTest {
    /**
     * One server per test, started in setUp and shut down in tearDown, so queued replies and
     * recorded requests do not carry over between tests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.application = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        // The host must be published before the client is destroyed on the next line, so that the
        // rebuilt client points at this test's port and not a previous one.
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        login("hmail");
    }

    /**
     * Overwrites the static current user by reflection instead of logging in; mailType is spliced
     * straight into the JSON text, so it must not contain a quote.
     */
    private static void login(String mailType) throws Exception {
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',mailType:'" + mailType + "'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds in all, draining the main looper
     * each round so posted LiveData updates are delivered; observeForever keeps the LiveData
     * active meanwhile. If no value arrives in time it returns null.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return data.getValue();
    }

    @Test
    public void rightPasswordUnlocks() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"authenticated2\":true}}"));
        Resource<Boolean> res = await(new FolderUnlockViewModel().verify("s3cret&1"));
        RecordedRequest req = server.takeRequest();
        assertEquals("user:authenticate2", req.getRequestUrl().queryParameter("func"));
        // The ampersand in the password is form-encoded as %26, so "s3cret&1" travels as one
        // password field and is not split into a second parameter.
        assertEquals("password=s3cret%261", req.getBody().readUtf8());
        assertTrue(res.isSuccess());
        assertTrue(res.getData());
    }

    @Test
    public void anAcceptedCallThatDoesNotAuthenticateStaysLocked() throws Exception {
        // The call itself is accepted (S_OK) but authenticated2 is false, meaning the password did
        // not match.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"authenticated2\":false}}"));
        Resource<Boolean> res = await(new FolderUnlockViewModel().verify("wrong"));
        // Success follows the authenticated2 flag, not the S_OK code, and that code is still
        // carried on the failed Resource.
        assertFalse(res.isSuccess());
        assertFalse(res.getData());
        assertEquals("S_OK", res.getCode());
    }

    @Test
    public void coreMailAccountChecksThroughTheProxyApi() throws Exception {
        // Switching to coremail after setUp's hmail login sends the same verify call to a proxy
        // path instead of a func query parameter.
        login("coremail");
        // The reply's code becomes the Resource code and err_msg becomes its message, as the
        // assertions below check.
        server.enqueue(new MockResponse().setBody("{\"code\":\"FA_INVALID_PASSWORD\",\"err_msg\":\"bad\"}"));
        Resource<Boolean> res = await(new FolderUnlockViewModel().verify("wrong"));
        assertEquals("/mail/api/cmail/user/auth2", server.takeRequest().getRequestUrl().encodedPath());
        assertFalse(res.isSuccess());
        assertEquals("FA_INVALID_PASSWORD", res.getCode());
        assertEquals("bad", res.getMessage());
    }
}
