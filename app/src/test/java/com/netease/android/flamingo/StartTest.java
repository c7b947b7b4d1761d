package com.netease.android.flamingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.android.flamingo.login.LoginFragment;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Security;

import device.keystore.AndroidKeyStoreProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start as Android runs it: the manifest's application, then the launcher. With no account stored the launcher
 * opens the introduction screen with its agreement dialog; after agreeing, its login button opens the login sheet. Run alone (README), it prints
 * what the first screen and the sheet show and saves screenshots of them. Unless {@code sirius.server.host} names a
 * server, the stand-in backend (stubs/server) starts in-process first, so the start-up calls get answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** The host's part of the device: the key store the account database's key is kept in; and the backend. */
    @BeforeClass
    public static void installKeyStore() throws Exception {
        Security.addProvider(new AndroidKeyStoreProvider());
        if (System.getProperty("sirius.server.host") == null) {
            String url = server.StandInServer.start(0);
            System.setProperty("sirius.server.host", url);
            System.out.println("Stand-in backend serving at " + url);
        }
        // Agreeing runs the start-up work held back until then, Bugly's crash report among it: its reports go to this
        // machine, as every backend does.
        CrashReport.setServerUrl(System.getProperty("sirius.server.host", "http://127.0.0.1:8080").replaceAll("/$", "") + "/bugly");
    }

    @Test
    public void withoutAccountTheLauncherOpensTheIntroduction() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SiriusApp);
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());

        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        StringBuilder shown = new StringBuilder();
        texts(agreement.getWindow().getDecorView(), shown);
        System.out.println("First screen (" + intro.getClass().getSimpleName() + "), its dialog:" + shown);
        screenshot("target/start-screen.png", intro.getWindow().getDecorView(), agreement.getWindow().getDecorView());

        agreement.findViewById(R.id.btn_alert_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(agreement.isShowing());
        intro.findViewById(R.id.login_btn).performClick();
        ShadowLooper.idleMainLooper();
        Fragment sheet = intro.getSupportFragmentManager().findFragmentById(R.id.sc_base);
        assertTrue(sheet instanceof LoginFragment);
        assertTrue(sheet.isAdded());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.sc_base).getVisibility());
        shown.setLength(0);
        texts(sheet.requireView(), shown);
        System.out.println("After agreeing, the login sheet:" + shown);
        screenshot("target/start-login.png", sheet.requireView());
    }

    /** Draws the screen, then each window over it (centred, as a dialog shows), into a PNG. */
    private static void screenshot(String path, View screen, View... windows) throws Exception {
        Bitmap shot = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        for (View window : windows) {
            canvas.save();
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
