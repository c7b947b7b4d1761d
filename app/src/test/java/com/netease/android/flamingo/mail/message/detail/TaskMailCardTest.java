/*
 * Runs the mail detail screen against a local mock server and checks two things: a mail whose info
 * carries a task id, and whose html body holds a task element, gets a task card view; and that
 * card then asks the server for its task. setUp wires the app context and key-value store,
 * installs a dispatcher that answers by the request's func parameter, points the host property at
 * the server and injects a logged-in user by reflection. The test resets the router, opens the
 * activity and polls the main looper until the card and its detail request appear. The shared
 * funcs list records every request, so a failure prints what was asked.
 */
package com.netease.android.flamingo.mail.message.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.netease.android.flamingo.common.export.todo.TaskCard;
import com.netease.android.flamingo.router.RouteTables;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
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

/** Read a task mail: the detail screen shows the task card of the task the mail's body names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskMailCardTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Written from MockWebServer's own threads and read by the test thread, hence a copy-on-write
     * list.
     */
    private final List<String> funcs = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String func = request.getRequestUrl().queryParameter("func");
                funcs.add(request.getRequestUrl().encodedPath() + "?" + (func != null ? func : request.getRequestUrl().encodedQuery()));
                // Mail info: one unread mail m1 in folder 1 with taskId 42.
                if ("mbox:getMessageInfos".equals(func)) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":\"m1\",\"fid\":1,\"taskId\":42,\"flags\":{\"read\":false},"
                            + "\"subject\":\"Quarterly plan\",\"from\":\"ann@corp.example\",\"sentDate\":\"2024-05-02 10:00:00\"}]}");
                }
                // Full message: the html content ends with a div carrying data-task-id 42, the
                // same id as the info reply.
                if ("mbox:readMessage".equals(func)) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"id\":\"m1\",\"subject\":\"Quarterly plan\","
                            + "\"from\":[\"ann@corp.example\"],\"to\":[\"me@corp.example\"],\"sentDate\":\"2024-05-02 10:00:00\","
                            + "\"html\":{\"id\":\"1\",\"filename\":\"\",\"contentType\":\"text/html\",\"content\":\"<p>Hello team</p><div class=\\\"divNeteaseSiriusTask\\\" data-task-id=\\\"42\\\"></div>\"}}}");
                }
                // Every other func gets an empty success body, so unrelated calls made while the
                // screen starts still receive well-formed JSON.
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        // Set only after start, because server.url needs the bound port.
        System.setProperty("sirius.server.host", server.url("/").toString());
        // The mail client and message database singletons are destroyed after the host is set, so
        // whatever they held from an earlier test is dropped first.
        MailHttpClient.INSTANCE.destroy();
        MessageDatabase.Companion.destroy();
        // currentUser is static (set with a null receiver), so the screen sees a logged-in hmail
        // account with no login flow.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aTaskMailShowsItsTaskCard() throws Exception {
        // ARouter.init skips its work once hasInit is true, so the flag is cleared to make it
        // initialise again for this test's application.
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        RouteTables.INSTANCE.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("mailId", "m1");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        View card = null;
        // Up to 200 rounds 25 ms apart (about 5 s), draining the main looper each round so results
        // posted back to it are applied.
        for (int i = 0; i < 200 && card == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            card = activity.findViewById(com.netease.android.flamingo.R.id.task_card);
        }
        assertTrue(funcs.toString(), card instanceof TaskCard);
        // The card must be a direct child of the page status content view, not placed elsewhere in
        // the tree.
        assertEquals(com.netease.android.flamingo.R.id.page_status_content, ((View) card.getParent()).getId());
        // A second poll for the card's own request. The trailing "&" keeps the match to id 42, so
        // an id such as 420 would not pass.
        for (int i = 0; i < 200 && !funcs.toString().contains("/api/biz/taskEmail/detail?todoIdList=42&"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(funcs.toString(), funcs.toString().contains("/api/biz/taskEmail/detail?todoIdList=42&"));
    }
}
