/*
 * Robolectric tests for CloudDocViewModel's starred list, un-starring, and removal of a record
 * from the recent list, using one static MockWebServer with replies queued per test. The starred
 * list arrives through a Flow, not LiveData. The first test therefore starts a coroutine that
 * takes the flow's first value before triggering the fetch, then pumps the main looper until that
 * coroutine completes. It maps the returned record to a ListShowItem and un-stars it by that
 * item's id. The single-shot calls return LiveData, which await reads after pumping the looper.
 */
package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.modeldata.CollectionPageResponse;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItemKt;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.concurrent.TimeUnit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;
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

/** Disk: the starred list with un-starring, and removing a record from the recent list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDiskStarredTest {
    private static MockWebServer server;
    /**
     * A generic success whose data is true, reused for the un-star and delete replies.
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
     * Adds a no-op observer to activate the LiveData, then pumps the main looper for up to about 5
     * s until a value appears; returns null if none does.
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
    public void starredFilesAreListedAndOneIsUnstarred() throws Exception {
        // A single starred record with resource id 9 and name plan.pdf; the other fields are there
        // so the record can be fully parsed.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"page\":1,\"pageSize\":50,\"totalCount\":1,\"starRecords\":["
                + "{\"bizCode\":\"PERSONAL\",\"createTime\":\"2024-01-02 10:00:00\",\"creatorId\":1,\"creatorName\":\"Ann\",\"extensionType\":\"pdf\",\"fileType\":\"pdf\","
                + "\"hasExternalShared\":false,\"identity\":\"i9\",\"recordTime\":\"1704160800000\",\"resourceId\":9,\"resourceName\":\"plan.pdf\",\"resourceParentId\":3,"
                + "\"resourceSize\":12,\"resourceType\":\"FILE\",\"roles\":[],\"spaceId\":1,\"updateTime\":null,\"useRecordId\":0}]}}"));
        CloudDocViewModel vm = new CloudDocViewModel();
        // With the Unconfined dispatcher and a DEFAULT start, the coroutine runs at once on this
        // thread up to its first suspension. It is therefore already collecting before
        // fetchCollectionList runs, so an emission from a flow that does not replay is not missed.
        Deferred<Object> first = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (s, c) -> FlowKt.first(vm.getCollectionFlow(), c));
        vm.fetchCollectionList();
        // Up to 500 rounds of 10 ms. If the loop times out, getCompleted below throws instead of
        // returning a value.
        for (int i = 0; i < 500 && !first.isCompleted(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        RecordedRequest list = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/star/list", list.getRequestUrl().encodedPath());
        assertEquals("1", list.getRequestUrl().queryParameter("page"));
        // The completed value is a LoadResult, whose data wraps the CollectionPageResponse holding
        // the star records.
        CollectionPageResponse page = (CollectionPageResponse) ((CloudDocViewModel.LoadResult<?>) first.getCompleted()).getData().getData();
        // The item's id is what gets un-starred; the request below must carry resourceId 9, the
        // record's resource id.
        ListShowItem item = ListShowItemKt.toListShowItem(page.getStarRecords().get(0));
        assertEquals("plan.pdf", item.getName());

        server.enqueue(new MockResponse().setBody(OK));
        // The resource type is passed through as given and sent back as the resourceType query
        // parameter.
        assertTrue(await(vm.removeStar(item.getId(), "FILE")).isSuccess());
        RecordedRequest remove = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/star/remove", remove.getRequestUrl().encodedPath());
        assertEquals("9", remove.getRequestUrl().queryParameter("resourceId"));
        assertEquals("FILE", remove.getRequestUrl().queryParameter("resourceType"));
    }

    @Test
    public void aRecentRecordIsRemovedByItsUseRecordId() throws Exception {
        server.enqueue(new MockResponse().setBody(OK));
        // The LiveData's data is the Boolean parsed from data:true in the reply.
        assertTrue(await(new CloudDocViewModel().deleteRecently(77L)).getData());
        RecordedRequest delete = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", delete.getMethod());
        assertEquals("/api/biz/recently/deleteUseRecord", delete.getRequestUrl().encodedPath());
        // The id is sent as a query parameter even though the method is POST.
        assertEquals("77", delete.getRequestUrl().queryParameter("useRecordId"));
    }
}
