/*
 * Enables the analytics SDK with a client routed to a local MockWebServer and tracks one event
 * whose attribute value holds an apostrophe. After calling upload, it finds that event's line in
 * the gzip bodies received. The line must contain no backslash-escaped apostrophe and must parse
 * as a JSONObject whose attributes.subject is the original text.
 */
package com.netease.mobidroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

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
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Analytics SDK: an event value holding an apostrophe is uploaded as a valid JSON record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DAEventJsonTest {

    /**
     * A fresh server per test instance, shut down after each test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void anApostropheInAnEventValueIsSentAsValidJson() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("ok");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", app);
        // Keeps only the path of the SDK's URL and sends it to the mock server with the SDK's
        // headers and a gzip body. An IOException gives null instead of a code and body pair.
        DATracker tracker = DATracker.enableWithConfiguration(app, new DAConfiguration().setClient((url, headers, body) -> {
            Request.Builder request = new Request.Builder().url(server.url(HttpUrl.get(url).encodedPath()));
            headers.forEach(request::header);
            try (Response r = new OkHttpClient().newCall(request.post(RequestBody.create(body, MediaType.get("application/x-gzip"))).build()).execute()) {
                return new Pair<>(r.code(), r.body().string());
            } catch (IOException e) {
                return null;
            }
        }));

        tracker.trackEvent("mail_open", Collections.singletonMap("subject", "Bob's notes"));
        // Upload is called explicitly so the tracked event is sent now.
        tracker.upload();

        String record = null;
        RecordedRequest request;
        // Reads requests, waiting up to 20 s for each, until a line mentioning mail_open is found.
        // Each gzip body is split into newline-separated records, and a timeout ends the loop with
        // record still null.
        while (record == null && (request = server.takeRequest(20, TimeUnit.SECONDS)) != null) {
            for (String line : Okio.buffer(new GzipSource(request.getBody())).readUtf8().split("\n")) {
                if (line.contains("mail_open")) record = line;
            }
        }
        assertNotNull(record);
        assertFalse(record, record.contains("\\'")); // JSON has no \' escape
        // Parsing the line and reading attributes.subject must give back the apostrophe unchanged.
        assertEquals("Bob's notes", new JSONObject(record).getJSONObject("attributes").getString("subject"));
    }
}
