package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.modeldata.CollectionPageResponse;
import com.netease.android.flamingo.clouddisk.modeldata.ShareResponse;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Disk: the starred files list, and my shares with taking a share back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDiskStarredAndMySharesTest {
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

    private static RecordedRequest next() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void starredFilesAreListed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"page\":1,\"pageSize\":50,\"totalCount\":1,"
                + "\"starRecords\":[{\"bizCode\":\"PERSONAL\",\"createTime\":\"\",\"creatorId\":1,\"extensionType\":\"pdf\",\"fileType\":\"file\","
                + "\"hasExternalShared\":false,\"identity\":\"i4\",\"recordTime\":\"\",\"resourceId\":4,\"resourceName\":\"plan.pdf\","
                + "\"resourceParentId\":3,\"resourceSize\":10,\"resourceType\":\"FILE\"}]}}"));
        CloudDocViewModel vm = new CloudDocViewModel();
        LiveData<CloudDocViewModel.LoadResult<CollectionPageResponse>> list =
                FlowLiveDataConversions.asLiveData(vm.getCollectionFlow()); // the starred tab collects the flow
        list.observeForever(v -> { });

        vm.fetchCollectionList();
        CloudDocViewModel.LoadResult<CollectionPageResponse> page = CloudDiskQuotaAndOpenTest.await(list);

        RecordedRequest req = next();
        assertEquals("/api/biz/star/list", req.getRequestUrl().encodedPath());
        assertEquals("1", req.getRequestUrl().queryParameter("page"));
        assertEquals("plan.pdf", page.getData().getData().getStarRecords().get(0).getResourceName());
    }

    @Test
    public void mySharesAreListedAndOneIsTakenBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"page\":1,\"pageSize\":50,\"totalCount\":1,"
                + "\"records\":[{\"recordId\":52,\"resourceId\":8,\"resourceName\":\"deck.pptx\"}]}}"));
        CloudDocViewModel vm = new CloudDocViewModel();
        vm.fetchShareList(1);
        CloudDocViewModel.LoadResult<?> page = CloudDiskQuotaAndOpenTest.await(vm.getShareLiveData());
        assertEquals("/api/biz/cooperate/share/getMyShared", next().getRequestUrl().encodedPath());
        assertEquals("deck.pptx", ((ShareResponse) page.getData().getData()).getRecords().get(0).getResourceName());

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":true}"));
        assertTrue(CloudDiskQuotaAndOpenTest.await(vm.deleteShare(52L)).isSuccess());
        RecordedRequest delete = next();
        assertEquals("/api/biz/cooperate/share/deleteShared", delete.getRequestUrl().encodedPath());
        assertEquals("52", delete.getRequestUrl().queryParameter("recordId"));
    }
}
