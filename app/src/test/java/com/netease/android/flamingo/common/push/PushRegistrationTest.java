/*
 * Stores two accounts in an in-memory account database injected into AccountDatabase's static
 * INSTANCE: one active with a session cookie, one inactive. It then triggers BusinessPush's
 * account upload and inspects the bind request that upload sends. A MockWebServer answers every
 * path with success but queues only device-bind requests. The next() helper waits for one of them,
 * running the main looper between polls so work posted there can execute. The test checks the
 * device id sent, that BusinessPush keeps it, and that each account in the body reports whether it
 * is the active one.
 */
package com.netease.android.flamingo.common.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.room.Room;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import java.lang.reflect.Field;
import java.util.Collections;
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Push registration: the device's push id bound to the stored accounts, each marked signed-in or not. (The mailbox subscription goes to push hosts the code names itself, not through HostProvider: not tested.) */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRegistrationTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled on the server thread and drained by the test thread; a blocking queue lets the test
     * wait for a call with a timeout.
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
                // Only device-bind calls are queued; any other request is answered but ignored.
                if (path.equals("/api/biz/device/bind/account")) calls.add(request);
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
        // One serialized cookie list, named QIYE_SESS and holding the first account's session
        // value SG, is set on both accounts.
        String cookie = EasyJson.INSTANCE.gson(null).toJson(Collections.singletonList(
                new Cookie.Builder().name("QIYE_SESS").value("SG").domain("corp.example").build()));
        // The first account is active with a session, the second inactive without one; the test
        // expects login status 1 and 0 for them.
        for (String json : new String[] {
                "{\"accountName\":\"gus@corp.example\",\"email\":\"gus@corp.example\",\"active\":true,\"sessionId\":\"SG\",\"mailType\":\"hmail\"}",
                "{\"accountName\":\"hal@corp.example\",\"email\":\"hal@corp.example\",\"active\":false,\"mailType\":\"hmail\"}"}) {
            // Adds an empty qiyeAccountId field by replacing the single opening brace each JSON
            // string contains.
            User user = EasyJson.INSTANCE.gson(null).fromJson(json.replace("{", "{\"qiyeAccountId\":\"\","), User.class);
            user.setCookie(cookie);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(user, cont));
        }
        // Runs after both inserts, so AccountManager loads both accounts.
        AccountManager.INSTANCE.loadAllUserBlocking();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        db.close();
    }

    private RecordedRequest next() throws InterruptedException {
        RecordedRequest r = null;
        // Up to 250 polls of 20 ms each, about five seconds in all, before it returns null.
        // Between polls the main looper is run forward 20 ms, so posted tasks, delayed ones
        // included, can execute.
        for (int i = 0; i < 250 && (r = calls.poll(20, TimeUnit.MILLISECONDS)) == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return r;
    }

    @Test
    public void theDeviceIsBoundToEveryStoredAccount() throws Exception {
        BusinessPush.INSTANCE.uploadPushAccountInfo(null);
        // The bind request arrives asynchronously, hence the wait in next().
        RecordedRequest bind = next();
        assertEquals("/api/biz/device/bind/account", bind.getRequestUrl().encodedPath());
        // The device id is sent as uniqueId; only its length, 32, is fixed by the test.
        String id = bind.getRequestUrl().queryParameter("uniqueId");
        assertEquals(32, id.length());
        assertEquals(id, BusinessPush.INSTANCE.getPushUUID()); // kept for the next start
        // The JSON body holds a bindAccountList array with one entry per stored account.
        JsonArray accounts = JsonParser.parseString(bind.getBody().readUtf8()).getAsJsonObject().getAsJsonArray("bindAccountList");
        assertEquals(2, accounts.size());
        for (int i = 0; i < 2; i++) {
            JsonObject a = accounts.get(i).getAsJsonObject();
            // Matched by the bizAccountId prefix, so the check holds in either order: the active
            // account must report loginStatus 1 and the inactive one 0.
            assertEquals(a.get("bizAccountId").getAsString().startsWith("gus") ? 1 : 0, a.get("loginStatus").getAsInt());
        }
    }
}
