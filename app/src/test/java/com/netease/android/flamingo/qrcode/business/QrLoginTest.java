/*
 * Runs the QR login flow through ScanLoginResultDealer and ScanLoginActivity against a single
 * MockWebServer shared by the class. In the first test, checkQRString posts the code's uuid and
 * from values to /sirius/qr/checkValidity, and onCheckSuccess routes through ARouter to the
 * confirm screen. That screen's login button then posts the account, domain and refresh token to
 * /sirius/qr/login. Queued responses are consumed in request order, so the check reply is queued
 * before the login reply. The second test shows that a status of 2 in the check reply produces the
 * overdue message and a dialog, and keeps the scan page open.
 */
package com.netease.android.flamingo.qrcode.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.lifecycle.LiveData;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.login.scan.ScanLoginActivity;
import com.netease.android.flamingo.qrcode.tools.ScanQRResource;
import com.netease.android.flamingo.router.RouteTables;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Confirm a desktop login by QR code: the scanned code checked with the server, then the login confirmed on the confirm screen for the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrLoginTest {
    /**
     * The uuid and from query values of this code must reappear in both the check body and the
     * login body.
     */
    private static final String QR = "https://router.mail.example/sirius/qr/login?uuid=Q1&from=web";
    /** One server for the class: the app's client keeps the host it was first made with. */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void setUpClass() throws Exception {
        // The server is started here, before any test, so that url() below is valid and the host
        // property is set only once.
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void tearDownClass() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() {
        // Context and store are set up for every test, because each Robolectric test gets a fresh
        // application.
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getAllUser(); // made on the main thread, as the app does (the HTTP interceptors read it)
    }

    /**
     * Like a plain wait, but each pass also advances the main looper by 20 ms, so tasks the app
     * posts with a short delay are run too. The wait is capped at about 5 s, and the method
     * returns null if no value arrives.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return data.getValue();
    }

    /**
     * Form bodies are percent-encoded. Decoding them lets the contains checks match plain values,
     * such as an account name with '@'.
     */
    private static String body(RecordedRequest request) throws Exception {
        return URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
    }

    @Test
    public void aValidCodeIsCheckedThenTheLoginConfirmedOnTheScreen() throws Exception {
        // Two replies are queued in order: the first answers the validity check and the second
        // answers the login.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"status\":0}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}"));
        Field current = AccountManager.class.getDeclaredField("currentUser");
        current.setAccessible(true);
        // Gson's fromJson on a string parses leniently, so the unquoted names and single quotes
        // are accepted. The login body's account_name and token come from this user, and its
        // domain is the part of the account name after '@'.
        current.set(null, new Gson().fromJson("{accountName:'ann@corp.example',email:'ann@corp.example',refreshToken:'RT',mailType:'hmail'}", User.class));
        RouteTables.INSTANCE.register();
        Field hasInit = ARouter.class.getDeclaredField("hasInit"); // ARouter keeps the first test's application otherwise
        hasInit.setAccessible(true);
        // The flag is cleared so that init below binds ARouter to this test's application instead
        // of returning early.
        hasInit.set(null, false);
        ARouter.init(RuntimeEnvironment.getApplication());

        ScanLoginResultDealer dealer = new ScanLoginResultDealer();
        ScanQRResource<Object> checked = await(dealer.checkQRString(QR));
        // takeRequest returns null after 5 s if no request came, and the next line would then
        // throw.
        RecordedRequest check = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/sirius/qr/checkValidity", check.getRequestUrl().encodedPath());
        String checkBody = body(check);
        // The decoded body is passed as the message, so a failed check shows what was actually
        // sent.
        assertTrue(checkBody, checkBody.contains("uuid=Q1") && checkBody.contains("from=web"));
        assertTrue(checked.getResource().isSuccess());
        // For a valid code, the dealer asks for the scan page to be finished.
        assertTrue(checked.getFinishScanPage());

        dealer.onCheckSuccess(QR); // as the scanner does; the route opens the confirm screen
        Intent opened = null;
        // Polls for up to about 5 s while running main-thread tasks, because the route may open
        // the screen asynchronously. getNextStartedActivity removes the intent it returns.
        for (int i = 0; i < 250 && opened == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen opened for the route", opened);
        // The activity is built from the routed intent so that it receives the intent's extras.
        ScanLoginActivity screen = Robolectric.buildActivity(ScanLoginActivity.class, opened).setup().get();
        // Clicking login sends the second request, which takes the queued login reply.
        screen.findViewById(com.netease.android.flamingo.R.id.btn_login).performClick();
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/sirius/qr/login", login.getRequestUrl().encodedPath());
        String loginBody = body(login);
        assertTrue(loginBody, loginBody.contains("uuid=Q1") && loginBody.contains("account_name=ann@corp.example")
                && loginBody.contains("domain=corp.example") && loginBody.contains("token=RT"));
        // The screen finishes only after the login reply is handled, so the test waits up to about
        // 5 s for that.
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOverdueCodeAsksForARescan() throws Exception {
        // Only the check reply is queued, because an overdue code is not followed by a login.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"status\":2}}"));
        ScanQRResource<Object> checked = await(new ScanLoginResultDealer().checkQRString(QR));
        // The message is compared with the app's own string resource, so the check does not depend
        // on the language.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.netease.android.flamingo.R.string.app__s_scan_error_overdue),
                checked.getResource().getMessage());
        assertTrue(checked.getShowDialog());
        assertFalse(checked.getFinishScanPage());
    }
}
