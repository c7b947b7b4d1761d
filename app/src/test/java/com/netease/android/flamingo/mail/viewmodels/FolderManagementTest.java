/*
 * Checks folder create, rename, reorder and delete through the mailbox view model against a mock
 * mail server. Each request's path, func parameter and exact JSON body are compared, as is how a
 * refusal comes back. The current user's mailType picks the API: hmail accounts go to /js6/s with
 * a func parameter, and one test switches to a coremail account, which uses a separate create
 * path. A last test builds the folder management screen from a folder tree prepared through
 * FolderManager. It checks the screen's measured title bar, button texts and row height.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.MailRepository;
import com.netease.android.flamingo.mail.data.db.entity.Folder;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.message.detail.Category;
import com.netease.android.flamingo.mail.message.folder.FolderManagementActivity;
import com.netease.android.flamingo.mail.util.FolderManager;
import java.util.Arrays;
import java.lang.reflect.Field;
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

/** Folder management: create, rename and delete a mail folder through the mailbox view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FolderManagementTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.application = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        // Every test starts as an hmail user; a test may call login again to switch.
        login("hmail");
    }

    /**
     * Replaces the static currentUser by reflection; Gson reads the relaxed JSON, and only
     * mailType varies between calls.
     */
    private static void login(String mailType) throws Exception {
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',mailType:'" + mailType + "'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls for a value: up to 200 rounds of idling the main looper, then sleeping 25 ms (about 5
     * s); null on timeout.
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
     * A success reply with an empty var, enough for calls whose result carries no data.
     */
    private static final String OK = "{\"code\":\"S_OK\",\"var\":{}}";

    /**
     * Returns the func query parameter naming the server call, or null when the request has none.
     */
    private static String query(RecordedRequest req) {
        return req.getRequestUrl().queryParameter("func");
    }

    @Test
    public void createFolderPostsNameUnderItsParent() throws Exception {
        server.enqueue(new MockResponse().setBody(OK));
        Resource<Object> res = await(new MailBoxViewModel(new MailRepository()).createFolder(1, "Projects"));
        RecordedRequest req = server.takeRequest();
        assertEquals("/js6/s", req.getRequestUrl().encodedPath());
        assertEquals("mbox:createUserFolders", query(req));
        // Creation is sent as a one-item batch holding parent id 1 and the name.
        assertEquals("{\"items\":[{\"parent\":1,\"name\":\"Projects\"}]}", req.getBody().readUtf8());
        assertTrue(res.isSuccess());
    }

    @Test
    public void renameAndReorderGoThroughUpdateFolders() throws Exception {
        // Both replies are queued up front, and the two calls are awaited one after the other, so
        // the requests arrive rename first, then sort.
        server.enqueue(new MockResponse().setBody(OK));
        server.enqueue(new MockResponse().setBody(OK));
        MailBoxViewModel vm = new MailBoxViewModel(new MailRepository());
        assertTrue(await(vm.updateFolderInfo(7, 1, "Renamed")).isSuccess());
        Folder a = new Gson().fromJson("{id:12,name:'a'}", Folder.class);
        Folder b = new Gson().fromJson("{id:9,name:'b'}", Folder.class);
        // Folders a (id 12) and b (id 9), in that order.
        assertTrue(await(vm.updateSortFolders(1, Arrays.asList(new Category(1, a, null), new Category(1, b, null)))).isSuccess());
        RecordedRequest rename = server.takeRequest();
        assertEquals("mbox:updateFolders", query(rename));
        // Renaming sends id, parent and new name in one item.
        assertEquals("{\"items\":[{\"id\":7,\"parent\":1,\"name\":\"Renamed\"}]}", rename.getBody().readUtf8());
        RecordedRequest sort = server.takeRequest();
        assertEquals("mbox:updateFolders", query(sort));
        // Reordering sends one item for the folder id given as first argument (1), with the listed
        // folders' ids joined in list order: 12 then 9 gives "12,9".
        assertEquals("{\"items\":[{\"id\":1,\"sorts\":\"12,9\"}]}", sort.getBody().readUtf8());
    }

    @Test
    public void deleteFolderPostsItsIdAndAServerRefusalComesBackAsError() throws Exception {
        // A refusal: a failure code plus err_msg.
        server.enqueue(new MockResponse().setBody("{\"code\":\"FA_FOLDER_NOT_EMPTY\",\"err_msg\":\"not empty\"}"));
        Resource<Object> res = await(new MailBoxViewModel(new MailRepository()).deleteFolder(7));
        RecordedRequest req = server.takeRequest();
        assertEquals("mbox:deleteFolders", query(req));
        assertEquals("{\"ids\":[7]}", req.getBody().readUtf8());
        assertFalse(res.isSuccess());
        assertEquals("FA_FOLDER_NOT_EMPTY", res.getCode());
        // The server's code and err_msg come back as the Resource's code and message.
        assertEquals("not empty", res.getMessage());
    }

    @Test
    public void coreMailAccountCreatesFolderThroughTheProxyApi() throws Exception {
        // Replaces the hmail user from setUp before the view model is made.
        login("coremail");
        server.enqueue(new MockResponse().setBody(OK));
        Resource<Object> res = await(new MailBoxViewModel(new MailRepository()).createFolder(3, "Archive"));
        RecordedRequest req = server.takeRequest();
        assertEquals("/mail/api/cmail/folders/create", req.getRequestUrl().encodedPath());
        // The body matches the hmail one; only the path differs, and no func parameter is checked.
        assertEquals("{\"items\":[{\"parent\":3,\"name\":\"Archive\"}]}", req.getBody().readUtf8());
        assertTrue(res.isSuccess());
    }

    @Test
    public void managerShowsAFullTitleBarWithSortAndCreateAndFullRows() {
        Folder clients = new Gson().fromJson("{id:101,name:'Clients',parent:0}", Folder.class);
        // Built before the activity is created, so the screen has one folder row, Clients, whose
        // height is read below.
        FolderManager.INSTANCE.buildCategory(Arrays.asList(clients));
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // views to a window so they are measured and laid out.
        FolderManagementActivity screen = Robolectric.buildActivity(FolderManagementActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // 48 dp in pixels at the screen's density, rounded; at density 2.0 it is 96.
        int dp48 = Math.round(48 * screen.getResources().getDisplayMetrics().density);
        View statusBar = screen.findViewById(R.id.statusBar);
        // The title bar spans the status bar plus 48 dp, and the navigation row starts right below
        // the status bar.
        assertEquals(dp48 + statusBar.getHeight(), screen.findViewById(R.id.titleBar).getHeight());
        assertEquals(statusBar.getHeight(), screen.findViewById(R.id.navigation).getTop());
        assertEquals("Sort", ((TextView) screen.findViewById(R.id.tv_right_start)).getText().toString());
        assertEquals("New", ((TextView) screen.findViewById(R.id.tv_right_end)).getText().toString());
        RecyclerView rows = screen.findViewById(R.id.rv);
        // The first folder row is 56 dp tall, e.g. 112 px at density 2.0.
        assertEquals(Math.round(56 * screen.getResources().getDisplayMetrics().density), rows.getChildAt(0).getHeight());
    }
}
