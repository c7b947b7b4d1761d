/*
 * Robolectric tests for CloudShareViewModel's share-link and collaborator calls. Instead of a
 * reply queue, one Dispatcher answers every request. The link-info path gets the LINK body with
 * the current linkRole substituted in, and every other path gets a plain success. Each request is
 * also filed by path in byPath, so a test can fetch the request of one endpoint no matter what
 * order the calls ran in. setUp clears byPath and resets linkRole before each test. Tests change
 * linkRole to alter later link-info replies, and use idleUntil to pump the main looper until a
 * condition holds.
 */
package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import com.netease.android.flamingo.clouddisk.ActionResult;
import com.netease.android.flamingo.clouddisk.modeldata.Operator;
import com.netease.android.flamingo.clouddisk.modeldata.RoleType;
import com.netease.android.flamingo.common.innershare.Role;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.ShareConstant;
import com.netease.android.flamingo.clouddisk.ShareLinkTypeData;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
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

/** Disk: share a file (the link's access options and type) and manage its collaborators. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDiskShareLinkTest {
    private static MockWebServer server;
    /**
     * Maps each request path to the queue of requests received on it. The concurrent types are
     * used because the dispatcher adds from the server's threads while the test reads from its
     * own.
     */
    private static final Map<String, BlockingQueue<RecordedRequest>> byPath = new ConcurrentHashMap<>();
    /**
     * volatile because the test thread writes it and the dispatcher thread reads it on each
     * link-info request.
     */
    private static volatile String linkRole = "203";
    private static final String OK = "{\"code\":0,\"success\":true,\"data\":true}";
    /**
     * ROLE is a placeholder swapped for linkRole when replying. The server offers roles 203 and
     * 204 as the available link types.
     */
    private static final String LINK = "{\"code\":0,\"success\":true,\"data\":{\"shareUrl\":\"https://share.local/x\","
            + "\"shareType\":{\"roleId\":ROLE,\"roleName\":\"\"},\"availableShareTypes\":[{\"roleId\":203,\"roleName\":\"\"},{\"roleId\":204,\"roleName\":\"\"}]}}";

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        if (server == null) {
            server = new MockWebServer();
            // Installed before start so that every request, from the first, goes through this
            // dispatcher.
            server.setDispatcher(new Dispatcher() {
                @Override public MockResponse dispatch(RecordedRequest r) {
                    String path = r.getRequestUrl().encodedPath();
                    // computeIfAbsent creates the queue on a path's first request; later requests
                    // append to it.
                    byPath.computeIfAbsent(path, k -> new LinkedBlockingQueue<>()).add(r);
                    // The path test uses a suffix match, so only link-info requests get the
                    // role-bearing body.
                    return new MockResponse().setBody(path.endsWith("getShareLinkInfo") ? LINK.replace("ROLE", linkRole) : OK);
                }
            });
            server.start();
            System.setProperty("sirius.server.host", server.url("/").toString());
        }
        // Reset on every test because the map and role are static and would otherwise carry over
        // from the previous test.
        byPath.clear();
        linkRole = "203";
    }

    /**
     * Waits up to about 5 s for the endpoint's path to be seen, then polls its queue for up to
     * another 5 s.
     */
    private static RecordedRequest take(String endpoint) throws InterruptedException {
        for (int i = 0; i < 500 && !byPath.containsKey("/api/biz/cooperate/share/" + endpoint); i++) Thread.sleep(10);
        return byPath.get("/api/biz/cooperate/share/" + endpoint).poll(5, TimeUnit.SECONDS);
    }

    /**
     * Pumps the main looper in up to 500 rounds of 10 ms until done is true, and simply returns if
     * it never is.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void theLinkOffersItsTypesAndSwitchingPostsTheNewType() throws Exception {
        // The saved state supplies resource id 9 and type FILE; the id reappears as resourceId=9
        // in each request.
        CloudShareViewModel vm = new CloudShareViewModel(new SavedStateHandle(Map.of("KEY_RESOURCE_ID", 9L, "KEY_RESOURCE_TYPE", "FILE")));
        vm.loadShareLinkInfo();
        idleUntil(() -> !vm.getShareLinkTypeData().getValue().isEmpty());

        RecordedRequest info = take("getShareLinkInfo");
        assertEquals("/api/biz/cooperate/share/getShareLinkInfo", info.getRequestUrl().encodedPath());
        assertEquals("9", info.getRequestUrl().queryParameter("resourceId"));
        List<ShareLinkTypeData> types = vm.getShareLinkTypeData().getValue();
        // The server lists two roles, yet three entries are expected, with only-collaborators
        // first. With role 203 current, the entry at index 1 is the checked one.
        assertEquals(3, types.size());
        assertEquals(ShareConstant.ShareLinkType.ONLY_COLLABORATOR, types.get(0).getType());
        assertFalse(types.get(0).getChecked());
        assertTrue(types.get(1).getChecked());
        // Set before switching, so any link-info reply after the switch reports 204 and index 2
        // can become checked.
        linkRole = "204";
        vm.switchShareType(ShareConstant.ShareLinkType.EDIT);
        RecordedRequest modify = take("modifyShareType");
        assertEquals("/api/biz/cooperate/share/modifyShareType", modify.getRequestUrl().encodedPath());
        // The new type goes in the JSON body under shareType, as the type's name.
        assertEquals(ShareConstant.ShareLinkType.EDIT.getTypeName(), new JSONObject(modify.getBody().readUtf8()).getString("shareType"));
        idleUntil(() -> vm.getShareLinkTypeData().getValue().get(2).getChecked());
        assertTrue(vm.getShareLinkTypeData().getValue().get(2).getChecked());
    }

    @Test
    public void aCollaboratorsRoleIsChangedThenTheyAreRemoved() throws Exception {
        CloudShareViewModel vm = new CloudShareViewModel(new SavedStateHandle(Map.of("KEY_RESOURCE_ID", 9L, "KEY_RESOURCE_TYPE", "FILE")));
        Operator bob = new Operator("acc-bob", "PERSON");
        // Asking for RoleType.MANAGE must send ROLE_ADMIN's type string as the role, as checked
        // below.
        LiveData<ActionResult> modified = vm.modifyCollaborator(bob, new Role(RoleType.MANAGE.getValue(), ""));
        // Observed so that the LiveData is active and delivers its result.
        modified.observeForever(v -> { });
        idleUntil(() -> modified.getValue() != null);
        assertTrue(modified.getValue().getSuccess());
        RecordedRequest modify = take("modifyUserRole");
        JSONObject role = new JSONObject(modify.getBody().readUtf8());
        assertEquals("acc-bob", role.getString("operatorId"));
        assertEquals(ShareConstant.OperatorRoleType.ROLE_ADMIN.getType(), role.getString("role"));
        LiveData<ActionResult> removed = vm.deleteCollaborator(bob);
        removed.observeForever(v -> { });
        idleUntil(() -> removed.getValue() != null);
        RecordedRequest delete = take("deleteCollaborators");
        // Removal sends operator id, operator type and resource id as query parameters rather than
        // in a body.
        assertEquals("acc-bob", delete.getRequestUrl().queryParameter("operatorId"));
        assertEquals("PERSON", delete.getRequestUrl().queryParameter("operatorType"));
        assertEquals("9", delete.getRequestUrl().queryParameter("resourceId"));
        assertTrue(removed.getValue().getSuccess());
    }
}
