/*
 * Drives the ad SDK's content loader against a local mock HTTP server and checks that two failing
 * replies reach the content listener's error callback. The test points the SDK at the server
 * through a system property, then initialises the app context, the key-value store and the ad
 * manager. It queues two responses, which the two load calls take in order: an empty item list,
 * then a 400 reply carrying a message. The helper load turns either callback into one string, so
 * each outcome is checked with a single assertEquals.
 */
package cn.brametra.sdk.openadsdk.ad;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import cn.brametra.sdk.openadsdk.bean.AdvertItem;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Ad SDK: a space with no ads and a refused request each reach the caller as an error, the latter with the server's message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdContentErrorTest {

    /**
     * A fresh server for each test instance, shut down in tearDown so its port is released.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String load() throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        AdManager.getInstance().loadAdContent(new AdConfig.Builder().setSpaceId("477").build(), new AdvertListener.AdContentListener() {
            @Override
            public void onAdLoad(List<AdvertItem> items) {
                result.set("loaded");
            }

            @Override
            public void onError(int code, String message) {
                result.set(code + " " + message);
            }
        });
        // Polls every 20 ms for up to ten seconds, idling the Robolectric main looper each time so
        // that callbacks posted to the main thread run. If no callback arrives in time, the result
        // is null.
        for (long end = System.currentTimeMillis() + 10_000; result.get() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        return result.get();
    }

    @Test
    public void emptySpaceAndRefusedRequestAreErrors() throws Exception {
        // Set before the SDK is initialised, so its requests go to the mock server.
        System.setProperty("sirius.server.host", server.url("/").toString());
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        AdManager.getInstance().doInit(app);
        // MockWebServer serves queued responses in enqueue order, so the first load gets the empty
        // list and the second gets the 400.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"itemList\":[]}}"));
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"success\":false,\"code\":400,\"message\":\"space is offline\"}"));

        assertEquals(AdError.AD_LIST_EMPTY.getCode() + " " + AdError.AD_LIST_EMPTY.getMessage(), load());
        // Expects the service-error code paired with the server's own message, not the enum's
        // message.
        assertEquals(AdError.AD_SERVICE_ERROR.getCode() + " space is offline", load());
    }
}
