/*
 * Starts the app's entry activity with the application from the manifest (there is no @Config) and
 * builds the introduction screen from the Intent that the entry activity starts. It then dismisses
 * that screen's dialog, opens the login sheet, clicks its two links, and reads the web page config
 * each started Intent carries. A MockWebServer answers every request with an error body. A
 * security provider is registered before any activity starts.
 */
package com.netease.android.flamingo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.netease.android.core.webview.LxWebActivity;
import com.netease.android.core.webview.WebPageConfig;
import com.netease.android.flamingo.EntryActivity;
import com.netease.android.flamingo.IntroductionActivity;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity;
import device.keystore.AndroidKeyStoreProvider;
import java.security.Security;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The login sheet's web links (the app from the manifest): forgotten password opens the reset page for the typed address, free trial the sign-up page. */
@RunWith(RobolectricTestRunner.class)
public class LoginLinksTest {
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void setUpClass() throws Exception {
        // Adds the keystore provider to the JVM's security providers once, before any activity is
        // built.
        Security.addProvider(new AndroidKeyStoreProvider());
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // Every request, whatever its path, gets the same code 400 error body.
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

    private static String pageOf(Intent intent) {
        // The page URL comes from the WebPageConfig parcelable under the web_page_config extra; an
        // Intent without that extra would throw here.
        return ((WebPageConfig) intent.getParcelableExtra("web_page_config")).getUrl();
    }

    @Test
    public void forgottenPasswordAndFreeTrialOpenTheirPages() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class,
                Shadows.shadowOf(entry).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The dialog is clicked away first; the login button is only clicked after it is gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_ok).performClick();
        intro.findViewById(R.id.login_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The login sheet is the fragment placed in the sc_base container.
        Fragment sheet = intro.getSupportFragmentManager().findFragmentById(R.id.sc_base);
        View login = sheet.requireView();

        ((EditText) login.findViewById(R.id.email)).setText("kim@corp.example");
        login.findViewById(R.id.findPassword).performClick();
        Intent reset = Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals(SiriusWebViewActivity.class.getName(), reset.getComponent().getClassName());
        // The typed address is passed as the account query parameter, with its @ percent-encoded
        // as %40.
        assertEquals("https://mailhz.corpmail.example/static/qiyeurs/index.html?account=kim%40corp.example#/resetPwd", pageOf(reset));
        assertFalse(((WebPageConfig) reset.getParcelableExtra("web_page_config")).isShowTitleBar());

        login.findViewById(R.id.freeTrial).performClick();
        // getNextStartedActivity pops each Intent it returns, so this is the one started by the
        // free-trial click, not the reset one again.
        Intent trial = Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals(LxWebActivity.class.getName(), trial.getComponent().getClassName());
        assertEquals("https://trial.example/regist.html?from=siriuslogin#/index", pageOf(trial));
    }
}
