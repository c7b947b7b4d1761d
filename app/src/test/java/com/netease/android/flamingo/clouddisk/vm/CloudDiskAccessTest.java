/*
 * Exercises the cloud disk's recent-files listing and its request-access flow against a local
 * MockWebServer, inside Robolectric so that LiveData and main-looper work can run. Each test
 * enqueues the JSON the server should return, drives a view model, CloudFileUtil or a collector,
 * then takes the recorded request to check its path, query or body. Suspend functions are called
 * from Java through runBlocking, with the Continuation passed as the last argument. The server is
 * static and started once, so a request one test leaves untaken would be handed to the next test's
 * takeRequest.
 */
package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.ActionResult;
import com.netease.android.flamingo.clouddisk.ShareConstant;
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil;
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyRecordResponse;
import com.netease.android.flamingo.clouddisk.modeldata.RoleType;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Disk: recent files, and asking the owner for access to a file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDiskAccessTest {
    /**
     * Shared by every test in the class; enqueued responses are served in order, one per request,
     * whichever test made it.
     */
    private static MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, because Robolectric gives each test a fresh application that the
        // key-value store and AppContext must be bound to.
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        // Only the first test creates and starts the server; later tests reuse it and the host
        // property set below.
        if (server == null) {
            server = new MockWebServer();
            server.start();
            // Points the host of the app's requests at the mock server, which the request
            // assertions in every test rely on.
            System.setProperty("sirius.server.host", server.url("/").toString());
        }
    }

    /**
     * Waits for a LiveData to hold a value. The empty forever-observer makes it active so a lazily
     * started source begins work, then the main looper is idled every 10 ms for up to 500 rounds,
     * about 5 seconds. Returns null if nothing arrives in time.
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
    @SuppressWarnings("unchecked")
    public void recentFilesListTheServersRecords() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"page\":1,\"pageSize\":50,\"totalCount\":1,"
                + "\"recentlyUseRecords\":[{\"resourceId\":9,\"resourceName\":\"minutes.docx\"}]}}"));
        // fetchRecentlyList is a suspend function that returns a Flow; this runBlocking only
        // obtains the flow, and the next one collects its first emission as a Resource.
        Flow<Object> flow = (Flow<Object>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> CloudFileUtil.INSTANCE.fetchRecentlyList(1L, 50, c));
        Resource<RecentlyRecordResponse> page = (Resource<RecentlyRecordResponse>) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(flow, c));

        // Waits up to 5 seconds; the page argument 1 passed above is expected as the page query
        // parameter.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/recently/getRecentlyUseList", request.getRequestUrl().encodedPath());
        assertEquals("1", request.getRequestUrl().queryParameter("page"));
        assertEquals("minutes.docx", page.getData().getRecentlyUseRecords().get(0).getResourceName());
    }

    /** Pages 1 and 2 of 3 are listed when a pull-to-refresh is lost to the network: the next load-more asks for page 3. */
    @Test
    public void aRefreshLostToTheNetworkKeepsThePagesAlreadyListed() throws Exception {
        CloudDocViewModel vm = new CloudDocViewModel();
        vm.setRecentlyTotalPage$app(3L);
        vm.setRecentlyCurrentPage$app(2L);
        // Emitting netError straight into the collector acts as a refresh whose request failed,
        // with no server involved.
        RecentlyCollector<Object> refresh = new RecentlyCollector<>(vm);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> refresh.emit(Resource.Companion.netError(null), c));
        // The page counter must stay at 2 rather than reset, so with 3 total pages one load-more
        // is still left.
        assertEquals(2L, vm.getRecentlyCurrentPage$app());
    }

    @Test
    public void anAccessRequestAsksTheApproverForTheChosenRole() throws Exception {
        // Resource id and type come from the saved state, as screen arguments would supply them;
        // id 9 is what the info request must send.
        ApplyAuthViewModel vm = new ApplyAuthViewModel(new SavedStateHandle(Map.of("KEY_RESOURCE_ID", 9L, "KEY_RESOURCE_TYPE", "FILE")));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"approveUserId\":\"u1\",\"approveUserName\":\"Ann\","
                + "\"resourceId\":9,\"resourceName\":\"plan.pdf\",\"resourceType\":\"FILE\"}}"));
        // Apply info has to load first: the approver id u1 in this reply is what the later request
        // body names.
        assertTrue(await(vm.loadApplyInfo()).getSuccess());
        RecordedRequest info = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/apply/getApplyInfo", info.getRequestUrl().encodedPath());
        assertEquals("9", info.getRequestUrl().queryParameter("resourceId"));

        // RoleType.EDIT is expected to reach the body as ROLE_USER_EDIT's type string, checked
        // below.
        vm.selectAuth(RoleType.EDIT.getValue());
        vm.onCommentInput("need to edit");
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":true}"));
        ActionResult sent = await(vm.sendApplyRequest());

        RecordedRequest apply = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/apply/applyAuth", apply.getRequestUrl().encodedPath());
        // applyAuth sends its fields as a JSON body, unlike getApplyInfo, which uses the query.
        JSONObject body = new JSONObject(apply.getBody().readUtf8());
        assertEquals("u1", body.getString("approveUserId"));
        assertEquals(ShareConstant.OperatorRoleType.ROLE_USER_EDIT.getType(), body.getString("applyRole"));
        assertEquals("need to edit", body.getString("applyMsg"));
        assertEquals(9L, body.getLong("resourceId"));
        assertTrue(sent.getSuccess());
    }
}
