/*
 * Runs AccountManager's login against a MockWebServer scripted by path. The pre-login answers with
 * a fresh RSA public key, the enterprise login answers with the risk code and a captcha redirect,
 * and the token login records its request and returns a full session. The first test checks that a
 * listener tied to a resumed lifecycle owner gets that redirect as the risk page. The second opens
 * LoginRiskActivity, hands its WebViewClient a localhost redirect carrying a csplToken, and checks
 * the token-login request and the user saved to an in-memory Room database. setUp swaps that
 * database into AccountDatabase's static INSTANCE by reflection and loads users from it.
 */
package com.netease.android.flamingo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.room.Room;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.core.webview.WebPageConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.SimpleAccountListener;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import java.lang.reflect.Field;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Risk captcha: when the captcha page hands back a csplToken (a localhost redirect), the login is finished with it and the page closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRiskTest {
    // One server for the class: the account manager keeps the host it was first given.
    private static final MockWebServer server = new MockWebServer();
    /**
     * Token-login requests arrive on the server's thread; a blocking queue lets the test wait for
     * one with a poll timeout.
     */
    private final BlockingQueue<RecordedRequest> cspl = new LinkedBlockingQueue<>();
    /**
     * A fresh in-memory database per test, closed in tearDown.
     */
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // A new 1024-bit RSA key pair per test; only its public modulus, in hex, is sent in the
        // pre-login reply.
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        String modulus = ((RSAPublicKey) keys.generateKeyPair().getPublic()).getModulus().toString(16);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/preLogin")) {
                    // Pre-login returns the generated key's modulus and exponent, so the client
                    // receives a working RSA public key along with the system and node fields.
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"pubid\":\"p1\",\"modulus\":\"00" + modulus + "\","
                            + "\"exponent\":\"010001\",\"sys\":\"hmail\",\"sid\":\"tmp\",\"node\":\"hz\"}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/domainEntLogin")) {
                    // The crisk code makes the login stop for a captcha; the redirect here is the
                    // page the first test expects onRisk to receive.
                    return new MockResponse().setBody("{\"code\":400,\"msgCode\":\"crisk\",\"data\":{\"redirect\":\"http://risk.test/captcha\","
                            + "\"uid\":\"lee@corp.example\",\"location\":\"hz\"}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/csplLogin")) {
                    cspl.add(request);
                    // A complete session: the sid SL is what the second test later finds on the
                    // saved user.
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"redirect\":\"\",\"uid\":\"lee@corp.example\","
                            + "\"location\":\"hz\",\"nickname\":\"Lee\",\"sid\":\"SL\",\"token\":\"TL\",\"refreshToken\":\"RL\"}}");
                }
                // Any other path gets an error body.
                return new MockResponse().setBody("{\"code\":400,\"msgCode\":\"ERR\",\"data\":null}");
            }
        });
        // The URL is the same each time, since the server is started once for the class.
        System.setProperty("sirius.server.host", server.url("/").toString());
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        // The database singleton is replaced before loadAllUserBlocking, so the account manager
        // reads users from the empty in-memory database.
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
        AccountManager.INSTANCE.loadAllUserBlocking();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @After
    public void tearDown() throws Exception {
        db.close();
    }

    /**
     * Depth-first search of the view tree that returns the first WebView it meets, or null if
     * there is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A minimal main-frame GET redirect with no headers, enough for shouldOverrideUrlLoading to
     * read its URL.
     */
    private static WebResourceRequest redirect(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aSignInAnsweredCriskOpensTheRiskPageItNames() throws Exception {
        // A one-element array so the anonymous listener can write the result that the test thread
        // reads.
        String[] page = {null};
        Screen screen = new Screen();
        // The listener is registered against the screen's lifecycle, which is already RESUMED.
        AccountManager.INSTANCE.addAccountListener(screen, new SimpleAccountListener() {
            @Override
            public void onRisk(String riskUrl) {
                page[0] = riskUrl;
            }
        });

        AccountManager.INSTANCE.login("lee@corp.example", "pw", null, null, null, null);
        // Up to 250 rounds of a 20 ms looper advance plus a 20 ms sleep, about 10 s at most,
        // ending once onRisk has fired.
        for (int i = 0; i < 250 && page[0] == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("http://risk.test/captcha", page[0]);
        // The screen's lifecycle is ended once the check is done.
        screen.registry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    /** The login screen that listens to the account events. */
    static class Screen implements LifecycleOwner {
        /**
         * createUnsafe builds a registry without main-thread checks, so its state can be changed
         * from the test thread.
         */
        final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        Screen() {
            // RESUMED from construction, so a listener tied to this owner counts as active
            // straight away.
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void theCaptchasTokenFinishesTheLogin() throws Exception {
        // Starting the login first gives the manager the account name that the token login later
        // sends as account_name.
        AccountManager.INSTANCE.login("lee@corp.example", "pw", null, null, null, null); // the login the risk check stopped
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), LoginRiskActivity.class)
                .putExtra("web_page_config", new WebPageConfig.Builder("http://localhost/risk_captcha-m.html?p=sirius").build());
        LoginRiskActivity screen = Robolectric.buildActivity(LoginRiskActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = find(screen.getWindow().getDecorView());

        // The WebViewClient must claim the localhost redirect carrying csplToken and finish the
        // activity at once.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect("http://localhost/done?csplToken=CT1")));
        assertTrue(screen.isFinishing());
        RecordedRequest login = null;
        // Waits up to 250 polls of 20 ms each, advancing the main looper between polls, for the
        // token-login request to reach the server.
        for (int i = 0; i < 250 && (login = cspl.poll(20, TimeUnit.MILLISECONDS)) == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("CT1", login.getRequestUrl().queryParameter("csplToken"));
        assertEquals("lee@corp.example", login.getRequestUrl().queryParameter("account_name"));
        List<User> saved = null;
        // Repeats until the database lists a user and the manager reports an account name;
        // runBlocking calls the suspend DAO method from Java by passing it the continuation.
        for (int i = 0; i < 250 && (saved == null || saved.isEmpty() || AccountManager.INSTANCE.getAccountName() == null); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            saved = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().listAll(cont));
        }
        // The saved session id comes from the sid in the token-login reply.
        assertEquals("SL", saved.get(0).getSessionId());
        assertEquals("lee@corp.example", AccountManager.INSTANCE.getAccountName());
    }
}
