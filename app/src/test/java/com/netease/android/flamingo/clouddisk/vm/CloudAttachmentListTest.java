/*
 * Checks that refreshing CloudAttachmentPageViewModel requests page 1 with page size 50, lists the
 * attachment returned, and reports isMore from the total count. refresh subscribes to the state
 * flow before triggering the load, then pumps the main looper until the first state arrives. The
 * mock server is shared, and each request is taken so it does not leak into a later test.
 */
package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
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

/** Disk: the list of cloud (big) attachments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudAttachmentListTest {
    /**
     * Static and started once, since the host property is set only when the server is first
     * created.
     */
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

    /**
     * Waits up to 500 rounds of idling and sleeping 10 ms, about 5 s; getCompleted throws if the
     * first state has not arrived by then.
     */
    private CloudAttachmentPageViewModel.CloudAttachmentSuccessState refresh(CloudAttachmentPageViewModel vm) throws Exception {
        // The unconfined dispatcher runs the collector on the calling thread up to its first
        // suspension, so it is subscribed before the refresh starts.
        Deferred<Object> first = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (s, c) -> FlowKt.first(vm.getCloudAttachment(), c));
        vm.refreshCloudAttachment();
        for (int i = 0; i < 500 && !first.isCompleted(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return (CloudAttachmentPageViewModel.CloudAttachmentSuccessState) first.getCompleted();
    }

    /**
     * Builds one page holding a single attachment, with totalCount set to the given number.
     */
    private static String page(int total) {
        return "{\"code\":0,\"success\":true,\"data\":{\"totalCount\":" + total + ",\"cloudAttachments\":[{\"identity\":\"a1\",\"fileName\":\"video.mp4\","
                + "\"fileSize\":900000000,\"downloadUrl\":\"https://dl.local/a1\",\"expireTime\":0,\"fileType\":\"mp4\",\"createTime\":0,\"canRenew\":true}]}}";
    }

    @Test
    public void theFirstPageListsTheAttachmentsAndSaysWhetherMoreRemain() throws Exception {
        server.enqueue(new MockResponse().setBody(page(1)));
        CloudAttachmentPageViewModel.CloudAttachmentSuccessState state = refresh(new CloudAttachmentPageViewModel());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/attachment/getFiles", request.getRequestUrl().encodedPath());
        assertEquals("1", request.getRequestUrl().queryParameter("page"));
        assertEquals("50", request.getRequestUrl().queryParameter("pageSize"));
        assertEquals("video.mp4", state.getData().get(0).getCloudAttachment().getFileName());
        // A total of 1 with one attachment loaded means there is no more to fetch.
        assertFalse(state.isMore());

        server.enqueue(new MockResponse().setBody(page(80)));
        // With totalCount 80 and one attachment loaded, isMore must be true.
        assertTrue(refresh(new CloudAttachmentPageViewModel()).isMore());
        // Takes the second request so the shared queue is left empty.
        server.takeRequest(5, TimeUnit.SECONDS);
    }
}
