/*
 * Loads ad content for space 477 from a mock HTTP server and checks both the request the SDK sends
 * and the items it returns. The server replies with one item that holds one direct-cast resource.
 * The test initialises the app context, the key-value store and the ad manager, registers an extra
 * parameter, and then loads. It first inspects the recorded request's path and query, then pumps
 * the main looper until the listener fires and checks the single item's title and click url.
 */
package cn.brametra.sdk.openadsdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import cn.brametra.sdk.openadsdk.bean.AdvertItem;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Ad SDK: the app center's ad content is asked of the ad server for its space and handed back as items. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdContentTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void adContentIsLoadedForItsSpace() throws Exception {
        System.setProperty("sirius.server.host", server.url("/").toString());
        // One itemList entry with one resource, whose content map's title and clickUrl are
        // expected back on the AdvertItem.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"message\":\"\",\"data\":{\"itemList\":[{\"advertResourceList\":"
                + "[{\"advertId\":7,\"source\":\"DIRECT_CASTING\",\"content\":{\"title\":\"Cloud disk\",\"clickUrl\":\"https://click.test/a\","
                + "\"description\":\"More space\"}}]}]}}"));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        AdManager.getInstance().doInit(app);
        // Registered before the load, so this parameter should go out with the request.
        AdManager.getInstance().registerParams(Collections.singletonMap("_userId", "u1@corp.example"));

        AtomicReference<List<AdvertItem>> loaded = new AtomicReference<>();
        AdManager.getInstance().loadAdContent(new AdConfig.Builder().setSpaceId("477").build(), new AdvertListener.AdContentListener() {
            @Override
            public void onAdLoad(List<AdvertItem> items) {
                loaded.set(items);
            }

            @Override
            public void onError(int code, String message) {
                // An error stores an empty list, which also ends the wait loop, so a failure shows
                // up as a size of 0 rather than a null pointer.
                loaded.set(Collections.emptyList());
            }
        });

        // Blocks for up to ten seconds waiting for the request; a null means the SDK sent nothing,
        // and the next assertion catches that.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        HttpUrl url = request.getRequestUrl();
        assertEquals("/advert-api/advert/get", url.encodedPath());
        assertEquals("477", url.queryParameter("spaceId"));
        // Parameters given to registerParams are expected as query parameters on the ad request,
        // next to spaceId.
        assertEquals("u1@corp.example", url.queryParameter("_userId"));
        // The same bounded wait as in the error test: idle the main looper every 20 ms until the
        // listener fires or ten seconds pass.
        for (long end = System.currentTimeMillis() + 10_000; loaded.get() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        // Exactly one item, matching the single resource in the reply.
        assertEquals(1, loaded.get().size());
        assertEquals("Cloud disk", loaded.get().get(0).getTitle());
        assertEquals("https://click.test/a", loaded.get().get(0).getClickUrl());
    }
}
