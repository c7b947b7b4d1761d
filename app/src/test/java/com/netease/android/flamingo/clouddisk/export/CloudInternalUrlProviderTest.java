/*
 * Drives CloudInternalUrlImpl.fetchInternalUrls against a mock server, with one file in each
 * space. The first test checks that each space is requested on its own path with its own ids and
 * that the two lists are merged. The second checks that an error reply from either space turns the
 * whole result into an error. The server is shared by both tests, and each test takes its recorded
 * requests so the queue starts empty for the next one.
 */
package com.netease.android.flamingo.clouddisk.export;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.http.Status;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode;
import com.netease.android.flamingo.common.export.clouddiskservice.model.InternalUrlResponse;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Provider: the disk's internal links service that mail uses for files picked from both spaces. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudInternalUrlProviderTest {
    /**
     * Static and started once, because the host property is set only when the server is first
     * created.
     */
    private static MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The config store and the application context are set before AccountManager is touched;
        // the getEmail result is not used.
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        if (server == null) {
            server = new MockWebServer();
            server.start();
            // Points the client's base host at the mock server, which is where the requests below
            // are recorded.
            System.setProperty("sirius.server.host", server.url("/").toString());
        }
    }

    /**
     * Builds a success body holding one link; url(3, "mine.pdf") gives id 3, fileName "mine.pdf"
     * and an internalUrl ending in "/3".
     */
    private static String url(long id, String name) {
        return "{\"code\":0,\"success\":true,\"data\":[{\"id\":" + id + ",\"fileName\":\"" + name + "\",\"internalUrl\":\"https://in.local/" + id + "\"}]}";
    }

    @SuppressWarnings("unchecked")
    private Resource<List<InternalUrlResponse>> fetch() throws InterruptedException {
        // The QIYE id 7 comes first in the input, yet the assertions expect the personal request
        // to be sent first.
        List<Pair<BizCode, Long>> ids = List.of(new Pair<>(BizCode.QIYE, 7L), new Pair<>(BizCode.PERSONAL, 3L));
        // runBlocking bridges into the suspend function by passing its continuation along; its
        // result comes back as Object, hence the unchecked cast.
        return (Resource<List<InternalUrlResponse>>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> new CloudInternalUrlImpl().fetchInternalUrls(ids, c));
    }

    @Test
    public void linksOfBothSpacesAreFetchedPerSpaceAndMerged() throws Exception {
        // The mock server answers in arrival order, so the first body (id 3) goes to the personal
        // request and the second (id 7) to the corporate one.
        server.enqueue(new MockResponse().setBody(url(3, "mine.pdf")));
        server.enqueue(new MockResponse().setBody(url(7, "team.pdf")));
        Resource<List<InternalUrlResponse>> links = fetch();

        RecordedRequest personal = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/personal/getFileInternalUrls", personal.getRequestUrl().encodedPath());
        assertEquals(List.of("3"), personal.getRequestUrl().queryParameterValues("id"));
        RecordedRequest corporate = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/qiye/getFileInternalUrls", corporate.getRequestUrl().encodedPath());
        assertEquals(List.of("7"), corporate.getRequestUrl().queryParameterValues("id"));
        assertEquals(Status.SUCCESS, links.getStatus());
        // The merged list keeps the personal entry before the corporate one.
        assertEquals("mine.pdf", links.getData().get(0).getFileName());
        assertEquals("team.pdf", links.getData().get(1).getFileName());
    }

    @Test
    public void aFailureInEitherSpaceFailsTheWholeRequest() throws Exception {
        server.enqueue(new MockResponse().setBody(url(3, "mine.pdf")));
        // The second request, the corporate one, gets a refusal with code 10403.
        server.enqueue(new MockResponse().setBody("{\"code\":10403,\"success\":false,\"message\":\"no auth\",\"data\":null}"));
        Resource<List<InternalUrlResponse>> links = fetch();
        // Both requests are drained so the shared server's queue is empty for any later test.
        server.takeRequest(5, TimeUnit.SECONDS);
        server.takeRequest(5, TimeUnit.SECONDS);

        assertEquals(Status.ERROR, links.getStatus());
        assertEquals("no auth", links.getMessage());
        // The error carries the server's message, and its numeric code comes back as the string
        // "10403".
        assertEquals("10403", links.getCode());
    }
}
