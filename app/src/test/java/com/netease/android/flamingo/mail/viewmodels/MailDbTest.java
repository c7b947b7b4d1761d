/*
 * Checks that mail operations write through to the local message database and that later reads are
 * served from it. setUp resets both the HTTP client and the database instance before each test,
 * and seed loads a two-mail page of folder 1 through listMessage so that later operations have
 * rows to change. Local reads go through listMessageFromDb under runBlocking, and the mock
 * server's request count shows whether a second read was answered from the database rather than
 * the network.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.MailRepository;
import com.netease.android.flamingo.mail.data.ConvMailOpRepository;
import com.netease.android.flamingo.mail.data.SingleMailOpRepository;
import com.netease.android.flamingo.mail.data.db.entity.Folder;
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment;
import androidx.lifecycle.LiveData;
import java.util.Arrays;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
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

/** Mail jobs that keep their rows in the mail database: list a folder, folder list, read a mail, local search, read/flag/move/delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailDbTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.application = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        // Drops the cached database instance, as the HTTP client is dropped above, so the next
        // access opens it again for this test.
        MessageDatabase.Companion.destroy();
        // The current user is set inline here instead of through a login helper; every test in
        // this class uses the hmail type.
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Two-mail page for folder 1: m1 is unread and carries one attachment a.txt, m2 is read and
     * has none. The tests expect m1 at index 0 and m2 after it, and expect the attachment to be
     * stored with m1's row.
     */
    private static final String PAGE = "{\"code\":\"S_OK\",\"var\":["
            + "{\"id\":\"m1\",\"fid\":1,\"flags\":{\"read\":false},\"subject\":\"Plan\",\"from\":\"ann@corp.example\","
            + "\"sentDate\":\"2024-05-02 10:00:00\",\"attachments\":[{\"id\":\"1\",\"contentLength\":4,\"contentType\":\"text/plain\","
            + "\"encoding\":\"7bit\",\"estimateSize\":4,\"filename\":\"a.txt\"}]},"
            + "{\"id\":\"m2\",\"fid\":1,\"flags\":{\"read\":true},\"subject\":\"Old\",\"sentDate\":\"2024-05-01 10:00:00\"}]}";

    @Test
    public void pageFromServerIsStoredAndListedFromTheDatabase() throws Exception {
        server.enqueue(new MockResponse().setBody(PAGE));
        PageListViewModel vm = new PageListViewModel(new MailRepository());
        vm.setFolderId(1);
        vm.refreshListData();
        // The list is published on a MutableLiveData that the view model fills itself, so the loop
        // polls it directly, with the same five-second budget as await.
        for (int i = 0; i < 200 && vm.getMutableLiveData().getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(2, vm.getMutableLiveData().getValue().getData().size());
        RecordedRequest req = server.takeRequest();
        assertEquals("mbox:listMessages", req.getRequestUrl().queryParameter("func"));

        // Reads folder 1 straight from the database with the same arguments seed uses; finding
        // both rows here shows the server page was stored, not only shown.
        Resource<List<MessageListModel>> local = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new MailRepository().listMessageFromDb(1, "", 0, 50, new HashMap<>(), cont));
        List<MessageListModel> rows = local.getData();
        assertEquals(2, rows.size());
        assertEquals("m1", rows.get(0).getId());
        assertEquals("Plan", rows.get(0).getSubject());
        assertEquals("a.txt", rows.get(0).getAttachments().get(0).getFilename());
        assertEquals("m2", rows.get(1).getId());
    }

    /**
     * Same bounded wait as in the other view-model tests: up to 200 looper drains with 25 ms
     * sleeps, null on timeout.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return data.getValue();
    }

    /**
     * Synchronous database read of one folder with the given filter map, passing the empty string,
     * 0 and 50 as seed does.
     */
    private static List<MessageListModel> local(int fid, HashMap<String, Object> filter) throws Exception {
        Resource<List<MessageListModel>> res = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new MailRepository().listMessageFromDb(fid, "", 0, 50, filter, cont));
        return res.getData();
    }

    /**
     * Stores PAGE through the network path and consumes its request, so later takeRequest calls
     * see only the operation under test and the request count starts at one.
     */
    private void seed() throws Exception {
        server.enqueue(new MockResponse().setBody(PAGE));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new MailRepository().listMessage(1, "", 0, 50, new HashMap<>(), cont));
        server.takeRequest();
    }

    /**
     * Generic success reply, queued once for each operation that must reach the server.
     */
    private static final String OK = "{\"code\":\"S_OK\",\"var\":true}";

    @Test
    public void folderListIsStoredAndServedLocally() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":1,\"name\":\"Inbox\",\"parent\":0,"
                + "\"flags\":{\"pop3\":false,\"system\":true},\"stats\":{\"messageCount\":2,\"unreadMessageCount\":1}},"
                + "{\"id\":9,\"name\":\"Projects\",\"parent\":1,\"flags\":{},\"stats\":{}}]}"));
        MailBoxViewModel vm = new MailBoxViewModel(new MailRepository());
        // The takeRequest below blocks until this load has actually reached the server.
        vm.loadFolders(true, -1);
        assertEquals("mbox:getAllFolders", server.takeRequest().getRequestUrl().queryParameter("func"));
        MailBoxViewModel later = new MailBoxViewModel(new MailRepository());
        // Waits at most 40 rounds, about one second, for the first view model to publish, before a
        // second view model reads the folders locally.
        for (int i = 0; i < 40 && vm.getFolders().getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // A separate view model asking only for local folders; the request count staying at one
        // below shows the folders came from the database.
        later.loadLocalFolder();
        // Both folders must come back, Inbox first with its unread count of 1 and then folder 9,
        // whose flags and stats were empty objects in the reply.
        List<Folder> folders = await(later.getFolders()).getData().getFolderList();
        assertEquals(2, folders.size());
        assertEquals("Inbox", folders.get(0).getName());
        assertEquals(1, folders.get(0).getStats().getUnreadMessageCount());
        assertEquals(9, folders.get(1).getId());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void readMailStoresTheBodyAndServesItAgainFromTheDatabase() throws Exception {
        seed();
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"id\":\"m1\",\"subject\":\"Plan\","
                + "\"from\":[\"ann@corp.example\"],\"to\":[\"u@corp.example\"],\"html\":{\"id\":\"1\",\"filename\":\"\","
                + "\"contentType\":\"text/html\",\"content\":\"<p>Hello team</p>\"}}}"));
        MessageDetailViewModel vm = new MessageDetailViewModel(new MailRepository());
        // The detail reply has no attachments, yet a.txt is expected, so the returned mail is
        // joined with the row that seed stored.
        Resource<MessageWithAttachment> first = await(vm.getMailDetail("m1", null, false));
        assertEquals("mbox:readMessage", server.takeRequest().getRequestUrl().queryParameter("func"));
        assertTrue(first.getData().getMessage().getContent().contains("Hello team"));
        assertEquals("a.txt", first.getData().getAttachments().get(0).getFilename());
        // No reply is queued for this second read, and a count of two requests (seed plus the
        // first read) shows it was answered from the database.
        Resource<MessageWithAttachment> again = await(vm.getMailDetail("m1", null, false));
        assertTrue(again.getData().getMessage().getContent().contains("Hello team"));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void emptyServerSearchFallsBackToTheLocalIndex() throws Exception {
        seed();
        // The server search returns an empty list; m1 is still expected, found among the rows seed
        // stored.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[]}"));
        MailSearchViewModel vm = new MailSearchViewModel(new MailRepository());
        // The receive filter is set before searching; the query "Plan" matches only m1's subject.
        vm.setReceiveFilter();
        vm.searchRefresh("Plan");
        for (int i = 0; i < 200 && vm.getMutableLiveData().getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("mbox:searchMessages", server.takeRequest().getRequestUrl().queryParameter("func"));
        List<MessageListModel> found = vm.getMutableLiveData().getValue().getData();
        assertEquals(1, found.size());
        assertEquals("m1", found.get(0).getId());
    }

    @Test
    public void readFlagMoveAndDeleteAreKeptInTheDatabase() throws Exception {
        seed();
        // Four replies for the four server calls below, consumed in order: read, red flag, move to
        // trash, delete forever.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody(OK));
        }
        MailInfoViewModel vm = new MailInfoViewModel(new SingleMailOpRepository(), new ConvMailOpRepository());
        assertTrue(await(vm.updateReadStateWithIds(Arrays.asList("m1"), true)).isSuccess());
        // After each call the database is read directly, showing that the change is written
        // locally and not only sent.
        assertTrue(local(1, new HashMap<>()).get(0).getFlags().getRead());
        assertTrue(await(vm.markMessageAsRedFlagWithIds(Arrays.asList("m1"), true)).isSuccess());
        HashMap<String, Object> red = new HashMap<>();
        // label0 = 1 is the filter under which the red-flagged m1 is listed.
        red.put("label0", 1);
        assertEquals("m1", local(1, red).get(0).getId());
        assertTrue(await(vm.moveToDeleteFoldWithIds(Arrays.asList("m2"))).isSuccess());
        // m2 shows up in folder 4 after the move, the same fid 4 that the move command sends in
        // MarkMailTest.
        assertEquals("m2", local(4, new HashMap<>()).get(0).getId());
        assertTrue(await(vm.deleteMessageForever(Arrays.asList("m2"))).isSuccess());
        // Deleting forever removes m2 from folder 4 and leaves m1 as the only row in folder 1.
        assertTrue(local(4, new HashMap<>()).isEmpty());
        assertEquals(1, local(1, new HashMap<>()).size());
    }

    @Test
    public void markingTheWholeFolderReadIsKeptInTheDatabase() throws Exception {
        seed();
        server.enqueue(new MockResponse().setBody(OK));
        MailInfoViewModel vm = new MailInfoViewModel(new SingleMailOpRepository(), new ConvMailOpRepository());
        // Marks folder 1 read with 0 as the second argument; m1 was unread in PAGE, so its read
        // flag now being true shows the folder-wide mark updated the stored rows.
        assertTrue(await(vm.markAllMessageRead(1, 0)).isSuccess());
        assertEquals("m1", local(1, new HashMap<>()).get(0).getId());
        assertTrue(local(1, new HashMap<>()).get(0).getFlags().getRead());
    }

    /** List a folder in conversation mode: the server's conversations are stored and listed back with their message count. */
    @Test
    public void conversationModeListsTheServersConversationsAndKeepsThem() throws Exception {
        // Switches listing to conversation mode; the setting is kept in the key-value store, so
        // the finally block switches it back even when an assertion fails.
        com.netease.android.flamingo.common.account.SettingHelper.INSTANCE.setMsgAggregatedShow();
        try {
            // One conversation, convId 77, with two thread messages m9 and m8; the database must
            // hold one row for it carrying a thread count of 2, not one row per message.
            server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":\"m9\",\"convId\":77,\"fid\":1,\"flags\":{},"
                    + "\"subject\":\"Trip\",\"from\":\"ann@corp.example\",\"sentDate\":\"2024-05-03 10:00:00\",\"threadMessageCount\":2,\"threadMessages\":["
                    + "{\"id\":\"m9\",\"fid\":1,\"flags\":{},\"subject\":\"Trip\",\"sentDate\":\"2024-05-03 10:00:00\"},"
                    + "{\"id\":\"m8\",\"fid\":1,\"flags\":{},\"subject\":\"Trip\",\"sentDate\":\"2024-05-02 10:00:00\"}]}]}"));
            Resource<List<MessageListModel>> page = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> new MailRepository().listMessage(1, "", 0, 20, new HashMap<>(), cont));
            assertEquals("Trip", page.getData().get(0).getSubject());
            RecordedRequest request = server.takeRequest();
            // In conversation mode the same listMessage call sends mbox:listConvs instead of
            // mbox:listMessages.
            assertEquals("mbox:listConvs", request.getRequestUrl().queryParameter("func"));
            List<MessageListModel> rows = local(1, new HashMap<>());
            assertEquals(1, rows.size());
            assertEquals(Long.valueOf(77L), rows.get(0).getConvId());
            assertEquals(2, rows.get(0).getThreadMessageCount());
        } finally {
            com.netease.android.flamingo.common.account.SettingHelper.INSTANCE.setMsSingleShow(); // the setting's store outlives the test
        }
    }
}
