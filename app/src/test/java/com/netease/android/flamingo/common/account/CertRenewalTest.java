/*
 * Checks certificate upkeep for the signed-in user. A check request carries the domain and the
 * current serial, and a renew request follows when the answer asks for one. The new certificate
 * must land on whichever user object is current when the renewal answers, survive a late user
 * update, and be written to key-value storage. The test plants a user with serial SN1 by
 * reflection, queues two responses on a shared MockWebServer, and reads the requests one by one
 * while idling the main looper. Midway it swaps in a fresh user object, so the renewal must find
 * the current user at answer time instead of keeping the one it began with.
 */
package com.netease.android.flamingo.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.core.util.mmkv.config.KVString;
import com.netease.android.flamingo.common.account.db.User;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Session upkeep, certificate renewal: the device certificate is checked with the account host and, when asked, renewed and kept on the user current when the renewal comes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertRenewalTest {
    /** One server for the class: CertService keeps the host it was first made with. */
    private static final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        System.setProperty("sirius.server.host", server.url("/").toString());
        AccountManager.INSTANCE.getAllUser(); // made on the main thread, as the app does
    }

    @AfterClass
    public static void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Alternates looper idling with a 20 ms wait on the server, for up to 250 rounds (about 5 s).
     * Returns null if no request came.
     */
    private static RecordedRequest take() throws InterruptedException {
        RecordedRequest request = null;
        for (int i = 0; i < 250 && request == null; i++) {
            ShadowLooper.idleMainLooper(); // the view model's work starts on the main thread
            request = server.takeRequest(20, TimeUnit.MILLISECONDS);
        }
        return request;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCertificateTheServerWantsRenewedIsRenewedAndKept() throws Exception {
        // The serial SN1 is what both the check and the renewal must send.
        String json = "{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\","
                + "\"secCertInfo\":{\"expTime\":1,\"priKey\":\"k\",\"pubKey\":\"p\",\"sn\":\"SN1\",\"status\":0}}";
        User user = new Gson().fromJson(json, User.class);
        Field current = AccountManager.class.getDeclaredField("currentUser");
        current.setAccessible(true);
        current.set(null, user);
        // Queued in order: the check answer asks for a renewal, and the renewal answer carries
        // certificate SN2.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"renewCertificate\":true}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"expTime\":99,\"priKey\":\"k2\",\"pubKey\":\"p2\",\"sn\":\"SN2\",\"status\":0}}"));

        AccountManager.INSTANCE.checkAndRenewCert();
        RecordedRequest check = take();
        assertEquals("/checkSecDeviceInfo", check.getRequestUrl().encodedPath());
        assertEquals("corp.example", check.getRequestUrl().queryParameter("domain"));
        assertEquals("SN1", check.getRequestUrl().queryParameter("secCertSn"));
        RecordedRequest renew = take();
        assertEquals("/customization/renewCertificate", renew.getRequestUrl().encodedPath());
        assertEquals("me@corp.example", renew.getRequestUrl().queryParameter("account_name"));
        assertEquals("SN1", renew.getRequestUrl().queryParameter("secCertSn"));
        User fetched = new Gson().fromJson(json, User.class); // the user info fetched meanwhile replaces the current user
        // From here on the first user object is no longer current. The loop below waits for this
        // new object, not the original, to get SN2.
        current.set(null, fetched);
        // Up to 250 rounds of a 20 ms sleep plus looper idling, waiting for the fetched user's
        // serial to change.
        for (int i = 0; i < 250 && !"SN2".equals(fetched.getSecCertInfo().getSn()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("SN2", fetched.getSecCertInfo().getSn());
        Field posted = AccountViewModel.class.getDeclaredField("_user"); // a fetch begun before the renewal answers late
        posted.setAccessible(true);
        ((androidx.lifecycle.MutableLiveData<User>) posted.get(AccountManager.INSTANCE.getAccountViewModel())).setValue(new Gson().fromJson(json, User.class));
        assertEquals("SN2", AccountManager.INSTANCE.getCurrentUser().getSecCertInfo().getSn());
        // The certificate is also kept as JSON under sec_cert_info, and the stored text must hold
        // the new serial.
        String kept = new KVString("sec_cert_info", "").get();
        assertTrue(kept, kept.contains("\"sn\":\"SN2\""));
    }
}
