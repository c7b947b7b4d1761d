/*
 * Checks the forced password change in three ways. The change request must carry the product,
 * domain, new password and sign. A sign-in answered with msgCode passchange must tell account
 * listeners to ask that account for a new password. A change made with no current account must
 * sign in the account it was made for. A class-wide MockWebServer uses a dispatcher keyed on path:
 * pre-login gives a fresh RSA modulus, domainEntLogin always refuses with passchange, and
 * changePwd/force is queued for the test and answers with sid NEW. Each test starts on an
 * in-memory Room database planted by reflection, holding one stored user with session OLD, which
 * is loaded as at app start.
 */
package com.netease.android.flamingo.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.room.Room;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import device.keystore.AndroidKeyStoreProvider;
import java.lang.reflect.Field;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.interfaces.RSAPublicKey;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Forced password change at login: changePwd/force with the new password and the server's sign, under the app's product. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForcedPasswordChangeTest {
    // One server for the class: the account manager keeps the host it was first given.
    private static final MockWebServer server = new MockWebServer();
    /**
     * Holds only change requests, handed from the server thread to the test. poll with a timeout
     * waits for them.
     */
    private final java.util.concurrent.BlockingQueue<RecordedRequest> calls = new java.util.concurrent.LinkedBlockingQueue<>();
    /**
     * Closed after each test and replaced in the next setUp.
     */
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // A new key pair on each setup. Only its public modulus is used, since no test here
        // decrypts the password.
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        String modulus = ((RSAPublicKey) keys.generateKeyPair().getPublic()).getModulus().toString(16);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/preLogin")) {
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"pubid\":\"p1\",\"modulus\":\"00" + modulus + "\","
                            + "\"exponent\":\"010001\",\"sys\":\"hmail\",\"sid\":\"tmp\",\"node\":\"hz\"}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/domainEntLogin")) {
                    // Every sign-in is refused with passchange, whatever the password, and the
                    // answer carries the signing-in account as uid.
                    return new MockResponse().setBody("{\"code\":400,\"msgCode\":\"passchange\",\"data\":{\"redirect\":\"\","
                            + "\"uid\":\"ivan@corp.example\",\"location\":\"hz\"}}");
                }
                if (request.getRequestUrl().encodedPath().equals("/changePwd/force")) {
                    calls.add(request);
                    // Names the stored account with sid NEW, which the first-sign-in test expects
                    // to become the current session.
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"redirect\":\"\",\"uid\":\"carol@corp.example\","
                            + "\"location\":\"hz\",\"sid\":\"NEW\"}}");
                }
                // Any other path gets a bare success.
                return new MockResponse().setBody("{\"code\":200}");
            }
        });
        System.setProperty("sirius.server.host", server.url("/").toString());
        // In memory, so each test starts without rows left by the previous one.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
        // Parsed with the app's Gson set-up. The row is active, with session OLD and a refresh
        // token.
        User saved = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"carol@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"carol@corp.example\",\"active\":true,\"sessionId\":\"OLD\",\"refreshToken\":\"R1\",\"mailType\":\"hmail\"}", User.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(saved, cont));
        AccountManager.INSTANCE.loadAllUserBlocking(); // the signed-in user, as at the app's start
    }

    @BeforeClass
    public static void startServer() throws Exception {
        Security.addProvider(new AndroidKeyStoreProvider()); // the device's key store, where the new password is kept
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

    @Test
    public void theNewPasswordAndSignAreSentForTheAppsProduct() throws Exception {
        // The arguments are the new password, the sign, the domain and the account, which the
        // assertions below match field by field.
        AccountManager.INSTANCE.getAccountViewModel().changePassword("N3w-pass", "sig1", "corp.example", "carol@corp.example");

        // Null if no change request arrives within 5 s, in which case the next line throws.
        RecordedRequest change = calls.poll(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("sirius", change.getRequestUrl().queryParameter("p"));
        assertEquals("corp.example", change.getRequestUrl().queryParameter("domain"));
        String body = change.getBody().readUtf8();
        assertTrue(body, body.contains("pass=N3w-pass") && body.contains("sign=sig1"));
    }

    @Test
    public void aSignInAnsweredPasschangeAsksThatAccountToChangeItsPassword() throws Exception {
        // A one-slot array lets the anonymous listener store the email the test reads.
        String[] asked = {null};
        Screen screen = new Screen();
        // Bound to a resumed lifecycle owner, so the listener is live while the login runs.
        AccountManager.INSTANCE.addAccountListener(screen, new SimpleAccountListener() {
            @Override
            public void onChangePassword(String email) {
                asked[0] = email;
            }
        });

        // Runs pre-login and then domainEntLogin, which the dispatcher refuses with passchange.
        AccountManager.INSTANCE.login("ivan@corp.example", "Ivan-2026", null, null, null, null);
        // Up to 250 rounds of 20 ms looper time plus a 20 ms sleep, about 10 s.
        for (int i = 0; i < 250 && asked[0] == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("ivan@corp.example", asked[0]);
        // Moved to DESTROYED at the end, so the listener's owner is no longer active in later
        // tests.
        screen.registry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    /** The login screen that listens to the account events. */
    static class Screen implements LifecycleOwner {
        /**
         * createUnsafe skips the main-thread checks, so the state can be set from the test without
         * them.
         */
        final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        Screen() {
            // Starts resumed, so listeners bound to this owner are active at once.
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void atFirstSignInTheChangeSignsInTheAccountTheScreenWasOpenedFor() throws Exception {
        AccountManager.INSTANCE.logoutCurrentUser(); // no account is current at a first sign-in

        AccountManager.INSTANCE.getAccountViewModel().changePassword("N3w-pass", "sig1", "corp.example", "carol@corp.example");

        // This form helper does not URL-decode, which is fine because sig1 has nothing to decode.
        assertEquals("sig1", form(calls.poll(5, TimeUnit.SECONDS), "sign"));
        // Waits until some account is current. That account must then be the one named in the
        // change, with the sid the change answered (NEW), not OLD.
        for (int i = 0; i < 250 && AccountManager.INSTANCE.getAccountName() == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("carol@corp.example", AccountManager.INSTANCE.getAccountName());
        assertEquals("NEW", AccountManager.INSTANCE.getCurrentUser().getSessionId());
    }

    /**
     * Unlike the email-login helper, this returns values raw, without URL decoding. readUtf8
     * empties the body.
     */
    private static String form(RecordedRequest request, String name) {
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return kv[1];
        }
        return null;
    }
}
