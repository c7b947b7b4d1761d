/*
 * Checks that the app-center fragment shows the one office app the ad service lists, as a row with
 * its title, description and action text. Setup points the server-host property at a mock server
 * and swaps the account database singleton for an in-memory one holding one active user. It then
 * loads the users and initialises the ad manager, in that order. The test adds the fragment to a
 * bare activity and polls until the first row's action text is filled. The dispatcher returns the
 * single ad only for the advert path with space 477 or 901, and an empty itemList for every other
 * request.
 */
package com.netease.android.flamingo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** App center: the office apps the ad service lists for the app center's content space are shown as rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCenterTest {
    /**
     * A new server for each test, shut down in tearDown together with the database.
     */
    private final MockWebServer server = new MockWebServer();
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String space = request.getRequestUrl().queryParameter("spaceId");
                // Both space ids get the same one-ad list, so the row appears whichever of the two
                // the fragment asks for. Any other path or space falls through to the empty list
                // below.
                if (request.getRequestUrl().encodedPath().endsWith("/advert-api/advert/get") && ("477".equals(space) || "901".equals(space))) {
                    return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"itemList\":[{\"advertResourceList\":"
                            + "[{\"advertId\":1,\"source\":\"DIRECT_CASTING\",\"content\":{\"title\":\"Meeting rooms\","
                            + "\"description\":\"Book a room\",\"clickContent\":\"Open\",\"clickUrl\":\"http://localhost/rooms\"}}]}]}}");
                }
                // Answering every other request with success and an empty list keeps side calls
                // from failing or hanging.
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"itemList\":[]}}");
            }
        });
        server.start();
        // Set after start(), so the URL carries the port the server actually bound.
        System.setProperty("sirius.server.host", server.url("/").toString());
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        // The private static INSTANCE field is overwritten by reflection, so app code that reads
        // the singleton gets this in-memory database rather than opening its own.
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
        User saved = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"max@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"max@corp.example\",\"active\":true,\"sessionId\":\"SM\",\"mailType\":\"hmail\"}", User.class);
        // insert is a suspend DAO call, so runBlocking runs it and passes its continuation as the
        // last argument.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(saved, cont));
        // Loaded after the insert, so the account manager holds the user just saved before the
        // fragment asks for ads.
        AccountManager.INSTANCE.loadAllUserBlocking();
        cn.brametra.sdk.openadsdk.ad.AdManager.Companion.getInstance().doInit(RuntimeEnvironment.getApplication()); // as the app's start does
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        db.close();
    }

    @Test
    public void theListedAppsAreShownAsRows() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppCenterFragment center = new AppCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, center).commitNow();
        // Rows are added to this container. Its child count and the first child's views are what
        // the loop and the asserts read.
        ViewGroup rows = center.requireView().findViewById(R.id.ad_container);
        // The ad list's callback runs on OkHttp's thread here, and fills a row after adding it: wait for its last text.
        for (int i = 0; i < 250 && (rows.getChildCount() == 0
                || ((TextView) rows.getChildAt(0).findViewById(R.id.btn_action)).getText().length() == 0); i++) {
            // The sleep gives the OkHttp thread real time. The idle runs whatever it posted to the
            // main looper. 250 rounds of 20 ms allow about five seconds of sleep before the
            // asserts run.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Exactly one row, because the ad list held one resource.
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("Meeting rooms", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Book a room", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        assertEquals("Open", ((TextView) row.findViewById(R.id.btn_action)).getText().toString());
    }
}
