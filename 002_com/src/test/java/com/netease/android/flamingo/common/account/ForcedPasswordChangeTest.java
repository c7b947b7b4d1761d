package com.netease.android.flamingo.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.room.Room;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import java.lang.reflect.Field;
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

/** Forced password change at login: changePwd/force with the new password and the server's sign, under the app's product. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForcedPasswordChangeTest {
    private final MockWebServer server = new MockWebServer();
    private final java.util.concurrent.BlockingQueue<RecordedRequest> calls = new java.util.concurrent.LinkedBlockingQueue<>();
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/changePwd/force")) {
                    calls.add(request);
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"redirect\":\"\",\"uid\":\"carol@corp.example\","
                            + "\"location\":\"hz\",\"sid\":\"NEW\"}}");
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
        User saved = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"carol@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"carol@corp.example\",\"active\":true,\"sessionId\":\"OLD\",\"refreshToken\":\"R1\",\"mailType\":\"hmail\"}", User.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(saved, cont));
        AccountManager.INSTANCE.loadAllUserBlocking(); // the signed-in user, as at the app's start
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        db.close();
    }

    @Test
    public void theNewPasswordAndSignAreSentForTheAppsProduct() throws Exception {
        AccountManager.INSTANCE.getAccountViewModel().changePassword("N3w-pass", "sig1", "corp.example");

        RecordedRequest change = calls.poll(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("sirius", change.getRequestUrl().queryParameter("p"));
        assertEquals("corp.example", change.getRequestUrl().queryParameter("domain"));
        String body = change.getBody().readUtf8();
        assertTrue(body, body.contains("pass=N3w-pass") && body.contains("sign=sig1"));
    }
}
