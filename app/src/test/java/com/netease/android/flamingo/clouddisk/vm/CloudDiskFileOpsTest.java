/*
 * Checks cloud-disk file operations against a MockWebServer inside Robolectric: creating a folder,
 * moving, starring, renaming and deleting items, and listing and removing shared-with-me records.
 * Each test enqueues replies in the order its calls will send requests, runs the call, then uses
 * next to take the matching recorded request and check its path, query or body. Calls that return
 * LiveData go through await; suspend ones go through runBlocking. The listing test turns a fetched
 * page into list items with toShowItem, so rename and delete act on items built as the list would
 * build them.
 */
package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile;
import com.netease.android.flamingo.clouddisk.modeldata.NetDir;
import com.netease.android.flamingo.clouddisk.modeldata.ShareResponse;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil;
import com.netease.android.flamingo.clouddisk.modeldata.DirFileResponse;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItemKt;
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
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

/** Disk: new folder, rename, delete, move, star, and the shared-with-me list with removing an entry from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDiskFileOpsTest {
    /**
     * Static and started once; replies are served in enqueue order across all tests.
     */
    private static MockWebServer server;
    /**
     * Bare success reply, used where only the success flag is checked.
     */
    private static final String OK = "{\"code\":0,\"success\":true,\"data\":true}";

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

    /**
     * Activates the LiveData with an empty observer, then idles the main looper every 10 ms for up
     * to 500 rounds until a value appears; returns null on timeout.
     */
    static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return data.getValue();
    }

    /**
     * Takes the next recorded request in arrival order, waiting up to 5 seconds, so each call must
     * come after the step that sends its request.
     */
    private RecordedRequest next() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void newPersonalFolderPostsItsNameAndParent() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"id\":12,\"name\":\"Plans\",\"parentId\":3}}"));
        @SuppressWarnings("unchecked")
        Resource<NetDir> made = (Resource<NetDir>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> PersonalClodFile.INSTANCE.createDir("Plans", 3L, c));

        RecordedRequest request = next();
        assertEquals("/api/biz/personal/dir/mkDir", request.getRequestUrl().encodedPath());
        assertEquals("dirName=Plans&parentDirId=3", request.getBody().readUtf8());
        assertEquals(12L, made.getData().getId());
    }

    @Test
    public void moveAndStarNameTheResourceAndTarget() throws Exception {
        CloudDocViewModel vm = new CloudDocViewModel();
        server.enqueue(new MockResponse().setBody(OK));
        // Moving names the target folder 4 as tarDirId in the query, alongside the resource id and
        // type.
        assertTrue(await(vm.moveDirAndFile(9L, "FILE", 4L)).isSuccess());
        RecordedRequest move = next();
        assertEquals("/api/biz/dir/move", move.getRequestUrl().encodedPath());
        assertEquals("9", move.getRequestUrl().queryParameter("resourceId"));
        assertEquals("FILE", move.getRequestUrl().queryParameter("resourceType"));
        assertEquals("4", move.getRequestUrl().queryParameter("tarDirId"));

        server.enqueue(new MockResponse().setBody(OK));
        assertTrue(await(vm.addStar(9L, "FILE")).isSuccess());
        RecordedRequest star = next();
        assertEquals("/api/biz/star/add", star.getRequestUrl().encodedPath());
        assertEquals("9", star.getRequestUrl().queryParameter("resourceId"));
    }

    @Test
    public void sharedWithMeListsAndRemovesFromThatList() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"page\":1,\"pageSize\":50,\"totalCount\":1,"
                + "\"records\":[{\"recordId\":31,\"resourceId\":9,\"resourceName\":\"budget.xlsx\"}]}}"));
        CloudDocViewModel vm = new CloudDocViewModel();
        // Fetches the shared-with-me list; its request path is checked right after.
        vm.fetchShareList(0);
        CloudDocViewModel.LoadResult<?> page = await(vm.getShareLiveData());
        assertEquals("/api/biz/cooperate/share/getShareWithMe", next().getRequestUrl().encodedPath());
        assertEquals("budget.xlsx", ((ShareResponse) page.getData().getData()).getRecords().get(0).getResourceName());

        server.enqueue(new MockResponse().setBody(OK));
        // Removal names record id 31 from the listing, not the resource id 9.
        assertTrue(await(vm.deleteShare(31L)).isSuccess());
        RecordedRequest delete = next();
        assertEquals("/api/biz/cooperate/share/deleteShareWithMe", delete.getRequestUrl().encodedPath());
        assertEquals("31", delete.getRequestUrl().queryParameter("recordId"));
    }

    @Test
    public void listedItemsAreRenamedAndDeletedAsFileOrFolder() throws Exception {
        // Folder 7 and file 9, both inside folder 3.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"dirList\":[{\"id\":7,\"name\":\"Docs\",\"parentId\":3,\"path\":\"/3/7\"}],"
                + "\"dirTotalCount\":1,\"fileList\":[{\"id\":9,\"name\":\"a.pdf\",\"parentId\":3,\"size\":12,"
                + "\"fileType\":\"pdf\",\"extensionType\":\"pdf\",\"description\":\"\",\"identity\":\"i9\",\"md5\":\"m\",\"modifyUserName\":\"Ann\","
                + "\"nosKey\":\"k\",\"parentName\":\"root\",\"path\":\"/3/9\"}],\"fileTotalCount\":1,\"page\":1,\"pageSize\":50}}"));
        CloudDocViewModel vm = new CloudDocViewModel();
        vm.fetchPersonalFilesPaging(3L);
        DirFileResponse listing = (DirFileResponse) await(vm.getPersonalLiveData()).getData().getData();
        // Takes the listing request so later next calls line up with the rename and delete
        // requests.
        next();
        // items.get(0) is folder Docs and items.get(1) is file a.pdf, as the calls below use them.
        List<ListShowItem> items = ListShowItemKt.toShowItem(listing, BizCode.PERSONAL, false);

        server.enqueue(new MockResponse().setBody(OK));
        // Renaming a file sends its parent folder 3 as dirId and its own id 9 as fileId.
        assertTrue(await(vm.rename(items.get(1), "b.pdf")).isSuccess());
        RecordedRequest rename = next();
        assertEquals("/api/biz/personal/file/renameFile", rename.getRequestUrl().encodedPath());
        assertEquals("3", rename.getRequestUrl().queryParameter("dirId"));
        assertEquals("9", rename.getRequestUrl().queryParameter("fileId"));
        assertEquals("b.pdf", rename.getRequestUrl().queryParameter("fileName"));

        // Delete replies carry a failInfo list, empty here.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"failInfo\":[]}}"));
        // BizCode.PERSONAL selects the personal delete path; a folder item goes into dirIds and
        // leaves fileIds empty.
        assertTrue(await(CloudFileUtil.INSTANCE.deleteItem(BizCode.PERSONAL, items.get(0))).isSuccess());
        RecordedRequest deleteDir = next();
        assertEquals("/api/biz/personal/dir/delDirsOrFiles", deleteDir.getRequestUrl().encodedPath());
        JSONObject body = new JSONObject(deleteDir.getBody().readUtf8());
        assertEquals("[7]", body.getJSONArray("dirIds").toString());
        assertEquals("[]", body.getJSONArray("fileIds").toString());

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"failInfo\":[]}}"));
        // The same file deleted under BizCode.QIYE switches to the corporate path and lands in
        // fileIds; only the request is checked, not the result.
        await(CloudFileUtil.INSTANCE.deleteItem(BizCode.QIYE, items.get(1)));
        RecordedRequest deleteFile = next();
        assertEquals("/api/biz/dir/delDirsOrFiles", deleteFile.getRequestUrl().encodedPath());
        assertEquals("[9]", new JSONObject(deleteFile.getBody().readUtf8()).getJSONArray("fileIds").toString());
    }
}
