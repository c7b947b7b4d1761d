/*
 * Makes one push-config fetch through PushRepository against a MockWebServer. The server answers
 * the first push-config call with a session-missing code, renewal calls with a new session and
 * refresh token, and later push-config calls with a valid config. Setup mirrors the app's start:
 * it initialises the application context and key-value store and publishes the server URL as a
 * system property. It also swaps an in-memory account database into AccountDatabase's static
 * INSTANCE, then inserts and loads one active user. The test checks the call order, the token
 * sent, the data returned and what was written back to the database.
 */
package com.netease.android.flamingo.common.http.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.room.Room;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.model.PushSwitchModel;
import com.netease.android.flamingo.common.push.PushRepository;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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

/**
 * Session upkeep: an answer saying the session is gone makes the app sign in again with the saved refresh token
 * and resend the request. account.db is the app's Room database opened in memory (SQLCipher has no JVM build).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionExpiryTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled on the server's dispatcher thread and read by the test thread, so the list must be
     * thread-safe. Its size picks the answer.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/biz/config/getPushConfig")) {
                    seen.add(path);
                    // Only the very first push-config call, at size 1, fails. The retry lands at
                    // size 3, after the refreshLogin entry, and gets the config with imPushSwitch
                    // 1.
                    return new MockResponse().setBody(seen.size() == 1 ? "{\"code\":\"ERR.SESSIONNULL\"}"
                            : "{\"code\":0,\"data\":{\"mailPushSwitch\":1,\"imPushSwitch\":1,\"mailPushSound\":\"\",\"imPushSound\":\"\"}}");
                }
                if (path.equals("/mobile/refreshLogin")) {
                    // The token query parameter stays in the log, so the assertion can confirm
                    // that the stored refresh token R1 was sent.
                    seen.add(path + "?token=" + request.getRequestUrl().queryParameter("token"));
                    // The renewal answer carries sid NEW and refreshToken R2, which the test later
                    // expects to find in the database.
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"redirect\":\"\",\"uid\":\"carol@corp.example\","
                            + "\"location\":\"hz\",\"sid\":\"NEW\",\"token\":\"T\",\"refreshToken\":\"R2\"}}");
                }
                // Other paths get a bare success and are not logged.
                return new MockResponse().setBody("{\"code\":200}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        // Replaces the database singleton by reflection, so the app's account code reads and
        // writes the same in-memory database this test inspects afterwards.
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
        User saved = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"carol@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"carol@corp.example\",\"active\":true,\"sessionId\":\"OLD\",\"refreshToken\":\"R1\",\"mailType\":\"hmail\"}", User.class);
        // runBlocking drives the suspend insert from Java; the lambda hands its continuation to
        // the DAO.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(saved, cont));
        AccountManager.INSTANCE.loadAllUserBlocking(); // the signed-in user, as at the app's start
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Closing the in-memory database discards its rows, so each test starts with only what
        // setUp inserts.
        db.close();
    }

    @Test
    public void anExpiredSessionIsRenewedWithTheRefreshTokenAndTheRequestResent() throws Exception {
        // Suspend functions return Object when called from Java, hence the cast of the runBlocking
        // result.
        Resource<PushSwitchModel> result = (Resource<PushSwitchModel>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new PushRepository().getPushSwitchConfig(cont));

        // Exactly three calls: the failed fetch, one renewal with the saved token R1, and the
        // resent fetch. A second renewal or a missing retry changes this list.
        assertEquals(java.util.Arrays.asList("/api/biz/config/getPushConfig", "/mobile/refreshLogin?token=R1",
                "/api/biz/config/getPushConfig"), seen);
        // The caller sees only the retried answer, not the session error.
        assertTrue(result.isSuccess());
        assertEquals(1, result.getData().getImPushSwitch());
        // Read from the database itself, so these checks pass only if the renewal wrote the new
        // session and refresh token there.
        List<User> users = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().listAll(cont));
        assertEquals("NEW", users.get(0).getSessionId());
        assertEquals("R2", users.get(0).getRefreshToken());
    }
}
