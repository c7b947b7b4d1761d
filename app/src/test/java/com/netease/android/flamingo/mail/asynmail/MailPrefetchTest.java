/*
 * Runs MailAsyncManager's background sync against a MockWebServer that logs every request as "func
 * body", in arrival order. Only the listMessages page starting at 0 returns mail: two messages in
 * folders 1 and 3. readMessage returns one full message with HTML content, and everything else
 * gets an empty list. The test starts a sync, waits until the last-sync time is set, and checks
 * the list pages requested. It reads the stored messages back by folder through MailRepository,
 * then submits a body download and polls the database until the content is stored. setUp resets
 * the HTTP client and database singletons and injects the current user.
 */
package com.netease.android.flamingo.mail.asynmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.SettingHelper;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.MailRepository;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Background prefetch of recent mail: the mail list pages and the mails' bodies are fetched into the mail database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailPrefetchTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Thread-safe, because the dispatcher appends on server threads while the test reads.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String func = request.getRequestUrl().queryParameter("func");
                String body = request.getBody().readUtf8();
                calls.add(func + " " + body);
                // Only the first page, start 0, gets messages. The next page, start 100, falls
                // through to the empty list.
                if ("mbox:listMessages".equals(func) && body.contains("\"start\":0,")) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":["
                            + "{\"id\":\"a1\",\"fid\":1,\"flags\":{},\"subject\":\"Budget\",\"from\":\"ann@corp.example\","
                            + "\"sentDate\":\"2024-05-02 10:00:00\"},"
                            + "{\"id\":\"a2\",\"fid\":3,\"flags\":{},\"subject\":\"Sent note\",\"sentDate\":\"2024-05-01 10:00:00\"}]}");
                }
                // The reply's html part holds the content the test later finds stored for message
                // a1.
                if ("mbox:readMessage".equals(func)) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"id\":\"a1\",\"subject\":\"Budget\","
                            + "\"from\":[\"ann@corp.example\"],\"to\":[\"me@corp.example\"],\"sentDate\":\"2024-05-02 10:00:00\","
                            + "\"html\":{\"id\":\"1\",\"filename\":\"\",\"contentType\":\"text/html\",\"content\":\"<p>Numbers inside</p>\"}}}");
                }
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[]}");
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
     * Calls the repository's suspending database read from Java through runBlocking and returns
     * the Resource's data. fid selects the folder that messages were stored under.
     */
    private static List<MessageListModel> local(int fid) throws Exception {
        Resource<List<MessageListModel>> res = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new MailRepository().listMessageFromDb(fid, "", 0, 50, new HashMap<>(), cont));
        return res.getData();
    }

    /**
     * The query runs on a separate thread because Room rejects database access on the main thread
     * unless it is explicitly allowed.
     */
    private static String storedContent(String id) throws Exception {
        return Executors.newSingleThreadExecutor().submit(
                () -> MessageDatabase.Companion.get().messageDao().getMessageById(id).getContent()).get();
    }

    @Test
    public void syncStoresAllFoldersPageByPageUntilAnEmptyPageAndThenFetchesBodies() throws Exception {
        MailAsyncManager.INSTANCE.async("test");
        // Polls up to 5 seconds. A non-zero last-sync time marks the end of the sync.
        for (int i = 0; i < 200 && SettingHelper.INSTANCE.fetchLastSyncTime() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(SettingHelper.INSTANCE.fetchLastSyncTime() > 0);
        // Exactly two calls: the page at start 0 and the empty page at start 100. Both are for
        // folder 0.
        assertEquals(calls.toString(), 2, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("mbox:listMessages {\"fids\":[0],\"start\":0,\"limit\":100,"));
        assertTrue(calls.get(1), calls.get(1).startsWith("mbox:listMessages {\"fids\":[0],\"start\":100,\"limit\":100,"));
        // Each message is stored under its own fid, so a1 is found in folder 1 and a2 in folder 3.
        assertEquals("Budget", local(1).get(0).getSubject());
        assertEquals("Sent note", local(3).get(0).getSubject());

        MailAsyncManager.INSTANCE.submitLoadDetailTask(Arrays.asList("a1"));
        String content = null;
        // The detail task runs asynchronously, so the stored content is polled until it is
        // non-empty, for up to 5 seconds.
        for (int i = 0; i < 200 && (content == null || content.isEmpty()); i++) {
            Thread.sleep(25);
            content = storedContent("a1");
        }
        // The third logged call must be the readMessage request that the detail task sent.
        assertTrue(calls.toString(), calls.get(2).startsWith("mbox:readMessage"));
        assertTrue(String.valueOf(content), content.contains("Numbers inside"));
    }
}
