package com.netease.android.flamingo.todo.videomodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.base.ui.PageStatus;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.todo.data.TodoItemWrapper;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.Dispatcher;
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

/** Task: the task list by tab (tabs with counts, then the overdue and current tasks of the selected tab). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskListTest {
    private static MockWebServer server;
    private static final List<String> paths = new ArrayList<>();
    /**
     * Volatile because the test thread writes it and the server's dispatcher thread reads it on
     * each list request.
     */
    private static volatile String listBody;

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        // Created and started on the first setUp only; the host property then points every later
        // test at the same server.
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override public MockResponse dispatch(RecordedRequest r) {
                    // Recorded under the list's own lock. Everything from "&_system=" onward is
                    // cut off, so assertions compare only the leading query parameters.
                    synchronized (paths) { paths.add(r.getPath().replaceAll("&_system=.*", "")); }
                    if (r.getPath().startsWith("/api/biz/task/tab")) {
                        return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":[{\"status\":1,\"name\":\"Doing\",\"count\":2},"
                                + "{\"status\":4,\"name\":\"Done\",\"count\":0}]}");
                    }
                    // List requests with groupType 1 get the title "late report" and any other
                    // groupType gets "weekly plan", which shows which group each listed task came
                    // from.
                    String group = r.getRequestUrl().queryParameter("groupType");
                    return new MockResponse().setBody(listBody.replace("TITLE", "1".equals(group) ? "late report" : "weekly plan"));
                }
            });
            server.start();
            System.setProperty("sirius.server.host", server.url("/").toString());
        }
        synchronized (paths) { paths.clear(); }
        listBody = "{\"code\":0,\"success\":true,\"data\":{\"size\":1,\"hasNextPage\":0,\"todoList\":[{\"todoId\":5,\"title\":\"TITLE\",\"groupType\":1}]}}";
    }

    /**
     * Runs queued main-looper work and sleeps 10 ms, up to 500 times, until the condition holds.
     * On timeout it simply returns, and the following assertion fails.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void tabsThenTheSelectedTabsTasksAreListed() throws Exception {
        TodoViewModel vm = new TodoViewModel();
        vm.freshFilterData(true);
        idleUntil(() -> !vm.getUiFilterData().getValue().isEmpty());
        List<FilterDataWrapper> tabs = vm.getUiFilterData().getValue();
        assertEquals("Doing", tabs.get(0).getFilter().getName());
        assertTrue(tabs.get(0).getSelected());
        // Loading the tabs also flags that the list needs refreshing; the test then calls
        // freshTodoList itself.
        assertTrue(vm.getNeedFreshTodoList().getValue());

        vm.freshTodoList(true, true);
        idleUntil(() -> vm.getStatusData().getValue() == PageStatus.Idle.INSTANCE);
        List<String> titles = new ArrayList<>();
        for (TodoListItem item : vm.getUiData().getValue()) {
            if (item instanceof TodoItemWrapper) titles.add(((TodoItemWrapper) item).getTodoItem().getTitle());
        }
        // The groupType 1 task must come before the groupType 2 task.
        assertEquals(List.of("late report", "weekly plan"), titles);
        synchronized (paths) {
            // The tab request must come first, while the two list requests are checked only for
            // presence, not order. status=1 matches the status of the selected "Doing" tab, and
            // page=1 with size=10 is the first page.
            assertEquals("/api/biz/task/tab?type=0", paths.get(0));
            assertTrue(paths.contains("/api/biz/task/list?status=1&page=1&groupType=1&size=10"));
            assertTrue(paths.contains("/api/biz/task/list?status=1&page=1&groupType=2&size=10"));
        }
    }

    @Test
    public void aFailedListShowsTheServersMessage() throws Exception {
        TodoViewModel vm = new TodoViewModel();
        vm.freshFilterData(true);
        idleUntil(() -> !vm.getUiFilterData().getValue().isEmpty());
        // Swapped after the tabs have loaded, so only the list requests that follow receive the
        // failure body.
        listBody = "{\"code\":500,\"success\":false,\"message\":\"busy\",\"data\":null}";
        vm.freshTodoList(true, true);
        idleUntil(() -> vm.getStatusData().getValue() instanceof PageStatus.Error);

        assertEquals("busy", ((PageStatus.Error) vm.getStatusData().getValue()).getTip());
    }
}
