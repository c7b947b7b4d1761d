/*
 * Enables the analytics SDK with a client that routes each upload to a local MockWebServer. It
 * tracks one event while an activity is resumed, then pauses and stops that activity without
 * calling upload. nextUploadWith reads gzip request bodies until one names the event, so the test
 * passes only if leaving the activity made the SDK send it.
 */
package com.netease.mobidroid;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;
import com.netease.android.core.util.mmkv.KVConfig;
import java.io.IOException;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Analytics SDK: the app's events are sent on their own, with no upload call, once an activity has been shown and left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DAAutoUploadTest {

    /**
     * A new server per test instance, shut down after each test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * Waits up to 20 s for each request, unzips its body and returns the first one containing
     * eventId. Requests without it are skipped, and null comes back once a wait times out.
     */
    private String nextUploadWith(String eventId) throws Exception {
        RecordedRequest request;
        while ((request = server.takeRequest(20, TimeUnit.SECONDS)) != null) {
            String body = Okio.buffer(new GzipSource(request.getBody())).readUtf8();
            if (body.contains(eventId)) return body;
        }
        return null;
    }

    @Test
    public void eventsAreSentWithoutAnUploadCall() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("ok");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", app); // the upload address comes from the host setting, kept in KV as the app's start sets it up
        // Only the path of the SDK's URL is kept, with host and scheme replaced by the mock
        // server's. The SDK's headers are copied and the body goes out as application/x-gzip. An
        // IOException yields null instead of a code and body pair.
        DATracker tracker = DATracker.enableWithConfiguration(app, new DAConfiguration().setClient((url, headers, body) -> {
            Request.Builder request = new Request.Builder().url(server.url(HttpUrl.get(url).encodedPath()));
            headers.forEach(request::header);
            try (Response r = new OkHttpClient().newCall(request.post(RequestBody.create(body, MediaType.get("application/x-gzip"))).build()).execute()) {
                return new Pair<>(r.code(), r.body().string());
            } catch (IOException e) {
                return null;
            }
        }));

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        tracker.trackEvent("mail_read");
        // Pausing and stopping must trigger the send, since upload is never called.
        screen.pause().stop();

        assertNotNull(nextUploadWith("mail_read"));
    }
}
