/*
 * Fetches the in-progress task mails through TaskMailViewModel against a MockWebServer. The server
 * answers the task list path with one task that points at one mail id, and every other path with
 * that mail's info. Loading the list therefore takes two requests, made in order: the task list,
 * then a lookup of the listed mail ids. The result has to join the two replies into one mail entry
 * that carries its task, along with a map from mail id to task id. setUp also resets the HTTP
 * client and the message database so nothing from a previous test is reused.
 */
package com.netease.android.flamingo.mail.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.task.model.TaskListObserveModel;
import com.netease.android.flamingo.mail.task.vm.TaskMailViewModel;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Follow task mails: the in-progress task list is fetched and each task's mail is shown with its task. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InProgressTaskTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The task list reply has one task, id 5, titled as the test expects, whose only
                // mail is m1.
                if (request.getPath().contains("taskEmail/list")) {
                    return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"size\":1,\"hasNextPage\":0,"
                            + "\"todoList\":[{\"todoId\":5,\"title\":\"Reply to client\",\"groupType\":1,\"executorList\":[],"
                            + "\"mailInfos\":[{\"mid\":\"m1\"}]}]}}");
                }
                // Every other path, including the message info lookup, gets the info for m1 with
                // its subject.
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":\"m1\",\"fid\":1,\"flags\":{\"read\":false},"
                        + "\"subject\":\"Quote\",\"from\":\"ann@corp.example\",\"sentDate\":\"2024-05-02 10:00:00\"}]}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me',email:'me@corp.example',mailType:'hmail'}", User.class));
        MailHttpClient.INSTANCE.destroy();
        // Resets the message database along with the HTTP client before the test reads mails.
        MessageDatabase.Companion.destroy();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Same wait as the other tests: an observer activates the LiveData, and the main looper is
     * drained for up to about 5 s; null means it timed out.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void inProgressTasksAreShownWithTheirMails() throws Exception {
        // An argument of -1 requests the first page; the call returns a LiveData of the combined
        // result.
        Resource<TaskListObserveModel> result = await(new TaskMailViewModel().getInProgressTaskMailList(-1));
        // The resource's message is used as the failure text, so a failed load shows why it
        // failed.
        assertTrue(String.valueOf(result.getMessage()), result.isSuccess());
        RecordedRequest list = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/taskEmail/list", list.getRequestUrl().encodedPath());
        // Asks for tasks with status 1 and a page size of 20.
        assertEquals("1", list.getRequestUrl().queryParameter("status"));
        assertEquals("20", list.getRequestUrl().queryParameter("size"));
        // The mail info lookup comes second and names mail m1 in its body, so it depends on the
        // task list reply.
        RecordedRequest infos = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("mbox:getMessageInfos", infos.getRequestUrl().queryParameter("func"));
        assertTrue(infos.getBody().readUtf8().contains("m1"));

        TaskListObserveModel model = result.getData();
        assertEquals(1, model.getMailDetailList().size());
        // The subject comes from the mail info reply, and the title on the next line comes from
        // the task list reply: one entry joins both.
        assertEquals("Quote", model.getMailDetailList().get(0).getSubject());
        assertEquals("Reply to client", model.getMailDetailList().get(0).getTaskInfo().getTitle());
        assertEquals(Long.valueOf(5), model.getMidToTaskIdMap().get("m1"));
    }
}
