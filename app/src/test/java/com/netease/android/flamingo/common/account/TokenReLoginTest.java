/*
 * Drives a full sign-in through the view model with only a refresh token, then checks both the
 * request sent and the user row written. Setup puts an in-memory Room database into the database
 * class's static singleton by reflection, so lookups of that singleton return the test's copy. The
 * mock server answers two requests in turn, and the test waits on the login LiveData by pumping
 * the main looper. It then reads the recorded requests in order and lists the stored users.
 */
package com.netease.android.flamingo.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.room.Room;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import java.lang.reflect.Field;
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

/**
 * Sign in again with a saved refresh token: mobile/refreshLogin, then the user saved to account.db.
 * account.db is the app's Room database opened in memory (release builds wrap it in SQLCipher, whose native code the JVM lacks).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenReLoginTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Held so tearDown closes the same instance that was put into the singleton.
     */
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // Started explicitly so its URL is fixed before the host property is set from it.
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        // Writes the private static INSTANCE field; setAccessible is needed because the field is
        // not public.
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        db.close();
    }

    /**
     * Polls up to 400 times, each round sleeping 20 ms and then running 20 ms of queued
     * main-looper work, so about 8 s at most. It returns as soon as a value is set, or null if
     * none arrives, which the caller's null check then fails on.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 400 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return data.getValue();
    }

    @Test
    public void refreshTokenLoginSavesTheNewUser() throws Exception {
        // The first reply answers the request that precedes the refresh login; its values are
        // passed through as given.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"pubid\":\"p1\",\"modulus\":\"00c1\","
                + "\"exponent\":\"010001\",\"sys\":\"hmail\",\"sid\":\"tmp\",\"node\":\"hz\"}}"));
        // The second reply carries the new session, token and refresh token that are expected to
        // land in the database.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"redirect\":\"\",\"uid\":\"bob@corp.example\","
                + "\"location\":\"hz\",\"nickname\":\"Bob\",\"sid\":\"S2\",\"token\":\"T2\",\"refreshToken\":\"R2\"}}"));

        AccountViewModel vm = new AccountViewModel();
        // Only the account name and the refresh token are passed; the other arguments are null.
        vm.login("bob@corp.example", null, "R1", null, null, null);
        Resource<User> result = await(vm.getLoginResult());

        // The first recorded request is discarded and only the second is checked; each take waits
        // at most 5 s.
        server.takeRequest(5, TimeUnit.SECONDS);
        RecordedRequest relogin = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mobile/refreshLogin", relogin.getRequestUrl().encodedPath());
        assertEquals("R1", relogin.getRequestUrl().queryParameter("token"));
        // The assertion message is the view model's error value, so a failed login shows its
        // reason.
        assertTrue(String.valueOf(vm.getError().getValue()), result != null && result.isSuccess());
        // Exactly one row is expected, holding the session and refresh token from the second reply
        // rather than the token passed in.
        List<User> saved = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().listAll(cont));
        assertEquals(1, saved.size());
        assertEquals("bob@corp.example", saved.get(0).getAccountName());
        assertEquals("S2", saved.get(0).getSessionId());
        assertEquals("R2", saved.get(0).getRefreshToken());
    }
}
