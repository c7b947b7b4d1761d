/*
 * Checks that LaunchPageManager keeps the launch setting it fetches and exposes the first picture
 * only while the setting is enabled. Every fetch goes through the helper below against one mock
 * server shared by the class. The helper enqueues a setting, calls init, checks the setting
 * request's path, and polls until the manager's picture changes. The second test answers the first
 * picture download with 404. It then fetches the same setting again and waits for a downloaded
 * file path.
 */
package com.netease.android.flamingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Launch picture: the launch setting fetched at start is kept, and the splash shows its first picture while it is enabled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchPictureTest {
    /** One server for the class: the manager keeps the host it was first made with. */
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
        server.shutdown();
    }

    /**
     * Returns the manager's picture once it differs from the one held before, or whatever is held
     * when the poll runs out.
     */
    private static LaunchPageManager.LaunchPicture fetch(String setting) throws InterruptedException {
        // A snapshot to compare against. If the new picture equals it, the loop runs all 250
        // rounds, about five seconds, and returns it unchanged.
        LaunchPageManager.LaunchPicture before = LaunchPageManager.INSTANCE.getLaunchPicture();
        // Enqueued responses are served in order, so this body answers the next request, which the
        // assert below expects to be the setting request.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":" + setting + "}"));
        LaunchPageManager.INSTANCE.init();
        // takeRequest also removes the request from the server's record, so later takeRequest
        // calls see only newer requests.
        assertEquals("/api/biz/enter/getLaunchSetting", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        // Objects.equals lets either side be null, as it is when a setting is disabled.
        for (int i = 0; i < 250 && java.util.Objects.equals(before, LaunchPageManager.INSTANCE.getLaunchPicture()); i++) {
            Thread.sleep(20);
        }
        return LaunchPageManager.INSTANCE.getLaunchPicture();
    }

    @Test
    public void anEnabledSettingGivesItsFirstPictureAndADisabledOneNone() throws Exception {
        // The first picture has holdSeconds 3 and a jumpUrl. The second, with 9, is expected to be
        // ignored.
        LaunchPageManager.LaunchPicture shown = fetch("{\"enable\":true,\"launchPictures\":[{\"picUrl\":\"\",\"holdSeconds\":3,"
                + "\"jumpUrl\":\"https://x.example/a\"},{\"picUrl\":\"\",\"holdSeconds\":9}]}");
        assertEquals(3, shown.getHoldSeconds());
        assertEquals("https://x.example/a", shown.getJumpUrl());

        // Disabled gives no picture even though the list holds one.
        assertNull(fetch("{\"enable\":false,\"launchPictures\":[{\"picUrl\":\"\",\"holdSeconds\":5}]}"));
    }

    @Test
    public void aPictureWhoseDownloadFailedIsDownloadedAtTheNextFetch() throws Exception {
        // picUrl points at this server, so the download shows up as a recorded request.
        String setting = "{\"enable\":true,\"launchPictures\":[{\"picUrl\":\"" + server.url("/launch.png") + "\",\"holdSeconds\":4}]}";
        fetch(setting);
        // Enqueued after the setting response was consumed, so it answers the next request, the
        // download.
        server.enqueue(new MockResponse().setResponseCode(404)); // the first download fails
        okhttp3.mockwebserver.RecordedRequest picture = null;
        // Up to 100 rounds of 50 ms, idling the main looper each time so a posted download can
        // start.
        for (int i = 0; i < 100 && picture == null; i++) {
            ShadowLooper.idleMainLooper(); // downloads start on the main thread
            picture = server.takeRequest(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("/launch.png", picture.getRequestUrl().encodedPath());

        fetch(setting); // the same setting at the next start
        // This body answers the download that the second fetch is expected to start again.
        server.enqueue(new MockResponse().setBody("picture"));
        // picPath is read until it is set, for up to 250 rounds of 20 ms plus a main-looper idle
        // each.
        for (int i = 0; i < 250 && LaunchPageManager.INSTANCE.getLaunchPicture().getPicPath() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(LaunchPageManager.INSTANCE.getLaunchPicture().getPicPath());
    }
}
