/*
 * Points the tracker's client at a MockWebServer whose status code the test can switch while
 * running, first 500 and then 200. One event is tracked and uploaded while the server fails; the
 * test waits for that request and checks the event is still in the SDK's SQLite events table.
 * After the switch to 200, the upload with a second event must also carry the first one, and the
 * table must empty.
 */
package com.netease.mobidroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;
import com.netease.android.core.util.mmkv.KVConfig;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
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

/** Analytics SDK: events of a failed upload are kept, sent again with the next upload and deleted once it succeeds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DAUploadRetryTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * Requests whose gunzipped body lacks the given text are consumed and dropped, so a later call
     * only sees later requests. The result is null after 20 seconds with no request.
     */
    private String nextUploadWith(String eventId) throws Exception {
        RecordedRequest request;
        while ((request = server.takeRequest(20, TimeUnit.SECONDS)) != null) {
            String body = Okio.buffer(new GzipSource(request.getBody())).readUtf8();
            if (body.contains(eventId)) return body;
        }
        return null;
    }

    /**
     * Reads the row count up to 20 times, 100 ms apart, and stops early only at 0. Starting at -1
     * forces at least one read. Example: a count that stays 1 takes all 20 reads, about 2 seconds,
     * and 1 is returned. A 0 found on the first read returns after a single sleep.
     */
    private static long storedEvents(Application app) throws InterruptedException {
        long count = -1;
        for (int i = 0; i < 20 && count != 0; i++, Thread.sleep(100)) {
            // The database file is opened read-only by path rather than through the SDK. Both
            // database and cursor are closed on every try.
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mobidroid.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
                 Cursor c = db.rawQuery("SELECT count(*) FROM events", null)) {
                c.moveToFirst();
                count = c.getLong(0);
            }
        }
        return count;
    }

    @Test
    public void failedEventsGoWithTheNextUpload() throws Exception {
        // An AtomicInteger because the dispatcher runs on the server's threads while the test
        // thread changes the status.
        AtomicInteger status = new AtomicInteger(500);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(status.get()).setBody("x");
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", app); // the upload address comes from the host setting, kept in KV as the app's start sets it up
        // Same forwarding as in the other tracker test: the path is kept, headers are copied and
        // the gzip body is posted. An I/O failure gives null.
        DATracker tracker = DATracker.enableWithConfiguration(app, new DAConfiguration().setClient((url, headers, body) -> {
            Request.Builder request = new Request.Builder().url(server.url(HttpUrl.get(url).encodedPath()));
            headers.forEach(request::header);
            try (Response r = new OkHttpClient().newCall(request.post(RequestBody.create(body, MediaType.get("application/x-gzip"))).build()).execute()) {
                return new Pair<>(r.code(), r.body().string());
            } catch (IOException e) {
                return null;
            }
        }));

        tracker.trackEvent("first_event");
        tracker.upload();
        assertNotNull(nextUploadWith("first_event"));
        // The first upload got 500, so its event must still be stored. A count that stays at 1 is
        // returned after the full polling time.
        assertEquals(1, storedEvents(app));

        status.set(200);
        tracker.trackEvent("second_event");
        tracker.upload();
        String retried = nextUploadWith("second_event");
        // The retried event must ride along in the body of the upload that carries the new event.
        assertTrue(String.valueOf(retried), retried != null && retried.contains("first_event"));
        // Polling allows up to about 2 seconds for the rows to go after the successful response.
        assertEquals(0, storedEvents(app));
    }
}
