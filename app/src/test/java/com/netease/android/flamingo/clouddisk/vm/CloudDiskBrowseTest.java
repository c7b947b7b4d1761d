/*
 * Covers listing folders in the personal, corporate and shared-with-me spaces, plus an error from
 * the root-info call, against a MockWebServer inside Robolectric. Most tests enqueue one JSON
 * page, call a CloudDocViewModel fetch method and read the LoadResult it posts to the matching
 * LiveData, checking the load state that tells whether more pages remain. The shared-folder test
 * instead hosts a real CloudDocListFragment in an activity and fires its load-more listener,
 * checking that the second request asks for page 2. The server is static and reused across tests,
 * so each request a test causes must be taken by that test.
 */
package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.http.Status;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.R;
import com.netease.android.flamingo.clouddisk.modeldata.LoadState;
import com.netease.android.flamingo.clouddisk.modeldata.NetDir;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocListFragment;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItemKt;
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import java.lang.reflect.Field;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Disk: browse the personal space (root info, then the paged listing of a folder). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDiskBrowseTest {
    /**
     * Started once for the class; responses are handed out in enqueue order, one per request.
     */
    private static MockWebServer server;

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        // Only the first test starts the server and sets the host property; later tests reuse
        // both.
        if (server == null) {
            server = new MockWebServer();
            server.start();
            System.setProperty("sirius.server.host", server.url("/").toString());
        }
    }

    /**
     * Makes the LiveData active with an empty forever-observer, then idles the main looper every
     * 10 ms for up to 500 rounds, about 5 seconds, until a value appears; returns null on timeout.
     */
    static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return data.getValue();
    }

    @Test
    public void personalFolderListingShowsDirsAndFiles() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"dirList\":[{\"id\":7,\"name\":\"Docs\",\"parentId\":1}],"
                + "\"dirTotalCount\":1,\"fileList\":[{\"id\":9,\"name\":\"a.pdf\",\"parentId\":1,\"size\":12}],\"fileTotalCount\":1,\"page\":1,\"pageSize\":50}}"));
        CloudDocViewModel vm = new CloudDocViewModel();
        // Folder 1 goes out as dirId, with page 1 and page size 50 chosen by the view model
        // itself.
        vm.fetchPersonalFilesPaging(1L);
        CloudDocViewModel.LoadResult<?> result = await(vm.getPersonalLiveData());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/personal/dir/getDirAndFileList", request.getRequestUrl().encodedPath());
        assertEquals("1", request.getRequestUrl().queryParameter("dirId"));
        assertEquals("1", request.getRequestUrl().queryParameter("page"));
        assertEquals("50", request.getRequestUrl().queryParameter("pageSize"));
        assertNotNull(result);
        // RefreshBottom because 1 folder plus 1 file is far below the page size of 50, so the
        // first page is also the last.
        assertEquals(LoadState.RefreshBottom, result.getLoadState());
        // The LoadResult wraps a Resource whose data is the parsed page.
        com.netease.android.flamingo.clouddisk.modeldata.DirFileResponse page =
                (com.netease.android.flamingo.clouddisk.modeldata.DirFileResponse) result.getData().getData();
        assertEquals("Docs", page.getDirList().get(0).getName());
        assertEquals("a.pdf", page.getFileList().get(0).getName());
    }

    @Test
    public void aFolderOfMoreThanOnePageIsNotAtTheBottom() throws Exception {
        // Only the counts matter here: 20 folders plus 40 files make 60 items, more than one page
        // of 50, even though both lists are empty.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"dirList\":[],\"dirTotalCount\":20,"
                + "\"fileList\":[],\"fileTotalCount\":40,\"page\":1,\"pageSize\":50}}"));
        CloudDocViewModel vm = new CloudDocViewModel();
        // Corporate listings use /api/biz/dir rather than the personal path.
        vm.fetchCorporateFilesPaging(3L);
        CloudDocViewModel.LoadResult<?> result = await(vm.getCorporateLiveData());

        assertEquals("/api/biz/dir/getDirAndFileList", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertEquals(LoadState.RefreshSuccess, result.getLoadState());
        // arrivedBottom stays false, in line with the RefreshSuccess state.
        assertFalse(vm.getArrivedBottom());
    }

    /** A folder shared with me, of two pages: scrolling to its end asks the share listing for page 2. */
    @Test
    public void moreOfASharedFolderComesFromTheShareListing() throws Exception {
        // Page template: the single file's id and name and the page number are filled in; 60 files
        // at 50 per page make two pages.
        String page = "{\"code\":0,\"success\":true,\"data\":{\"dirList\":[],\"dirTotalCount\":0,"
                + "\"fileList\":[{\"id\":%d,\"name\":\"%s\",\"fileType\":\"pdf\",\"parentId\":5,\"size\":12}],\"fileTotalCount\":60,\"page\":%d,\"pageSize\":50}}";
        server.enqueue(new MockResponse().setBody(String.format(page, 9, "a.pdf", 1)));
        server.enqueue(new MockResponse().setBody(String.format(page, 10, "b.pdf", 2)));
        // Shared folder 5, the parentId of every file in both pages.
        NetDir dir = new Gson().fromJson("{\"id\":5,\"name\":\"Team\",\"parentId\":1}", NetDir.class);
        CloudDocListFragment list = CloudDocListFragment.Companion.newInstance(BizCode.PERSONAL_SHARE, 0, 5L,
                ListShowItemKt.toListShowItem(dir, BizCode.PERSONAL_SHARE, true, false, false, false), false);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, which starts the first listing request taken
        // just below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        // Idles about half a second so the first page's reply is delivered to the fragment before
        // load-more is fired.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        SmartRefreshLayout layout = list.requireView().findViewById(R.id.smartRefreshLayout);
        // The listener field is private to SmartRefreshLayout, so it is opened by reflection and
        // called directly.
        Field loadMore = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener"); // what a scroll to the end calls
        loadMore.setAccessible(true);
        ((OnLoadMoreListener) loadMore.get(layout)).onLoadMore(layout);
        RecordedRequest more = null;
        // Polls the server 10 ms at a time for up to 500 rounds, idling the main looper between
        // polls so any main-thread work the listener queued can run.
        for (int i = 0; i < 500 && more == null; i++) {
            ShadowLooper.idleMainLooper();
            more = server.takeRequest(10, TimeUnit.MILLISECONDS);
        }
        assertEquals("/api/biz/cooperate/share/getDirAndFileList", first.getRequestUrl().encodedPath());
        // The null check makes a missing second request fail as a mismatch against the expected
        // path.
        assertEquals("/api/biz/cooperate/share/getDirAndFileList", more == null ? null : more.getRequestUrl().encodedPath());
        assertEquals("2", more.getRequestUrl().queryParameter("page"));
    }

    @Test
    public void aRefusedListingCarriesTheServersCodeAndMessage() throws Exception {
        // A refusal: code 10403, success false and no data.
        server.enqueue(new MockResponse().setBody("{\"code\":10403,\"success\":false,\"message\":\"no auth\",\"data\":null}"));
        CloudDocViewModel vm = new CloudDocViewModel();
        Resource<?> root = await(vm.fetchPersonalRootInfo());

        assertEquals("/api/biz/personal/dir/getRootDirInfo", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertEquals(Status.ERROR, root.getStatus());
        // The numeric code reaches the Resource as the string 10403, and the server's message is
        // kept unchanged.
        assertEquals("10403", root.getCode());
        assertEquals("no auth", root.getMessage());
    }
}
