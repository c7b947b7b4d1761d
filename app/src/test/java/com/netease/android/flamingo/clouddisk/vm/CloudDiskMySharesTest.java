/*
 * Robolectric tests that drive the share-list calls of CloudDocViewModel against a local
 * MockWebServer, checking both the HTTP requests sent and the LiveData the view model fills. One
 * static server is started by the first setUp and then reused by every test. Each test queues
 * canned JSON replies in the same order the view model will ask for them, then reads the requests
 * back with takeRequest in that order. The await helper and the inline polling loops pump the main
 * looper, so values posted to it reach the observers.
 */
package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.modeldata.LoadState;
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
import org.robolectric.shadows.ShadowLooper;

/** Disk: the list of my shares, its next page, and ending a share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDiskMySharesTest {
    /**
     * Static so that the server, and the host property pointing at it, outlive a single test;
     * later tests reuse it and its reply queue.
     */
    private static MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the key-value store and app context are ready before any view
        // model is built.
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // The result is ignored; the call is made only for its effect on the account manager.
        AccountManager.INSTANCE.getEmail();
        // The null check starts the server only once, since the field is static.
        if (server == null) {
            server = new MockWebServer();
            server.start();
            // url("/") gives the server's base URL, which this system property hands to the
            // client.
            System.setProperty("sirius.server.host", server.url("/").toString());
        }
    }

    /**
     * Registers a no-op observer so the LiveData is active. It then idles the main looper in up to
     * 500 rounds of 10 ms (about 5 s) until a value appears, and returns null if none arrives in
     * time.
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
    public void mySharesAreListedAndEndingOneDeletesItAsShared() throws Exception {
        // One record and a totalCount of 1 against a pageSize of 50, so this first page is also
        // the last.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"page\":1,\"pageSize\":50,\"totalCount\":1,"
                + "\"records\":[{\"recordId\":52,\"resourceId\":9,\"resourceName\":\"report.docx\"}]}}"));
        CloudDocViewModel vm = new CloudDocViewModel();
        vm.fetchShareList(1);
        CloudDocViewModel.LoadResult<?> page = await(vm.getShareLiveData());
        // Read only after the value has arrived, so the request has already been made; the 5 s
        // timeout returns null if it never was.
        RecordedRequest list = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/cooperate/share/getMyShared", list.getRequestUrl().encodedPath());
        assertEquals("1", list.getRequestUrl().queryParameter("page"));
        // The LoadResult wraps a response whose own data is the ShareResponse holding the records.
        assertEquals("report.docx", ((ShareResponse) page.getData().getData()).getRecords().get(0).getResourceName());

        // Queued before deleteShare so that the delete request gets this reply.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":true}"));
        assertTrue(await(vm.deleteShare(52L)).isSuccess());
        RecordedRequest delete = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", delete.getMethod());
        assertEquals("/api/biz/cooperate/share/deleteShared", delete.getRequestUrl().encodedPath());
        // The recordId comes from the listed record and travels as a query parameter even though
        // the method is POST.
        assertEquals("52", delete.getRequestUrl().queryParameter("recordId"));
    }

    @Test
    public void moreOfMySharesComeFromTheSameListUntilTheLastPage() throws Exception {
        // 60 in total at 50 per page leaves more after page 1. The same body also answers page 2,
        // and after it (2 × 50 = 100 ≥ 60) the test expects the bottom state.
        String page = "{\"code\":0,\"success\":true,\"data\":{\"page\":1,\"pageSize\":50,\"totalCount\":60,\"records\":[]}}";
        server.enqueue(new MockResponse().setBody(page));
        CloudDocViewModel vm = new CloudDocViewModel();
        vm.fetchShareList(1);
        assertEquals(LoadState.RefreshSuccess, await(vm.getShareLiveData()).getLoadState());
        server.takeRequest(5, TimeUnit.SECONDS);

        server.enqueue(new MockResponse().setBody(page));
        // Takes no page number; the view model must carry on from fetchShareList(1), and the
        // assertion below expects page 2.
        vm.loadMoreShare();
        RecordedRequest more = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/cooperate/share/getMyShared", more.getRequestUrl().encodedPath());
        assertEquals("2", more.getRequestUrl().queryParameter("page"));
        // await cannot be used here because the LiveData already holds the first result. Instead
        // this loop waits until the state moves off RefreshSuccess.
        for (int i = 0; i < 500 && vm.getShareLiveData().getValue().getLoadState() == LoadState.RefreshSuccess; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(LoadState.LoadMoreBottom, vm.getShareLiveData().getValue().getLoadState());
    }

    @Test
    public void aFailedLoadOfMoreSharesIsReportedAsALoadMoreFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"page\":1,\"pageSize\":50,\"totalCount\":60,\"records\":[]}}"));
        CloudDocViewModel vm = new CloudDocViewModel();
        vm.fetchShareList(1);
        assertEquals(LoadState.RefreshSuccess, await(vm.getShareLiveData()).getLoadState());
        server.takeRequest(5, TimeUnit.SECONDS);

        // An HTTP 500 with no body stands in for the failed next page.
        server.enqueue(new MockResponse().setResponseCode(500));
        vm.loadMoreShare();
        server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 500 && vm.getShareLiveData().getValue().getLoadState() == LoadState.RefreshSuccess; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(LoadState.LoadMoreFail, vm.getShareLiveData().getValue().getLoadState());
    }
}
