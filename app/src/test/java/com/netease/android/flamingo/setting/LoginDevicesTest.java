/*
 * Checks LoginDevicesViewModel's list and delete calls against a MockWebServer dispatcher. The
 * dispatcher answers the two device paths with fixed JSON and records those requests in one queue,
 * in arrival order. Setup places an in-memory Room database in AccountDatabase's INSTANCE field,
 * stores one active user and loads it, so that AccountManager supplies the email both calls pass.
 * The test reads the list request's product and page-size query and the parsed device name. It
 * then checks the delete request's form body and the suc flag of the delete reply.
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
import com.netease.android.flamingo.common.commweb.DeleteDevicesModel;
import com.netease.android.flamingo.common.commweb.LoginDevicesModel;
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

/** Signed-in devices: the list the screen shows, and removing one device. account.db is the app's Room database in memory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginDevicesTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * One thread-safe queue serves both paths, so the first poll returns the list request and the
     * second the delete request.
     */
    private final java.util.concurrent.BlockingQueue<RecordedRequest> deviceCalls = new java.util.concurrent.LinkedBlockingQueue<>();
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // The dispatcher answers by path and never blocks, so any request the view model makes
        // gets a reply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/commonweb/logindevice/list")) {
                    deviceCalls.add(request);
                    // The reply nests the devices under result.loginDeviceList, and the test reads
                    // deviceName from there.
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"suc\":true,\"loginDeviceList\":[{\"deviceId\":\"d1\","
                            + "\"deviceName\":\"Phone\",\"deviceType\":\"mobile\",\"system\":\"android 14\",\"loginTime\":\"2026-01-02\"}]}}");
                }
                if (path.equals("/commonweb/logindevice/del")) {
                    deviceCalls.add(request);
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"suc\":true}}");
                }
                // Any other path gets a bare code 200, and it is not recorded.
                return new MockResponse().setBody("{\"code\":200}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        // The in-memory database keeps each test's users separate, and it is closed in tearDown.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // The app's singleton field is replaced, so AccountManager reads users from this database.
        instance.set(null, db);
        User saved = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"dan@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"dan@corp.example\",\"active\":true,\"sessionId\":\"S\",\"mailType\":\"hmail\"}", User.class);
        // The suspending DAO insert is run from Java through runBlocking.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(saved, cont));
        AccountManager.INSTANCE.loadAllUserBlocking(); // the signed-in user, as at the app's start
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        db.close();
    }

    /**
     * Keeps the LiveData observed and advances the main looper 20 ms per pass, for at most about 5
     * s. It returns null if nothing arrives.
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
    public void devicesAreListedAndOneIsRemoved() throws Exception {
        LoginDevicesViewModel vm = new LoginDevicesViewModel();
        Resource<LoginDevicesModel> listed = await(vm.listLoginDevice("2026-01-03", AccountManager.INSTANCE.getEmail()));

        // poll returns null after 5 s if no list request was recorded, and the next line would
        // then throw.
        RecordedRequest list = deviceCalls.poll(5, TimeUnit.SECONDS);
        assertEquals("sirius", list.getRequestUrl().queryParameter("product"));
        // The test passes no page size, so the value 100 comes from the view model.
        assertEquals("100", list.getRequestUrl().queryParameter("pageSize"));
        assertEquals("Phone", listed.getData().getLoginDeviceList().get(0).getDeviceName());

        // The device id removed is the one the list reply returned.
        Resource<DeleteDevicesModel> removed = await(vm.deleteLoginDevice("d1", AccountManager.INSTANCE.getEmail()));
        RecordedRequest del = deviceCalls.poll(5, TimeUnit.SECONDS);
        assertEquals("/commonweb/logindevice/del", del.getRequestUrl().encodedPath());
        String body = del.getBody().readUtf8();
        // The delete call sends a form body, so its parameters are checked as encoded name=value
        // pairs.
        assertTrue(body, body.contains("product=sirius") && body.contains("deviceId=d1"));
        // suc is read from the result object of the delete reply.
        assertTrue(removed.getData().getSuc());
    }
}
