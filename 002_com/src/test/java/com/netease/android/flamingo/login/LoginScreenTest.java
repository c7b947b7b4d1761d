package com.netease.android.flamingo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.netease.android.flamingo.EntryActivity;
import com.netease.android.flamingo.IntroductionActivity;
import com.netease.android.flamingo.R;
import device.keystore.AndroidKeyStoreProvider;
import java.security.Security;
import java.util.concurrent.TimeUnit;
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
 * login button only asks for it and no pre-login goes out. (Ticked, the login first starts the IM SDK, whose mix-push
 * service, MixPushServiceImpl, is still left out of the build.)
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void setUpClass() throws Exception {
        Security.addProvider(new AndroidKeyStoreProvider());
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":400,\"msgCode\":\"ERR\",\"data\":null}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void tearDownClass() throws Exception {
        server.shutdown();
    }

    /** The next request the server got on this path, or null within a short wait. */
    private static RecordedRequest next(String path) throws InterruptedException {
        for (RecordedRequest r; (r = server.takeRequest(2, TimeUnit.SECONDS)) != null; ) {
            if (r.getRequestUrl().encodedPath().equals(path)) return r;
        }
        return null;
    }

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

    @Test
    public void emailLoginWithoutTheAgreementTickedAsksForItAndSendsNothing() throws Exception {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_ok).performClick();
        intro.findViewById(R.id.login_btn).performClick();
        ShadowLooper.idleMainLooper();
        Fragment sheet = intro.getSupportFragmentManager().findFragmentById(R.id.sc_base);
        View login = sheet.requireView();

        ((EditText) login.findViewById(R.id.email)).setText("alice@corp.example");
        ((EditText) login.findViewById(R.id.pwd)).setText("secret123");
        login.findViewById(R.id.login).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(next("/preLogin"));

        android.widget.Toast toast = ShadowToast.getLatestToast();
        assertEquals(intro.getString(R.string.app__t_please_check_user_protocol_first), shownText(toast.getView()));
    }
}
