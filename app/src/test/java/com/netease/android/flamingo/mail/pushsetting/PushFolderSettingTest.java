/*
 * Exercises the push-folder view model and its screen against the message database and a
 * MockWebServer. setUp points the host property at the mock, installs a current user by reflection
 * and destroys the database singleton before each test. Each test inserts folders through the DAO
 * with runBlocking. It then passes a PushParam under "key", either in a SavedStateHandle or as an
 * intent extra, and polls LiveData or the adapter. The first test checks which folders are listed,
 * how ticks follow the param, and the body saved after a toggle. The second checks that the
 * activity shows the rows and the chosen count.
 */
package com.netease.android.flamingo.mail.pushsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.ui.ListItem;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.db.entity.Folder;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Choose folders that notify: the top-level user folders are listed, and the ones left unticked are saved as not pushed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushFolderSettingTest {
    /**
     * A fresh server for each test instance; it is started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        // currentUser is set on null, so it is a static field; the user has only an account name
        // and email.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\"}", User.class));
        // Destroyed before the test inserts anything, so each test works with the folders it
        // inserts itself.
        MessageDatabase.Companion.destroy();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a Folder from lenient JSON: for example, folder(103, 101, false) has id 103, name
     * "f103", parent 101, flags.system false and empty stats.
     */
    private static Folder folder(int id, int parent, boolean system) {
        return new Gson().fromJson("{id:" + id + ",name:'f" + id + "',parent:" + parent + ",flags:{system:" + system
                + "},stats:{}}", Folder.class);
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, idling the main looper, until the value is non-null
     * and passes ready. On timeout it returns whatever value is there, which may be null or not
     * ready.
     */
    private static <T> T await(LiveData<T> data, java.util.function.Predicate<T> ready) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && (data.getValue() == null || !ready.test(data.getValue())); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void untickedUserFoldersAreSavedAsNotPushed() throws Exception {
        // System folder 1, top-level user folders 101 and 102, and folder 103, a child of 101.
        List<Folder> folders = Arrays.asList(folder(1, 0, true), folder(101, 0, false), folder(102, 0, false),
                folder(103, 101, false));
        // insertFolders is a suspend function; runBlocking passes it the continuation so Java can
        // call it and wait for it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> MessageDatabase.Companion.get().folderDao().insertFolders(folders, cont));
        // Folder 102 is the one id in the param's list, and it is the one later shown unticked.
        PushParam param = new PushParam("acc1", 1, 0, Collections.singletonList(102));
        PushFolderViewModel vm = new PushFolderViewModel(new SavedStateHandle(Collections.singletonMap("key", param)));

        // Waits for more than one item; the loop below skips items that are not PushFolderItem,
        // such as the leading row.
        List<ListItem> shown = await(vm.getItemList(), l -> l.size() > 1);
        List<String> rows = new ArrayList<>();
        for (ListItem item : shown) {
            if (item instanceof PushFolderItem) {
                rows.add(((PushFolderItem) item).getFolder().getId() + ":" + ((PushFolderItem) item).getSelected());
            }
        }
        // Only 101 and 102 appear: system folder 1 and child folder 103 are both left out, and 101
        // is ticked while 102 is not.
        assertEquals(Arrays.asList("101:true", "102:false"), rows);

        // Unticks folder 101; index 1 of the item list is 101, the first folder after the leading
        // row.
        vm.toggleItem(folders.get(1));
        await(vm.getItemList(), l -> !((PushFolderItem) l.get(1)).getSelected());
        // The save's reply is enqueued before the save starts, so the request is answered at once.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{}}"));
        // The predicate accepts the first value, which must be true.
        assertTrue(await(vm.setPushSwitchConfig(), v -> true));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/config/v2/couPushConfig", request.getRequestUrl().encodedPath());
        String body = request.getBody().readUtf8();
        // With both folders now unticked, both ids are in folderConfigs; yxAccId comes from the
        // PushParam's first argument.
        assertTrue(body, body.contains("\"folderConfigs\":[{\"folderId\":101},{\"folderId\":102}]")
                && body.contains("\"yxAccId\":\"acc1\"") && body.contains("\"mailPushSwitch\":1"));
    }

    @Test
    public void theScreenListsTheFoldersWithTheChosenCount() throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> MessageDatabase.Companion.get().folderDao()
                .insertFolders(Arrays.asList(folder(101, 0, false), folder(102, 0, false)), cont));
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), PushFolderSettingActivity.class)
                .putExtra("key", new PushParam("acc1", 1, 0, Collections.singletonList(102)));
        PushFolderSettingActivity screen = org.robolectric.Robolectric.buildActivity(PushFolderSettingActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(com.netease.android.flamingo.mail.R.id.folder_list);
        // Polls up to 750 times with 20 ms sleeps, about fifteen seconds, until the adapter shows
        // three rows.
        for (int i = 0; i < 750 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 3); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The failure message carries the view model's row count and page status, to tell a slow
        // load from a wrong list.
        assertEquals("vm rows " + screen.getViewModel().getItemList().getValue().size() + " status " + screen.getViewModel().getPageStatus().getValue(), 3, list.getAdapter().getItemCount()); // select-all row and the two folders
        android.widget.TextView count = screen.findViewById(com.netease.android.flamingo.mail.R.id.selected_count);
        // Only 101 is chosen, since 102 is in the param's list, so the count text must contain
        // "1".
        assertTrue(count.getText().toString(), count.getText().toString().contains("1"));
    }
}
