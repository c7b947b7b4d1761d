package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.SavedStateHandle;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.ShareConstant;
import com.netease.android.flamingo.clouddisk.ShareLinkTypeData;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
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

/** Disk: share a file by link (the link's access options, then switching its type). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDiskShareLinkTest {
    private static MockWebServer server;
    private static final String LINK = "{\"code\":0,\"success\":true,\"data\":{\"shareUrl\":\"https://share.local/x\","
            + "\"shareType\":{\"roleId\":ROLE,\"roleName\":\"\"},\"availableShareTypes\":[{\"roleId\":203,\"roleName\":\"\"},{\"roleId\":204,\"roleName\":\"\"}]}}";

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

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void theLinkOffersItsTypesAndSwitchingPostsTheNewType() throws Exception {
        CloudShareViewModel vm = new CloudShareViewModel(new SavedStateHandle(Map.of("KEY_RESOURCE_ID", 9L, "KEY_RESOURCE_TYPE", "FILE")));
        server.enqueue(new MockResponse().setBody(LINK.replace("ROLE", "203")));
        vm.loadShareLinkInfo();
        idleUntil(() -> !vm.getShareLinkTypeData().getValue().isEmpty());

        RecordedRequest info = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/cooperate/share/getShareLinkInfo", info.getRequestUrl().encodedPath());
        assertEquals("9", info.getRequestUrl().queryParameter("resourceId"));
        List<ShareLinkTypeData> types = vm.getShareLinkTypeData().getValue();
        assertEquals(3, types.size());
        assertEquals(ShareConstant.ShareLinkType.ONLY_COLLABORATOR, types.get(0).getType());
        assertFalse(types.get(0).getChecked());
        assertTrue(types.get(1).getChecked());

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":true}"));
        server.enqueue(new MockResponse().setBody(LINK.replace("ROLE", "204")));
        vm.switchShareType(ShareConstant.ShareLinkType.EDIT);
        RecordedRequest modify = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/cooperate/share/modifyShareType", modify.getRequestUrl().encodedPath());
        assertEquals(ShareConstant.ShareLinkType.EDIT.getTypeName(), new JSONObject(modify.getBody().readUtf8()).getString("shareType"));
        server.takeRequest(5, TimeUnit.SECONDS);
        idleUntil(() -> vm.getShareLinkTypeData().getValue().get(2).getChecked());
        assertTrue(vm.getShareLinkTypeData().getValue().get(2).getChecked());
    }
}
