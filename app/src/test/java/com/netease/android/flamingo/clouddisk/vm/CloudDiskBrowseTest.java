package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.http.Status;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.modeldata.LoadState;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Disk: browse the personal space (root info, then the paged listing of a folder). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDiskBrowseTest {
    private static MockWebServer server;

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
        vm.fetchPersonalFilesPaging(1L);
        CloudDocViewModel.LoadResult<?> result = await(vm.getPersonalLiveData());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/personal/dir/getDirAndFileList", request.getRequestUrl().encodedPath());
        assertEquals("1", request.getRequestUrl().queryParameter("dirId"));
        assertEquals("1", request.getRequestUrl().queryParameter("page"));
        assertEquals("50", request.getRequestUrl().queryParameter("pageSize"));
        assertNotNull(result);
        assertEquals(LoadState.RefreshBottom, result.getLoadState());
        com.netease.android.flamingo.clouddisk.modeldata.DirFileResponse page =
                (com.netease.android.flamingo.clouddisk.modeldata.DirFileResponse) result.getData().getData();
        assertEquals("Docs", page.getDirList().get(0).getName());
        assertEquals("a.pdf", page.getFileList().get(0).getName());
    }

    @Test
    public void aFolderOfMoreThanOnePageIsNotAtTheBottom() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"dirList\":[],\"dirTotalCount\":20,"
                + "\"fileList\":[],\"fileTotalCount\":40,\"page\":1,\"pageSize\":50}}"));
        CloudDocViewModel vm = new CloudDocViewModel();
        vm.fetchCorporateFilesPaging(3L);
        CloudDocViewModel.LoadResult<?> result = await(vm.getCorporateLiveData());

        assertEquals("/api/biz/dir/getDirAndFileList", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertEquals(LoadState.RefreshSuccess, result.getLoadState());
        assertFalse(vm.getArrivedBottom());
    }

    @Test
    public void aRefusedListingCarriesTheServersCodeAndMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":10403,\"success\":false,\"message\":\"no auth\",\"data\":null}"));
        CloudDocViewModel vm = new CloudDocViewModel();
        Resource<?> root = await(vm.fetchPersonalRootInfo());

        assertEquals("/api/biz/personal/dir/getRootDirInfo", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertEquals(Status.ERROR, root.getStatus());
        assertEquals("10403", root.getCode());
        assertEquals("no auth", root.getMessage());
    }
}
