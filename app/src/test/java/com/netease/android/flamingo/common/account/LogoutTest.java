/*
 * Signs in a single stored account, logs it out, and checks four results: its row is gone from the
 * file-backed account.db, the account manager holds no user, a push-bind upload carried that
 * account's session cookie, and the login activity was started. One MockWebServer serves the whole
 * class. Its dispatcher answers every request with the same success body and copies only bind
 * uploads that carry a Cookie header into a shared queue. Logout completes through background work
 * and posted main-thread tasks, so the test polls both that queue and the database while pumping
 * the Robolectric main looper.
 */
package com.netease.android.flamingo.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.room.Room;
import com.netease.android.core.util.EasyJson;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.login.LoginActivity;
import device.keystore.AndroidKeyStoreProvider;
import java.lang.reflect.Field;
import java.security.Security;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.Cookie;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Log out (the app from the manifest): the account leaves account.db, push binding is re-uploaded under its session, and the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    /**
     * Static, so the host published once in setUpClass stays valid for the whole class.
     */
    private static final MockWebServer server = new MockWebServer();
    /**
     * Filled from the server's dispatcher thread and read by the test thread; a blocking queue
     * makes that hand-off safe across the two.
     */
    private static final BlockingQueue<RecordedRequest> pushBinds = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void setUpClass() throws Exception {
        // Registered once for the class, before any account code under test runs.
        Security.addProvider(new AndroidKeyStoreProvider());
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                // the upload under the leaving account's session (the sign-in's own upload has none)
                if (request.getRequestUrl().encodedPath().equals("/api/biz/device/bind/account")
                        && request.getHeader("Cookie") != null) pushBinds.add(request);
                // Every path gets this success envelope with null data, whether or not the request
                // was captured.
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}");
            }
        });
        server.start();
        // The code under test takes its server base from this property. It is set after start, so
        // the URL carries the port the server actually bound.
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void tearDownClass() throws Exception {
        server.shutdown();
    }

    /**
     * Reads every row by blocking on the suspend DAO method. The polling loop below calls it as
     * its condition, so it runs on each round.
     */
    private static List<User> stored(AccountDatabase db) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().listAll(cont));
    }

    @Test
    public void loggingOutTheOnlyAccountDeletesItAndOpensLogin() throws Exception {
        // The database singleton is replaced by reflection, so the account manager works against
        // the freshly built database below.
        Field f = AccountDatabase.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        // It is closed before the file is deleted on the next line, so the old instance keeps no
        // open connection to it.
        if (f.get(null) != null) ((AccountDatabase) f.get(null)).close(); // the app's own, under the release key
        // Deleting the file means the database built next starts with no rows left from earlier
        // runs.
        RuntimeEnvironment.getApplication().deleteDatabase("account.db");
        AccountDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class, "account.db").build();
        f.set(null, db);
        // The cookie is stored on the user as a JSON list. Its name and value are what the later
        // bind upload must echo.
        Cookie session = new Cookie.Builder().name("QIYE_SESS").value("SA").domain("corp.example").build();
        // The user is built through the app's own Gson, so the JSON keys map onto the stored
        // entity's fields.
        User ann = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"ann@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"ann@corp.example\",\"active\":true,\"sessionId\":\"SA\",\"mailType\":\"hmail\"}", User.class);
        ann.setCookie(EasyJson.INSTANCE.gson(null).toJson(Collections.singletonList(session)));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(ann, cont));
        // Loads stored accounts into the manager synchronously, so isLogin already sees the
        // inserted active account before logout.
        AccountManager.INSTANCE.loadAllUserBlocking();
        assertTrue(AccountManager.INSTANCE.isLogin());

        AccountManager.INSTANCE.logoutCurrentUser();
        // Runs up to 250 rounds of a 20 ms sleep plus 20 ms of looper time, about 5 to 10 seconds
        // in total. It stops once an upload has been captured and the table is empty. If the limit
        // is reached, the assertions below still run and report what failed.
        for (int i = 0; i < 250 && (pushBinds.isEmpty() || !stored(db).isEmpty()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }

        assertTrue(stored(db).isEmpty());
        assertFalse(AccountManager.INSTANCE.hasUser());
        assertNull(AccountManager.INSTANCE.getCurrentUser());
        // Takes the first captured upload. The next assertion's message is the whole Cookie
        // header, so a mismatch shows what was actually sent.
        RecordedRequest bind = pushBinds.poll();
        assertTrue(bind.getHeader("Cookie"), bind.getHeader("Cookie").contains("QIYE_SESS=SA"));
        // Robolectric records each started activity on the application's shadow. The next one must
        // be the login screen.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
