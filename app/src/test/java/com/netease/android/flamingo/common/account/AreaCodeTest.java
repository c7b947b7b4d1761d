/*
 * Checks the phone area-code list the view model fetches for a domain. The server's entries must
 * come through with a plus-prefixed code, and a failing answer must fall back to a built-in list.
 * One MockWebServer serves the whole class, with its URL set as the app's host before any test
 * runs. Each test queues a single response and waits on the returned LiveData.
 */
package com.netease.android.flamingo.common.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.model.PhoneAreaCode;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Area codes for the mobile sign-in (AreaCodeSelectActivity): the server's list, or the built-in one when the server fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaCodeTest {
    /** One server for the class: the app's client keeps the host it was first made with. */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void setUpClass() throws Exception {
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void tearDownClass() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
    }

    /**
     * Observes forever so the LiveData becomes active. It then polls up to 250 rounds of a 20 ms
     * sleep plus 20 ms of looper time, and returns null if nothing arrived.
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
    public void theServersAreaCodesAreListed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":[{\"name\":\"Singapore\",\"prefix\":\"65\"}]}"));
        Resource<List<PhoneAreaCode>> codes = await(new AccountViewModel().fetchCtCodes("corp.example", false));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mobile/getCtCodes", request.getRequestUrl().encodedPath());
        assertEquals("corp.example", request.getRequestUrl().queryParameter("domain"));
        // The server's prefix 65 becomes +65 through areaCodeWithPlus.
        assertEquals("+65", codes.getData().get(0).areaCodeWithPlus());
    }

    @Test
    public void whenTheServerFailsTheBuiltInCodesKeepTheirPrefixes() throws Exception {
        // Code 500 with null data is the failure that makes the view model use its built-in list.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"data\":null}"));
        List<PhoneAreaCode> codes = await(new AccountViewModel().fetchCtCodes("corp.example", false)).getData();
        // The built-in list has four entries, with 86 first and 852 second, and the second has an
        // empty English name.
        assertEquals(4, codes.size());
        assertEquals("86", codes.get(0).getPrefix());
        assertEquals("852", codes.get(1).getPrefix());
        assertEquals("", codes.get(1).getNameEn());
    }
}
