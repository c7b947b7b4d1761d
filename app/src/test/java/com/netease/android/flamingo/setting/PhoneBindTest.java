/*
 * Exercises the account view model's phone-binding calls against a local mock HTTP server. setUp
 * replaces the account database singleton with an in-memory Room database holding one signed-in
 * user, loads that user into AccountManager, and points the host property at the server. The test
 * then requests a verification code and binds it. Each call is checked through a queue that the
 * server's dispatcher fills, so the test thread can wait on requests that arrive on the server's
 * threads.
 */
package com.netease.android.flamingo.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.room.Room;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.commweb.data.BindResponse;
import com.netease.android.flamingo.common.commweb.data.BindVerifyMessage;
import java.lang.reflect.Field;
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

/** Bind phone (settings): a code sent to the number, then the code bound. account.db is the app's Room database in memory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneBindTest {
    /**
     * A new server per test instance; setUp starts it and tearDown shuts it down, so each test
     * gets its own port.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by the dispatcher on the server's threads and polled with a timeout by the test
     * thread, so only requests to the two bind paths are recorded, in arrival order.
     */
    private final java.util.concurrent.BlockingQueue<RecordedRequest> calls = new java.util.concurrent.LinkedBlockingQueue<>();
    /**
     * Kept so tearDown can close the in-memory database that setUp installs as the singleton.
     */
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // A dispatcher answers every request, not just queued ones, so extra calls the app makes
        // don't consume the responses meant for the bind calls.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Only these two paths go into the queue, so poll() below returns the getCode
                // request first and the addBindInfo request second.
                if (path.equals("/commonweb/mobile/getCode") || path.equals("/commonweb/mobile/addBindInfo")) {
                    calls.add(request);
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"message\":\"ok\"}}");
                }
                // Every other path gets a bare code-200 body and is not recorded.
                return new MockResponse().setBody("{\"code\":200}");
            }
        });
        server.start();
        // Set after start() so url() returns the real port; the requests checked below are
        // expected to arrive at this server.
        System.setProperty("sirius.server.host", server.url("/").toString());
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        // The private static INSTANCE field is replaced through reflection, so code that reads the
        // singleton gets this in-memory database with the user inserted below.
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
        User saved = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"dan@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"dan@corp.example\",\"active\":true,\"sessionId\":\"S\",\"mailType\":\"hmail\"}", User.class);
        // The DAO insert is a suspend function, so runBlocking drives it to completion before
        // AccountManager loads users on the next line.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(saved, cont));
        AccountManager.INSTANCE.loadAllUserBlocking(); // the signed-in user, as at the app's start
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        db.close();
    }

    /**
     * Attaches an observer so the LiveData is active, then polls up to 250 times, sleeping 20 ms
     * and idling the main looper by 20 ms each time. That is about 5 s in all, and it returns null
     * if no value arrived by then.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return data.getValue();
    }

    @Test
    public void aCodeIsSentToTheNumberAndThenBound() throws Exception {
        // The country code in parentheses must come back unchanged as the decoded "mobile" query
        // parameter.
        String mobile = "(86)13800000000";
        Resource<BindVerifyMessage> sent = await(AccountManager.INSTANCE.getAccountViewModel().fetchBindVerifyCode(mobile));
        // poll returns null after 5 s without a request, which makes the next line fail with a
        // NullPointerException rather than hang.
        RecordedRequest getCode = calls.poll(5, TimeUnit.SECONDS);
        assertEquals("/commonweb/mobile/getCode", getCode.getRequestUrl().encodedPath());
        assertEquals(mobile, getCode.getRequestUrl().queryParameter("mobile"));
        // On getCode the product name travels in the Qiye-Header header, while on addBindInfo it
        // is the "product" query parameter checked further down.
        assertEquals("sirius", getCode.getHeader("Qiye-Header"));
        assertTrue(sent.isSuccess());

        Resource<BindResponse> bound = await(AccountManager.INSTANCE.getAccountViewModel().addBindInfo("123456"));
        RecordedRequest add = calls.poll(5, TimeUnit.SECONDS);
        assertEquals("/commonweb/mobile/addBindInfo", add.getRequestUrl().encodedPath());
        assertEquals("123456", add.getRequestUrl().queryParameter("code"));
        assertEquals("sirius", add.getRequestUrl().queryParameter("product"));
        assertTrue(bound.isSuccess());
    }
}
