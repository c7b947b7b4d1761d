/*
 * Loads the profile of one stored account from a path-routed MockWebServer, then uploads a new
 * avatar. After each step it checks the user posted by the view model and the stored row; after
 * the first it also checks the account manager's current user. The dispatcher records only the
 * account-info and icon-upload requests, in arrival order in a single queue, so the test reads one
 * back after each step. nextUser subscribes to the view model's user LiveData, discards what was
 * already delivered, runs an action and waits for the next posted value.
 */
package com.netease.android.flamingo.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.Observer;
import androidx.room.Room;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.Dispatcher;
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

/** Profile and avatar (settings, UserInfoActivity): the account's details loaded, stored and made the signed-in account's, then a new avatar uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * One queue serves both recorded endpoints. The test polls it once after each step, so each
     * step must make exactly one recorded call.
     */
    private final BlockingQueue<RecordedRequest> calls = new LinkedBlockingQueue<>();
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // The account-info reply carries the nickname, one unit name, an id and the
                // avatar's bigUrl.
                if (path.equals("/api/biz/enter/accountInfo")) {
                    calls.add(request);
                    return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"email\":\"eve@corp.example\",\"qiyeAccountId\":\"1005\","
                            + "\"nickName\":\"Eve Lin\",\"orgName\":\"Corp\",\"unitNameList\":[\"Sales\"],"
                            + "\"iconVO\":{\"bigUrl\":\"https://img.example/eve1.png\"}}}");
                }
                if (path.equals("/api/biz/icon/uploadIcon")) {
                    calls.add(request);
                    // The upload reply carries only the new bigUrl.
                    return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"bigUrl\":\"https://img.example/eve2.png\"}}");
                }
                return new MockResponse().setBody("{\"code\":200}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
        // The cookie field is stored as an empty JSON list, and session SE is what the profile
        // request must carry.
        User saved = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"eve@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"eve@corp.example\",\"active\":true,\"sessionId\":\"SE\",\"cookie\":\"[]\",\"mailType\":\"hmail\"}", User.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(saved, cont));
        AccountManager.INSTANCE.loadAllUserBlocking();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        db.close();
    }

    /**
     * Waits up to 250 rounds of 20 ms of looper time plus a 20 ms poll, and returns null if
     * nothing was posted. The observer is removed afterwards, so each call sees only the values
     * caused by its own action.
     */
    private User nextUser(AccountViewModel vm, Runnable action) throws InterruptedException {
        BlockingQueue<User> posted = new LinkedBlockingQueue<>();
        Observer<User> observer = posted::add;
        // Registering delivers any value the LiveData already holds right away, which is why the
        // queue is cleared before the action runs.
        vm.getUser().observeForever(observer);
        posted.clear(); // the value the LiveData already held
        action.run();
        User user = null;
        for (int i = 0; i < 250 && user == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            user = posted.poll(20, TimeUnit.MILLISECONDS);
        }
        vm.getUser().removeObserver(observer);
        return user;
    }

    private User stored() throws InterruptedException {
        // Reads the seeded row by account name, so each call reflects what has been written since.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().getUserByAccountName("eve@corp.example", cont));
    }

    @Test
    public void detailsAreLoadedAndStoredThenANewAvatarUploaded() throws Exception {
        AccountViewModel vm = AccountManager.INSTANCE.getAccountViewModel();
        User shown = nextUser(vm, vm::fetchUserInfo);
        RecordedRequest info = calls.poll(5, TimeUnit.SECONDS);
        // The profile request carries the stored session SE as its sid parameter.
        assertEquals("SE", info.getRequestUrl().queryParameter("sid"));
        assertEquals("Eve Lin", shown.getNickname());
        // The first entry of unitNameList becomes the first department.
        assertEquals("Sales", shown.getDepartment().get(0));
        assertEquals("Eve Lin", stored().getNickname());
        assertEquals("https://img.example/eve1.png", stored().getAvatarUrl());
        // The value 1005 comes only from the info reply, so this shows the in-memory current user
        // was updated as well as the row.
        assertEquals("1005", AccountManager.INSTANCE.getCurrentUser().getQiyeAccountId()); // the signed-in account, as tasks read it

        File picture = File.createTempFile("avatar", ".png");
        // Writes four bytes whose ASCII letters can be found in the multipart body below.
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        User changed = nextUser(vm, () -> vm.uploadAvatar("eve@corp.example", "eve@corp.example", picture.getPath()));
        String upload = calls.poll(5, TimeUnit.SECONDS).getBody().readUtf8();
        // The upload is multipart, and the picture goes in the part named file.
        assertTrue(upload, upload.contains("name=\"file\"") && upload.contains("PNG"));
        assertEquals("https://img.example/eve2.png", changed.getAvatarUrl());
        // The new avatar URL must reach both the posted user and the stored row.
        assertEquals("https://img.example/eve2.png", stored().getAvatarUrl());
    }
}
