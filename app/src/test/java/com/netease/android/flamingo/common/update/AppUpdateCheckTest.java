/*
 * Runs AppUpdateManager's check against one class-wide MockWebServer fed with queued answers. The
 * check() helper turns the callback into a return value by waiting on a one-slot queue while
 * advancing the main looper. One test feeds an update offer and checks the request path, the
 * platform parameter and the fields handed back. The other checks that a null data field and an
 * HTTP 500 both still end in a null callback.
 */
package com.netease.android.flamingo.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** About / update: the update check asks the server for this app's version and hands back what it says. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdateCheckTest {
    /** One server for the class: the update manager keeps the host it was first made with. */
    private static final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        System.setProperty("sirius.server.host", server.url("/").toString()); // url() starts the server once
        AccountManager.INSTANCE.getCurrentUser(); // set up on the main thread, as the app's start does
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // Static and run once after all tests, since the server is shared by them.
        server.shutdown();
    }

    /** What the check calls back with; "none" stands for a null answer. */
    private static Object check() throws InterruptedException {
        // One slot: each check is expected to call back once, and a second add() on the full queue
        // would throw.
        BlockingQueue<Object> answers = new ArrayBlockingQueue<>(1);
        AppUpdateManager.Companion.getINSTANCE().check(info -> {
            // ArrayBlockingQueue rejects null, hence the marker string in place of a null answer.
            answers.add(info == null ? "none" : info);
            return kotlin.Unit.INSTANCE;
        });
        // 250 rounds of a 20 ms sleep, about five seconds in all. Each round also runs the main
        // looper forward 20 ms, so a callback posted to the main thread gets a chance to run.
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Returns null if no answer came in time, which the callers' assertions then fail on.
        return answers.poll();
    }

    @Test
    public void anAvailableUpdateIsHandedBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"needUpdate\":true,\"popup\":true,"
                + "\"forceUpdate\":false,\"title\":\"v9\",\"downloadUrl\":\"http://x/app.apk\"}}"));
        // The cast holds because a non-null answer is passed through unchanged.
        UpdateInfo info = (UpdateInfo) check();

        // Read after the answer arrived, so the request is sure to be recorded already.
        HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/api/pub/client/update", url.encodedPath());
        assertEquals("Android", url.queryParameter("platform"));
        assertTrue(info.getNeedUpdate() && info.getPopup());
        assertEquals("v9", info.getTitle());
    }

    @Test
    public void anAnswerWithoutDataStillCallsBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":null}"));
        assertEquals("none", check());
        // Each request is taken off the server's log so that only the next check's request is left
        // for later takes.
        server.takeRequest(5, TimeUnit.SECONDS);
        // An error status with no body; the check must still call back, with null.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals("none", check());
        server.takeRequest(5, TimeUnit.SECONDS);
    }
}
