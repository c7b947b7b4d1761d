/*
 * Exercises TaskDetailViewModel against a MockWebServer with queued responses. Each test enqueues
 * a reply before the call that consumes it, then takes the recorded request to check its path and
 * form body. The server is static and started once, so its queues are shared across tests. Every
 * request a test triggers is therefore taken off again, so the next takeRequest sees its own
 * request. open() loads to-do 7 and is the starting point for the edit, delete and alert tests;
 * await() observes a LiveData and runs the main looper until it holds a value.
 */
package com.netease.android.flamingo.todo.videomodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.todo.repository.TodoDetailRepository;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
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

/** Todo: open a to-do, edit it, set its alert and delete it; create one from a title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TodoDetailTest {
    private static MockWebServer server;
    /**
     * Success reply with null data, for calls whose result only needs the success flag.
     */
    private static final String OK = "{\"code\":0,\"success\":true,\"data\":null}";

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

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Attaches an observer that is never removed, so the LiveData is active, then waits for a
     * non-null value. On timeout it returns null.
     */
    static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        idleUntil(() -> data.getValue() != null);
        return data.getValue();
    }

    private TaskDetailViewModel open() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"todoId\":7,\"title\":\"book rooms\",\"status\":1,\"groupType\":2}}"));
        // The id is stored under "task_id" as a Long.
        TaskDetailViewModel vm = new TaskDetailViewModel(new SavedStateHandle(Map.of("task_id", 7L)));
        vm.fetchTodoDetail();
        TodoDetailModel detail = await(vm.getTodoDetail());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/task/detail", request.getRequestUrl().encodedPath());
        assertEquals("7", request.getRequestUrl().queryParameter("todoId"));
        assertEquals("book rooms", detail.getTitle());
        return vm;
    }

    @Test
    public void aMailTaskWithoutAMailOfTheReadersSideOpensWithItsOwnSourceContent() throws Exception {
        // A mail task with sourceType 0, sourceContent "quote" and one mail info whose sourceType
        // is 1.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"todoId\":8,\"title\":\"reply\",\"status\":0,"
                + "\"groupType\":2,\"taskType\":1,\"userType\":2,\"sourceType\":0,\"sourceContent\":\"quote\",\"mailInfos\":[{\"mid\":\"m1\",\"sourceType\":1}]}}"));
        TaskDetailViewModel vm = new TaskDetailViewModel(new SavedStateHandle(Map.of("task_id", 8L)));
        vm.fetchTodoDetail();
        TodoDetailModel detail = await(vm.getTodoDetail());
        // Taken only to clear the recorded request from the shared server.
        server.takeRequest(5, TimeUnit.SECONDS);

        assertNotNull(detail);
        assertEquals("quote", detail.getSourceContent());
    }

    @Test
    public void editingPostsTheChangedFieldsForThatTodo() throws Exception {
        TaskDetailViewModel vm = open();
        server.enqueue(new MockResponse().setBody(OK));
        TodoActionResult result = await(vm.updateTodo(Map.of("title", "book two rooms")));

        assertEquals("todo_id=7&interfaceVersion=2&title=book%20two%20rooms", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertTrue(result.getSuccess());
    }

    @Test
    public void aChangedTitleIsWhatTheEditSends() throws Exception {
        TaskDetailViewModel vm = open();
        vm.onTitleChange("book two rooms");
        // onTitleChange alone fills the pending update map, with only the title key.
        assertEquals(Map.of("title", "book two rooms"), vm.getUpdateParamMap());
    }

    @Test
    public void deletingPostsTheTodoIdAndReportsARefusal() throws Exception {
        TaskDetailViewModel vm = open();
        server.enqueue(new MockResponse().setBody("{\"code\":403,\"success\":false,\"message\":\"not yours\",\"data\":null}"));
        TodoActionResult result = await(vm.deleteTodo());

        RecordedRequest delete = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/todo/delete", delete.getRequestUrl().encodedPath());
        assertEquals("todo_id=7", delete.getBody().readUtf8());
        assertFalse(result.getSuccess());
        assertEquals("not yours", result.getErrorTip());
        // The server's numeric code 403 is reported as the string "403", alongside its message.
        assertEquals("403", result.getCode());
    }

    @Test
    public void creatingFromATitlePostsItAndKeepsTheNewId() throws Exception {
        // No id is given, only a title with two trailing spaces, and the detail is awaited without
        // any response queued.
        TaskDetailViewModel vm = new TaskDetailViewModel(new SavedStateHandle(Map.of("task_title", "call bank  ")));
        await(vm.getTodoDetail());
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"todo_id\":88,\"title\":\"call bank\"}}"));
        TodoActionResult result = await(vm.createTodo());

        RecordedRequest create = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/todo/create", create.getRequestUrl().encodedPath());
        // The trailing spaces are dropped: "call bank  " is sent as title=call%20bank, followed by
        // another field.
        assertTrue(create.getBody().readUtf8().contains("title=call%20bank&"));
        assertTrue(result.getSuccess());
        assertEquals(88L, result.getTodoId());
    }

    @Test
    public void movingAnAllDayDeadlineResendsItsAlertTime() throws Exception {
        long deadline = 1700000000L;
        // The alert time comes from the repository helper rather than being written out, so the
        // test holds for whatever offset rule the helper applies.
        Long alertAt = TodoDetailRepository.Companion.getAlertTimeSecondsOffsetAllDay(deadline, 1);
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"todoId\":7,\"title\":\"book rooms\",\"status\":1,\"groupType\":2,\"type\":2,\"deadline\":" + deadline + ",\"alertAt\":" + alertAt + "}}"));
        TaskDetailViewModel vm = new TaskDetailViewModel(new SavedStateHandle(Map.of("task_id", 7L)));
        vm.fetchTodoDetail();
        await(vm.getTodoDetail());
        server.takeRequest(5, TimeUnit.SECONDS);

        // The new time is passed in milliseconds: the old deadline plus 86400 seconds, times 1000.
        vm.onTimeSelected((deadline + 86400L) * 1000L, true, 5, 1, true);
        // The expected alert_at is recomputed with the same helper for the moved deadline, so the
        // alert must move along with it.
        assertEquals(TodoDetailRepository.Companion.getAlertTimeSecondsOffsetAllDay(deadline + 86400L, 1), vm.getUpdateParamMap().get("alert_at"));
    }

    @Test
    public void turningTheOverdueAlertOffPostsItForThatTodo() throws Exception {
        TaskDetailViewModel vm = open();
        server.enqueue(new MockResponse().setBody(OK));
        TodoActionResult result = await(vm.alertSetting(false));

        RecordedRequest alert = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/todo/alert/setting", alert.getRequestUrl().encodedPath());
        // Turning the alert off sends alert=false together with the id.
        assertEquals("todo_id=7&alert=false", alert.getBody().readUtf8());
        assertTrue(result.getSuccess());
    }
}
