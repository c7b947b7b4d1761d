/*
 * Drives CloudShareViewModel to add contacts as collaborators on file 9, against a MockWebServer
 * that answers by path through a Dispatcher instead of a response queue. Each request is filed in
 * a per-path queue, so a test takes the one it wants whatever order the view model sends them in;
 * share-link info, the collaborator list and every other endpoint each get a fixed reply. The
 * collaborator-list reply is the mutable existing field, reset to an empty list before each test,
 * so a test that wants a current collaborator sets it before any request goes out. pickBob builds
 * the common start: link info loaded, then Bob added as a pending collaborator.
 */
package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.paging.PagingSource;
import com.netease.android.flamingo.clouddisk.ActionResult;
import com.netease.android.flamingo.clouddisk.ShareItem;
import com.netease.android.flamingo.contact.data.ContactDatabase;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.clouddisk.modeldata.RoleType;
import com.netease.android.flamingo.common.innershare.Role;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.ShareConstant;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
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

/** Disk: add collaborators to a shared file, each with the role chosen for them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDiskCollaboratorsTest {
    private static MockWebServer server;
    /**
     * Recorded requests by encoded path; filled on the server's thread and read by take on the
     * test thread, hence a concurrent map and blocking queues.
     */
    private static final Map<String, BlockingQueue<RecordedRequest>> byPath = new ConcurrentHashMap<>();
    /**
     * Share-link reply; pickBob waits until the view model holds it before adding anyone.
     */
    private static final String LINK = "{\"code\":0,\"success\":true,\"data\":{\"shareUrl\":\"https://share.local/x\","
            + "\"shareType\":{\"roleId\":203,\"roleName\":\"\"},\"availableShareTypes\":[{\"roleId\":203,\"roleName\":\"\"},{\"roleId\":204,\"roleName\":\"\"}]}}";
    /**
     * Body returned for getCollaborators; volatile because the dispatcher reads it on the server's
     * thread after a test writes it.
     */
    private static volatile String existing;
    /**
     * Default reply: no collaborators yet.
     */
    private static final String NONE = "{\"code\":0,\"success\":true,\"data\":{\"totalCount\":0,\"collaborators\":[]}}";

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        if (server == null) {
            server = new MockWebServer();
            // Installed only when the server is first created, so it reads the static fields that
            // each setUp resets.
            server.setDispatcher(new Dispatcher() {
                @Override public MockResponse dispatch(RecordedRequest r) {
                    String path = r.getRequestUrl().encodedPath();
                    byPath.computeIfAbsent(path, k -> new LinkedBlockingQueue<>()).add(r);
                    // Any path ending in neither getShareLinkInfo nor getCollaborators, such as
                    // batchSaveRoles, gets a bare success with data true.
                    return new MockResponse().setBody(path.endsWith("getShareLinkInfo") ? LINK
                            : path.endsWith("getCollaborators") ? existing : "{\"code\":0,\"success\":true,\"data\":true}");
                }
            });
            server.start();
            System.setProperty("sirius.server.host", server.url("/").toString());
        }
        // Cleared per test so requests recorded in an earlier test are not taken by this one.
        byPath.clear();
        existing = NONE;
    }

    /**
     * Waits up to about 5 seconds for a first request on the share endpoint's path, then removes
     * and returns the oldest, waiting up to another 5 seconds; a second call for the same endpoint
     * therefore waits for a second request.
     */
    private static RecordedRequest take(String endpoint) throws InterruptedException {
        for (int i = 0; i < 500 && !byPath.containsKey("/api/biz/cooperate/share/" + endpoint); i++) Thread.sleep(10);
        return byPath.get("/api/biz/cooperate/share/" + endpoint).poll(5, TimeUnit.SECONDS);
    }

    /**
     * Idles the main looper in 10 ms steps until the condition holds, for up to 500 rounds; on
     * timeout it returns quietly and leaves the assertions to fail.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Bob as the contact picker would hand him over; the first argument, q-bob, is what the save
     * request later sends as operatorId.
     */
    private static final ContactUiModel BOB = new ContactUiModel("q-bob", "u1", "Bob", "bob", "bob@corp.local", List.of("bob@corp.local"),
            null, null, true, "B", null, null, null, 0, null, null, null, "", null, false, null, null);

    /** Opens the share screen's model for file 9 and adds Bob as the picker would. */
    private CloudShareViewModel pickBob() throws InterruptedException {
        CloudShareViewModel vm = new CloudShareViewModel(new SavedStateHandle(Map.of("KEY_RESOURCE_ID", 9L, "KEY_RESOURCE_TYPE", "FILE")));
        vm.loadShareLinkInfo();
        idleUntil(() -> vm.getShareLinkInfo().getValue() != null);
        vm.addCollaboratorListPending(List.of(BOB));
        // Bob's row appears only after main-looper work, so this waits for the row list to fill.
        idleUntil(() -> !vm.getUiData().getValue().isEmpty());
        return vm;
    }

    @Test
    public void aPickedContactIsSavedAsCollaboratorWithTheChosenRole() throws Exception {
        CloudShareViewModel vm = pickBob();

        // Picking Bob led to a getCollaborators request for file 9 of type FILE.
        RecordedRequest existing = take("getCollaborators");
        assertEquals("9", existing.getRequestUrl().queryParameter("resourceId"));
        assertEquals("FILE", existing.getRequestUrl().queryParameter("resourceType"));
        List<ShareItem> rows = vm.getUiData().getValue();
        // With no current collaborators the list holds Bob's row alone, with no tip row.
        assertEquals(1, rows.size());
        // Sets Bob's pending role to edit before anything is saved.
        vm.modifyCollaboratorRoleInfoPending(rows.get(0), new Role(RoleType.EDIT.getValue(), ""));

        LiveData<ActionResult> saved = vm.postCollaborator();
        // The forever-observer makes the LiveData active so the save starts.
        saved.observeForever(v -> { });
        idleUntil(() -> saved.getValue() != null);
        assertTrue(saved.getValue().getSuccess());
        JSONObject body = new JSONObject(take("batchSaveRoles").getBody().readUtf8());
        assertEquals(9L, body.getLong("resourceId"));
        assertEquals("FILE", body.getString("resourceType"));
        // Bob is sent as an employee operator, and the edit role becomes ROLE_USER_EDIT's type
        // string.
        JSONObject op = body.getJSONArray("operators").getJSONObject(0);
        assertEquals("q-bob", op.getString("operatorId"));
        assertEquals(ShareConstant.OperatorType.EMPLOYEE.getType(), op.getString("operatorType"));
        assertEquals(ShareConstant.OperatorRoleType.ROLE_USER_EDIT.getType(), op.getString("userRole"));
    }

    @Test
    public void theFirstPageOfCollaboratorsLoadsOnThePagersBackgroundThread() throws Exception {
        // One current collaborator, so a total count of 1 should end up in the view model's
        // collaborator count.
        existing = "{\"code\":0,\"success\":true,\"data\":{\"page\":1,\"pageSize\":20,\"totalCount\":1,\"collaborators\":[{\"canModify\":true,"
                + "\"operator\":{\"operatorId\":\"q-bob\",\"operatorType\":\"EMPLOYEE\"},\"role\":[{\"roleId\":204,\"roleName\":\"\"}]}]}}";
        CloudShareViewModel vm = new CloudShareViewModel(new SavedStateHandle(Map.of("KEY_RESOURCE_ID", 9L, "KEY_RESOURCE_TYPE", "FILE")));
        // The paging source is an inner class of the view model, so it is built from this instance
        // and reports into its collaborator count.
        PagingSource<Integer, ShareItem> source = vm.new CollaboratorPageDataSource(9L, "FILE", 1, 20);
        // load runs on a common-pool thread while the test thread keeps idling the main looper, so
        // work load posts to the main looper can run instead of stalling.
        CompletableFuture<PagingSource.LoadResult<Integer, ShareItem>> loaded = CompletableFuture.supplyAsync(() -> {
            try {
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, cont) -> source.load(new PagingSource.LoadParams.Refresh<>(null, 20, false), cont));
            } catch (InterruptedException e) {
                // runBlocking declares InterruptedException, which a Supplier cannot throw, so it
                // is wrapped.
                throw new IllegalStateException(e);
            }
        });
        idleUntil(loaded::isDone);

        // The message prints the actual result, such as an Error, when it is not a Page.
        assertTrue(String.valueOf(loaded.get()), loaded.get() instanceof PagingSource.LoadResult.Page);
        assertEquals(Integer.valueOf(1), vm.getCollaboratorCount().getValue());
    }

    @Test
    public void aContactWhoIsAlreadyACollaboratorKeepsTheirRoleUnderATip() throws Exception {
        // Puts Bob in the local contact table under the account id the server lists as a current
        // collaborator.
        ContactDatabase.Companion.get().getOpenHelper().getWritableDatabase().execSQL("INSERT INTO contact (qiye_account_id, unit_id, local_part, "
                + "main_email, email_list, personal, enable_im, first_letter, search_Str, priority, sort_type, rank) VALUES (?,?,?,?,?,0,0,'B','','',4,0)",
                new Object[]{"q-bob", "u1", "bob", "bob@corp.local", "[\"bob@corp.local\"]"});
        existing = "{\"code\":0,\"success\":true,\"data\":{\"page\":1,\"pageSize\":999,\"totalCount\":1,\"collaborators\":[{\"canModify\":true,"
                + "\"operator\":{\"operatorId\":\"q-bob\",\"operatorType\":\"EMPLOYEE\"},\"role\":[{\"roleId\":204,\"roleName\":\"\"}]}]}}";
        CloudShareViewModel vm = pickBob();

        List<ShareItem> rows = vm.getUiData().getValue();
        // A tip row first, then Bob's row.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0) instanceof ShareItem.ExitCollaboratorTip);
        // Bob keeps the role the server reports for him, which equals RoleType.EDIT's value,
        // rather than one set by the pick.
        assertEquals(RoleType.EDIT.getValue(), ((ShareItem.CollaboratorContact) rows.get(1)).getRoleInfoList().get(0).getRoleId());
    }
}
