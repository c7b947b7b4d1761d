/*
 * Drives FeedBackActivity through a full submit with the log box ticked, against a MockWebServer
 * whose dispatcher answers by path. The upload-token endpoint returns the requested fileName as
 * the object name, with token NT. Requests under /logs/ are the object upload, and feedback
 * requests get the default success reply. Setup swaps an in-memory Room database into
 * AccountDatabase's INSTANCE field, saves one active user and loads it into AccountManager, so the
 * upload path and the feedback body carry that account. The test checks the token header, the
 * object path prefix, and that the feedback body carries the description, the account and the
 * object name.
 */
package com.netease.android.flamingo.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;
import androidx.room.Room;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.log.LinkTracker;
import com.netease.android.flamingo.common.ui.views.EditTextLayout;
import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Feedback with log upload (settings): the app log zipped and uploaded to NOS, then the description sent with it. account.db is the app's Room database in memory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * These are blocking queues because the dispatcher adds to them on server threads while the
     * test thread reads them.
     */
    private final BlockingQueue<RecordedRequest> feedbacks = new LinkedBlockingQueue<>();
    private final BlockingQueue<RecordedRequest> uploads = new LinkedBlockingQueue<>();
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // The dispatcher is set before start, and it replaces the default queue of canned
        // responses, so every path gets an answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // A feedback request is only recorded here and falls through to the default
                // success reply at the end.
                if (path.equals("/api/admin/feedback")) feedbacks.add(request);
                if (path.equals("/api/admin/upload/token")) {
                    // The object name is echoed back, so the later upload path and feedback body
                    // can be matched against the name the app chose.
                    return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"bucketName\":\"logs\","
                            + "\"objectName\":\"" + request.getRequestUrl().queryParameter("fileName") + "\",\"token\":\"NT\"}}");
                }
                if (path.contains("/logs/")) { // the NOS upload (bucket/object)
                    uploads.add(request);
                    // The reply reports an offset equal to the bytes the server received.
                    return new MockResponse().setBody("{\"requestID\":\"r1\",\"offset\":" + request.getBodySize() + "}");
                }
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}");
            }
        });
        // The server is started after the dispatcher is set, and before the host property reads
        // its URL.
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        // The database lives in memory, so nothing persists between tests, and it is closed in
        // tearDown.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // The app's singleton field is replaced, so app code that reads AccountDatabase uses this
        // in-memory database.
        instance.set(null, db);
        // The user is built with the app's own Gson, so the saved fields are read as the app reads
        // them.
        User saved = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"fay@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"fay@corp.example\",\"active\":true,\"sessionId\":\"SF\",\"mailType\":\"hmail\"}", User.class);
        // insert is a suspending DAO call, so it runs from Java through runBlocking, which passes
        // the continuation.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(saved, cont));
        // The saved user is loaded into AccountManager before the screen is built, because the
        // upload path and body use that account.
        AccountManager.INSTANCE.loadAllUserBlocking();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        db.close();
    }

    @Test
    public void theLogIsUploadedAndTheDescriptionSentWithIt() throws Exception {
        // A line is written so that there is app log content to zip and upload.
        LinkTracker.INSTANCE.track("test", "a line of the app log");
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditTextLayout) screen.findViewById(R.id.descContent)).getEditText().setText("The inbox does not refresh");
        // The submit view is a private field, so it is reached by reflection.
        Field submit = FeedBackActivity.class.getDeclaredField("submitView");
        submit.setAccessible(true);
        ((TextView) submit.get(screen)).performClick(); // the log box is ticked by default

        RecordedRequest sent = null;
        // Polls the feedback queue for up to about 5 s while running main-thread tasks.
        // uploads.poll() below does not wait, so the test relies on the upload arriving before the
        // feedback.
        for (int i = 0; i < 250 && (sent = feedbacks.poll(20, TimeUnit.MILLISECONDS)) == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        RecordedRequest upload = uploads.poll();
        assertEquals("NT", upload.getHeader("x-nos-token"));
        // The object name is the part of the path after /logs/, decoded because the recorded path
        // is in encoded form.
        String objectName = java.net.URLDecoder.decode(upload.getRequestUrl().encodedPath().split("/logs/")[1], "UTF-8");
        assertTrue(objectName, objectName.startsWith("clieng-log/sirius/android/fay@corp.example/"));
        JsonObject body = JsonParser.parseString(sent.getBody().readUtf8()).getAsJsonObject();
        assertTrue(body.toString(), body.toString().contains("The inbox does not refresh"));
        assertTrue(body.toString(), body.toString().contains("fay@corp.example"));
        assertTrue(body.toString(), body.toString().contains(objectName));
        // The screen may finish only after the feedback reply, so up to 500 passes of 20 ms of
        // looper time are allowed.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
    }
}
