/*
 * Checks that once a signed-in user exists, a watermark request goes out with that user's session
 * id, and that its reply is what the watermark service hands out. A dispatcher answers by path
 * instead of queued replies. The watermark path returns a fixed config and records the request,
 * and any other path gets a bare success. Setup seeds the in-memory database with one active user
 * and loads it through the account manager. The test itself triggers nothing, so the fetch must
 * start within setup; the test then waits for the request and polls the service until the color
 * appears.
 */
package com.netease.android.flamingo.common.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.room.Room;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.core.base.ui.watermark.WaterMarkAccountModel;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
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

/** Watermark on screens: the signed-in account's watermark settings fetched with its session and given to the screens. account.db is the app's Room database in memory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatermarkTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * A blocking, thread-safe queue, because the dispatcher adds to it on the server's threads
     * while the test thread polls it.
     */
    private final java.util.concurrent.BlockingQueue<RecordedRequest> calls = new java.util.concurrent.LinkedBlockingQueue<>();
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // Answering by path means the number and order of other requests made during sign-in don't
        // matter.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/commonweb/account/getMarkInfo")) {
                    calls.add(request);
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"contentType\":\"name\",\"waterMarkAccount\":"
                            + "{\"color\":\"#ff0000\",\"markEnable\":true,\"markDetail\":\"dan\"}}}");
                }
                // Every other path gets a reply holding only code 200.
                return new MockResponse().setBody("{\"code\":200}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
        // One active user whose session id is S; that session is what the watermark request must
        // carry.
        User saved = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"dan@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"dan@corp.example\",\"active\":true,\"sessionId\":\"S\",\"mailType\":\"hmail\"}", User.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(saved, cont));
        AccountManager.INSTANCE.loadAllUserBlocking(); // the signed-in user, as at the app's start
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        db.close();
    }

    @Test
    public void theAccountsWatermarkIsFetchedWithItsSessionAndShown() throws Exception {
        // Waits up to 5 s; poll returns null on timeout, so a missing request fails on the next
        // line.
        RecordedRequest request = calls.poll(5, TimeUnit.SECONDS);
        // The body is the form field sid set to the stored session.
        assertEquals("sid=S", request.getBody().readUtf8());
        WatermarkServiceImpl service = new WatermarkServiceImpl();
        // The reply may be applied after the request is recorded, so the config is polled up to
        // 100 times at 20 ms, about 2 s, until its color is set.
        for (int i = 0; i < 100 && service.getCurrentWatermarkConfig().getColor() == null; i++) Thread.sleep(20);

        WaterMarkAccountModel shown = service.getCurrentWatermarkConfig();
        assertEquals("#ff0000", shown.getColor());
        assertEquals(Boolean.TRUE, shown.getMarkEnable());
        assertEquals("dan", shown.getMarkDetail());
    }
}
