/*
 * Checks that a task status change made from the task screen makes an open mail list fetch its
 * first page from the server again. A MockWebServer records the body of every list request and
 * answers each with one mail. The test opens the list and waits until the first load has settled.
 * It then counts the list requests, calls the task view model's refresh, and expects exactly one
 * more request, starting at offset 0.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.todo.videomodel.TaskDetailViewModel;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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

/** Task mail status: marking a task mail's status in the task screen reloads the mail list (KEY_OPERATE_TASK_MAIL_STATUS). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskMailStatusRefreshTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Written by the server's dispatch thread and read by the test thread, which is why a
     * thread-safe list is used.
     */
    private final List<String> listBodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("mbox:listMessages".equals(request.getRequestUrl().queryParameter("func"))) {
                    // The body can be read only once, so it is copied here for the asserts.
                    listBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":\"m1\",\"fid\":1,\"flags\":{},\"subject\":\"Review\"}]}");
                }
                // Gives a read-message call an empty mail with no sender, recipients or subject.
                if ("mbox:readMessage".equals(request.getRequestUrl().queryParameter("func"))) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"from\":[],\"to\":[],\"subject\":\"\"}}");
                }
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        MessageDatabase.Companion.destroy();
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 200 rounds of 25 ms, about 5 seconds, and returns quietly on timeout, leaving
     * the asserts to report the shortfall.
     */
    private void waitForLists(int n) throws InterruptedException {
        for (int i = 0; i < 200 && listBodies.size() < n; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    @Test
    public void markingATaskMailReloadsTheMailList() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageListFragment fragment = MessageListFragment.Companion.newInstance(0, 1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitForLists(1);
        // The extra pause and idle let any late follow-up loads from opening finish, so they are
        // not mistaken for the reload.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // Baseline count: the reload must add exactly one request on top of it.
        int before = listBodies.size();
        assertTrue(before > 0);

        // Built with an empty SavedStateHandle. The test expects the list to be told to reload
        // through the task mail status event (KEY_OPERATE_TASK_MAIL_STATUS).
        new TaskDetailViewModel(new SavedStateHandle()).doRefreshTasks();
        waitForLists(before + 1);
        assertEquals("the list asks the server again", before + 1, listBodies.size());
        // The new request must ask for folder id 1 from start offset 0, that is, the first page
        // again rather than the next one.
        assertTrue(listBodies.get(before), listBodies.get(before).contains("\"fids\":[1],\"start\":0,"));
    }
}
