/*
 * Opens a task card through its view model against a mock server and checks the urge and mark
 * actions. All tests share one static server that the first setUp starts, so the host property is
 * set once. Because its recorded-request queue survives between tests, each test takes every
 * request it caused. openCard queues a detail reply, binds task 5 and waits for the card; each
 * action then expects an OK reply followed by a second detail load that refreshes the card.
 * Waiting is done by idling the main looper until a condition holds or about 5 s pass.
 */
package com.netease.android.flamingo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.event.TodoUpdateEvent;
import com.netease.android.flamingo.todo.videomodel.ActionResult;
import java.util.ArrayList;
import java.util.List;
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

/** Task: open a mail task's card, then urge it or mark it done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskCardTest {
    /**
     * Created and started only once for the class, on the first setUp, and never replaced.
     */
    private static MockWebServer server;
    /**
     * The card's task: id 5, status 2, group type 1. These values drive the mark=3 and taskType=1
     * sent by the mark action.
     */
    private static final String DETAIL = "{\"code\":0,\"success\":true,\"data\":[{\"todoId\":5,\"title\":\"reply to client\",\"status\":2,\"groupType\":1}]}";
    private static final String OK = "{\"code\":0,\"success\":true,\"data\":true}";

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        // Started only once, so the host property keeps pointing at the first server for every
        // test in the class.
        if (server == null) {
            server = new MockWebServer();
            server.start();
            System.setProperty("sirius.server.host", server.url("/").toString());
        }
    }

    /**
     * Up to 500 rounds of idling and a 10 ms sleep, about 5 s. It returns without error on timeout
     * and leaves the following asserts to report it.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        idleUntil(() -> data.getValue() != null);
        return data.getValue();
    }

    private TaskCardViewModel openCard() throws Exception {
        server.enqueue(new MockResponse().setBody(DETAIL));
        TaskCardViewModel vm = new TaskCardViewModel();
        vm.bindTaskId(5L);
        // Waits for either a detail or a failure so a failed load doesn't hang; the title assert
        // below then tells the two apart.
        idleUntil(() -> vm.getTodoDetail().getValue() != null || vm.getFailure().getValue() != null);
        RecordedRequest detail = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/taskEmail/detail", detail.getRequestUrl().encodedPath());
        assertEquals("5", detail.getRequestUrl().queryParameter("todoIdList"));
        assertEquals("reply to client", vm.getTodoDetail().getValue().getTitle());
        return vm;
    }

    @Test
    public void urgingSendsTheTaskIdAndReloadsTheCard() throws Exception {
        TaskCardViewModel vm = openCard();
        // The OK answers the urge call and the DETAIL answers the card reload that follows a
        // success.
        server.enqueue(new MockResponse().setBody(OK));
        server.enqueue(new MockResponse().setBody(DETAIL));
        ActionResult result = await(vm.onUrgeClick());

        RecordedRequest urge = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/taskEmail/urge", urge.getRequestUrl().encodedPath());
        // The urge call is form-encoded with only the task id in its body.
        assertEquals("todoId=5", urge.getBody().readUtf8());
        assertTrue(result.getSuccess());
        assertEquals("/api/biz/taskEmail/detail", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
    }

    @Test
    public void markingATaskInStatusTwoSendsMarkThree() throws Exception {
        TaskCardViewModel vm = openCard();
        server.enqueue(new MockResponse().setBody(OK));
        server.enqueue(new MockResponse().setBody(DETAIL));
        // With the card at status 2 and group type 1, the mark request carries mark=3 and
        // taskType=1, checked below.
        ActionResult result = await(vm.onMarkClick());

        RecordedRequest mark = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/taskEmail/operate", mark.getRequestUrl().encodedPath());
        assertEquals("todoId=5&mark=3&taskType=1", mark.getBody().readUtf8());
        assertTrue(result.getSuccess());
        // Takes the reload request so it doesn't stay in the shared server's queue for the next
        // test.
        server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void reopeningADoneTaskTellsTheListItIsNotDone() throws Exception {
        TaskCardViewModel vm = openCard();
        List<TodoUpdateEvent> events = new ArrayList<>();
        // Listens on the bus key for to-do updates before marking, so the event posted after the
        // mark is captured.
        LiveEventBus.get("TODO_ITEM_UPDATE", TodoUpdateEvent.class).observeForever(events::add);
        server.enqueue(new MockResponse().setBody(OK));
        server.enqueue(new MockResponse().setBody(DETAIL));
        await(vm.onMarkClick());
        idleUntil(() -> !events.isEmpty());

        // Marking a status-2 card posts TYPE_MARK_DOING for the task list.
        assertEquals(TodoUpdateEvent.TYPE_MARK_DOING, events.get(0).getType());
        // Both the mark request and the reload are taken from the shared server's queue.
        server.takeRequest(5, TimeUnit.SECONDS);
        server.takeRequest(5, TimeUnit.SECONDS);
    }
}
