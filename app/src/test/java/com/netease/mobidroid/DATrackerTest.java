/*
 * Starts the analytics tracker under Robolectric with its client swapped for a lambda that
 * forwards each upload to a local MockWebServer. It then logs a user in, tracks one event and asks
 * for an upload. The recorded requests are gunzipped one by one until a body mentions the event.
 * That request's path and Content-Encoding header are checked, then its body must hold the user id
 * and the event's property.
 */
package com.netease.mobidroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;
import com.netease.android.core.util.mmkv.KVConfig;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.GzipSource;
import okio.Okio;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Analytics SDK: a logged-in user's event is stored and sent to the tracking server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DATrackerTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own server and
     * request queue; tearDown shuts it down after each one.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /** The SDK's own client setting, sending what the SDK hands it to the mock server instead of the named host. */
    private DAClient toMockServer() {
        // Only the path of the address the SDK chose is kept and put on the mock server's host and
        // port, so the path can still be asserted. Headers are copied one by one and the body is
        // posted unchanged as application/x-gzip.
        return (url, headers, body) -> {
            HttpUrl named = HttpUrl.get(url);
            Request.Builder request = new Request.Builder().url(server.url(named.encodedPath()));
            headers.forEach(request::header);
            try (Response r = new OkHttpClient().newCall(request.post(RequestBody.create(body, MediaType.get("application/x-gzip"))).build()).execute()) {
                // The status code and body text go back as a Pair; the try block closes the
                // response. An IOException gives null instead of a pair.
                return new Pair<>(r.code(), r.body().string());
            } catch (IOException e) {
                return null;
            }
        };
    }

    @Test
    public void aLoggedInUsersEventIsUploaded() throws Exception {
        // Every request gets status 200 and body "ok" whatever its path, so any other uploads the
        // SDK makes also succeed.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("ok");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", app); // the upload address comes from the host setting, kept in KV as the app's start sets it up
        DATracker tracker = DATracker.enableWithConfiguration(app, new DAConfiguration().setClient(toMockServer()));

        tracker.loginUser("u1@corp.example");
        tracker.trackEvent("mail_send", Collections.singletonMap("folder", "inbox"));
        tracker.upload();

        String events = null;
        RecordedRequest request;
        // takeRequest waits up to 20 seconds and gives null when nothing arrives, which ends the
        // loop. The loop also stops once a body with the event is found. Requests without it are
        // read and skipped.
        while (events == null && (request = server.takeRequest(20, TimeUnit.SECONDS)) != null) {
            // Bodies arrive gzip-compressed, so they are inflated before their text is searched.
            String body = Okio.buffer(new GzipSource(request.getBody())).readUtf8();
            if (body.contains("mail_send")) {
                assertEquals("/api/pub/event/tracking/a", request.getPath());
                assertEquals("gzip", request.getHeader("Content-Encoding"));
                events = body;
            }
        }
        // String.valueOf(events) as the message shows "null" or the whole body when the check
        // fails.
        assertTrue(String.valueOf(events), events != null && events.contains("\"userId\":\"u1@corp.example\"")
                && events.contains("\"folder\":\"inbox\""));
    }
}
