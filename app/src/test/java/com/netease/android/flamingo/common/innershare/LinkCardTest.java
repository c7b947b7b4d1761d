/*
 * Checks how InnerShareViewModel turns shared links into card data, using a MockWebServer whose
 * queued answers are served in order. One test parses a single link, then checks the request to
 * link/info and the title returned. The other parses one link first, then asks for that link and a
 * new one together. It expects the batch request to link/infos to carry only the new link, and the
 * result to merge the earlier card with the new one.
 */
package com.netease.android.flamingo.common.innershare;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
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

/** Link cards in chat: the title and type of shared mail, calendar and disk links, asked once and then cached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkCardTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        AccountManager.INSTANCE.getEmail(); // the accounts are loaded on the main thread at start, as the app does
        // The server is not started explicitly: url() starts it. No dispatcher is set, so answers
        // come from the enqueue queue in order.
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the JSON of one card with the given title and type doc; the other fields are empty
     * strings.
     */
    private static String card(String title) {
        return "{\"title\":\"" + title + "\",\"type\":\"doc\",\"icon\":\"\",\"subType\":\"\",\"summary\":\"\"}";
    }

    @Test
    public void aSharedLinkIsShownWithItsTitle() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":" + card("Plan") + "}"));

        // The suspend call is driven to completion from Java, with the lambda's second argument as
        // its continuation.
        Resource<LinkParseResponse> res = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> InnerShareViewModel.INSTANCE.parseInnerShareUrlSuspend("https://portal-a.example/d/1", false, true, c));

        // Waits up to five seconds for the request the call made; a null result would fail on the
        // next line.
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/link/info", req.getRequestUrl().encodedPath());
        // The link travels as the linkUrl query parameter, which HttpUrl decodes back here.
        assertEquals("https://portal-a.example/d/1", req.getRequestUrl().queryParameter("linkUrl"));
        assertEquals("Plan", res.getData().getTitle());
    }

    @Test
    public void onlyLinksNotYetKnownAreAskedForAndTheCardsAreMerged() throws Exception {
        // The first queued answer serves the single lookup that makes the first link known; the
        // second serves the batch lookup.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":" + card("Known") + "}"));
        // The batch answer is a map keyed by link, holding only the link that was asked for.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"https://portal-a.example/d/3\":"
                + card("New") + "}}"));
        // Makes one of the two links known before the batch call below.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> InnerShareViewModel.INSTANCE.parseInnerShareUrlSuspend("https://portal-a.example/d/2", false, true, c));

        Resource<Map<String, LinkParseResponse>> res = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> InnerShareViewModel.INSTANCE.parseInnerShareUrlsSuspend(
                        Arrays.asList("https://portal-a.example/d/2", "https://portal-a.example/d/3"), true, true, c));

        // Takes the single lookup's request off the server's log, so the next take returns the
        // batch request.
        server.takeRequest(5, TimeUnit.SECONDS);
        RecordedRequest batch = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/link/infos", batch.getRequestUrl().encodedPath());
        // The batch goes as a form-encoded body with the unknown link percent-encoded; the known
        // link is left out.
        assertEquals("linkUrls=https%3A%2F%2Fportal-a.example%2Fd%2F3", batch.getBody().readUtf8());
        // The known card comes from the earlier answer and the new card from the batch answer,
        // both in one map.
        assertEquals("Known", res.getData().get("https://portal-a.example/d/2").getTitle());
        assertEquals("New", res.getData().get("https://portal-a.example/d/3").getTitle());
    }
}
