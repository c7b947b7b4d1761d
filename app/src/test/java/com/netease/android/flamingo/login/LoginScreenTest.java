/*
 * Drives the login flow through real screens against a local MockWebServer that answers every
 * request with the same error JSON, so the tests check only what the app sends. Each test walks
 * from EntryActivity to a login form, fills in an email and a password, and then waits for a
 * /preLogin request. The server and the key store provider are static and shared by every test in
 * the class. The third test swaps the account database singleton for an in-memory Room database
 * through reflection, and it deletes the stored users afterwards.
 */
package com.netease.android.flamingo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.netease.android.flamingo.EntryActivity;
import com.netease.android.flamingo.IntroductionActivity;
import com.netease.android.flamingo.R;
import com.netease.android.core.util.EasyJson;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.login.verify.MultiAccountLoginActivity;
import com.tencent.bugly.crashreport.CrashReport;
import device.keystore.AndroidKeyStoreProvider;
import java.security.Security;
import java.util.concurrent.TimeUnit;
import java.lang.reflect.Field;
import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in with email + password from the login sheet (the app from the manifest): until the agreement box is ticked the
 * login button only asks for it and no pre-login goes out. Ticked, the login first starts the IM SDK (its mix-push
 * service, MixPushServiceImpl, turned off through the SDK stand-in) and then sends the pre-login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * One server serves the whole class. Requests that one test leaves untaken stay in the
     * server's queue, and the next call to next() reads them.
     */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void setUpClass() throws Exception {
        // Registered once, before the first activity is built.
        Security.addProvider(new AndroidKeyStoreProvider());
        // Every path gets code 400 with null data, so each call the app makes ends in an error
        // reply. The assertions look only at the recorded requests.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":400,\"msgCode\":\"ERR\",\"data\":null}");
            }
        });
        server.start();
        // server.url("/") is the base URL with a trailing slash. App code reads it from this
        // system property.
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void tearDownClass() throws Exception {
        server.shutdown();
    }

    /** The next request the server got on this path, or null within a short wait. */
    private static RecordedRequest next(String path) throws InterruptedException {
        // Each takeRequest waits at most 2 seconds, and requests on other paths are taken and
        // dropped. For example, if /bugly and then /preLogin arrive, the first is discarded and
        // the second is returned. Null comes back only after 2 seconds with no request.
        for (RecordedRequest r; (r = server.takeRequest(2, TimeUnit.SECONDS)) != null; ) {
            if (r.getRequestUrl().encodedPath().equals(path)) return r;
        }
        return null;
    }

    /**
     * Depth-first search of the view tree. A TextView returns its own text, even when that text is
     * empty. A ViewGroup returns the first child result that is non-empty. Null means no text was
     * found.
     */
    private static String shownText(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = shownText(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) return text;
            }
        }
        return null;
    }

    /** The login sheet, opened from the entry screen through the introduction. */
    private static View openLoginSheet() {
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs posted work, which includes starting the next activity. That intent is read on the
        // following line.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The introduction shows a dialog. Its OK button is clicked before login_btn is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_ok).performClick();
        intro.findViewById(R.id.login_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Looked up after the looper idles, so the fragment transaction started by the tap has
        // already run.
        Fragment sheet = intro.getSupportFragmentManager().findFragmentById(R.id.sc_base);
        return sheet.requireView();
    }

    @Test
    public void emailLoginWithoutTheAgreementTickedAsksForItAndSendsNothing() throws Exception {
        View login = openLoginSheet();

        ((EditText) login.findViewById(R.id.email)).setText("alice@corp.example");
        ((EditText) login.findViewById(R.id.pwd)).setText("secret123");
        // Without the agreement ticked, next() has to wait out its whole 2-second window before it
        // returns null.
        login.findViewById(R.id.login).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(next("/preLogin"));

        android.widget.Toast toast = ShadowToast.getLatestToast();
        // The toast's view is searched for its first non-empty text, which must match the "check
        // the user protocol first" string.
        assertEquals(login.getContext().getString(R.string.app__t_please_check_user_protocol_first), shownText(toast.getView()));
    }

    @Test
    public void emailLoginWithTheAgreementTickedSendsPreLogin() throws Exception {
        View login = openLoginSheet();

        ((EditText) login.findViewById(R.id.email)).setText("alice@corp.example");
        ((EditText) login.findViewById(R.id.pwd)).setText("secret123");
        // The ticked login runs the start-up work held back until the agreement, Bugly's crash report among it: its
        // reports go to the local server too.
        CrashReport.setServerUrl(server.url("/bugly").toString());
        // The click toggles the Checkable. The next line confirms the box is ticked before login
        // is pressed.
        login.findViewById(R.id.agreeProtocol).performClick();
        assertTrue(((Checkable) login.findViewById(R.id.agreeProtocol)).isChecked());
        login.findViewById(R.id.login).performClick();
        ShadowLooper.idleMainLooper();

        RecordedRequest preLogin = next("/preLogin");
        assertNotNull(preLogin);
        // The URL and the body are joined so the checks pass whichever one carries the address. On
        // failure, the message prints the whole string.
        String sent = preLogin.getRequestUrl() + " " + preLogin.getBody().readUtf8();
        assertTrue(sent, sent.contains("alice"));
        assertTrue(sent, sent.contains("corp.example"));
    }

    @Test
    public void aStoredAccountThatIsNotCurrentSignsInAgainFromTheLaunchersAccountList() throws Exception {
        // The stored user is built from JSON with active set to false, so it is kept in the
        // database but not current.
        User alice = EasyJson.INSTANCE.gson(null).fromJson("{\"accountName\":\"alice@corp.example\",\"qiyeAccountId\":\"\","
                + "\"email\":\"alice@corp.example\",\"token\":\"T\",\"active\":false,\"mailType\":\"hmail\"}", User.class);
        AccountDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        // Replaces the private static INSTANCE field, so the app's code reads the in-memory
        // database built just above.
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
        // runBlocking lets Java call the suspending insert by handing it the continuation.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(alice, cont));
        AccountManager.INSTANCE.loadAllUserBlocking(); // stored, none current (the account logged out after her was)
        try {
            // The account list must be loaded before this step, because EntryActivity picks its
            // next screen from the stored accounts.
            EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
            // With an account stored but none current, the entry screen goes to
            // MultiAccountLoginActivity and skips the introduction.
            assertEquals(MultiAccountLoginActivity.class.getName(), next.getComponent().getClassName());
            MultiAccountLoginActivity accounts = Robolectric.buildActivity(MultiAccountLoginActivity.class, next).setup().get();
            ShadowLooper.idleMainLooper();
            View login = accounts.getSupportFragmentManager().findFragmentById(R.id.fContainer).requireView();

            ((EditText) login.findViewById(R.id.email)).setText("alice@corp.example");
            ((EditText) login.findViewById(R.id.pwd)).setText("secret123");
            CrashReport.setServerUrl(server.url("/bugly").toString());
            login.findViewById(R.id.agreeProtocol).performClick();
            login.findViewById(R.id.login).performClick();
            ShadowLooper.idleMainLooper();

            assertNotNull(next("/preLogin"));
        } finally {
            // Loops over a copy of the list, so deleteUser cannot change what is being iterated.
            // Because it sits in finally, the stored accounts are removed even when an assertion
            // fails.
            for (User user : new java.util.ArrayList<>(AccountManager.INSTANCE.getAllUser())) AccountManager.INSTANCE.deleteUser(user);
            ShadowLooper.idleMainLooper();
        }
    }
}
