/*
 * Calls the to-do and task service implementations that other modules use, checking each
 * form-encoded request and the callback outcome. A static mock server is started on the first
 * setUp and shared by all tests, with the host property set once. The callback writes
 * "success|tip|code" into a one-slot field that awaitOutcome polls while idling the main looper.
 * The deadline test needs no server and compares the description with the app's string resources.
 */
package com.netease.android.flamingo.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.export.todo.Callback;
import com.netease.android.flamingo.common.export.todo.Task;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Provider: the to-do and task services other modules call (mark a mail's to-do, describe a deadline). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TodoProviderTest {
    private static MockWebServer server;
    /**
     * Stays null until the callback runs, which is what awaitOutcome waits on.
     */
    private final String[] outcome = new String[1];
    /**
     * Joins the three callback values with "|"; for example success true, an empty tip and code 0
     * give "true||0".
     */
    private final Callback callback = (success, tip, code) -> outcome[0] = success + "|" + tip + "|" + code;

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        if (server == null) {
            server = new MockWebServer();
            server.start();
            System.setProperty("sirius.server.host", server.url("/").toString());
        }
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about 5 s, and returns null if the callback never
     * ran.
     */
    private String awaitOutcome() throws InterruptedException {
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return outcome[0];
    }

    @Test
    public void markingAMailsTodoFindsItByTheMailId() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":null}"));
        new TodoServiceImpl().markMailTodoStatus("mid-1", 1, callback);

        assertEquals("true||0", awaitOutcome());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/taskEmail/operate", request.getRequestUrl().encodedPath());
        assertEquals("todoId=0&mark=1&taskType=1&sourceId=mid-1&sourceType=1", request.getBody().readUtf8());
    }

    @Test
    public void aRefusedMarkReachesTheCallerWithTheServersReason() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":404,\"success\":false,\"message\":\"gone\",\"data\":null}"));
        // Arguments are task id 5, mark 1 and task type 2. The server's 404 and message "gone"
        // reach the callback as false, "gone" and 404.
        new TaskServiceImpl().markTaskStatus(5L, 1, 2, callback);

        assertEquals("false|gone|404", awaitOutcome());
        assertEquals("todoId=5&mark=1&taskType=2", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
    }

    @Test
    public void aTaskWithoutDeadlineTypeIsDescribedAsHavingNoDeadline() {
        // Type 0 means no deadline here, so the description is the no-deadline text even though an
        // alert time of 5 and a deadline are set.
        Task task = new Task("t", 0, true, null, 5, 1_700_000_000_000L, new ArrayList<>(), new ArrayList<>());
        String text = new TodoServiceImpl().getDeadlineDescription(task);
        assertEquals(AppContext.INSTANCE.getString(R.string.task__this_task_has_no_deadline), text);
        assertFalse(text.contains("|"));
        // With type 1 the description ends with " | " followed by the overdue alert string.
        Task timed = new Task("t", 1, true, null, 0, 1_700_000_000_000L, new ArrayList<>(), new ArrayList<>());
        assertTrue(new TodoServiceImpl().getDeadlineDescription(timed)
                .endsWith(" | " + AppContext.INSTANCE.getString(R.string.todo__alert_time_if_overdue)));
    }
}
