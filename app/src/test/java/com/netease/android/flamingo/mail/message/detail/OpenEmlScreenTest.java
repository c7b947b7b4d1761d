/*
 * Drives EMLPreviewActivity under Robolectric with an .eml file written to the app's files
 * directory. One test checks that the header is displayed, and the other checks that recreating
 * the activity leads to no mbox:getMessageInfos request. The mock server's dispatcher records the
 * func query parameter of every request in funcs and answers each with an empty success envelope,
 * while setUp resets the HTTP client and injects a signed-in user. The recreation test reuses one
 * ActivityController across two polling rounds, calls recreate before the second, and inspects
 * funcs only after both rounds.
 */
package com.netease.android.flamingo.mail.message.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Open an .eml file: the eml preview page opened with the file's path shows the mail's subject and sender. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenEmlScreenTest {
    /**
     * The same two-part message as in the attachment test: an HTML body and a base64 attachment,
     * with a Subject and a From display name that the asserts search for.
     */
    private static final String EML = "From: Ann <ann@corp.example>\r\nTo: me@corp.example\r\nSubject: Offsite agenda\r\n"
            + "Date: Thu, 2 May 2024 10:00:00 +0800\r\nMIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=\"b1\"\r\n\r\n"
            + "--b1\r\nContent-Type: text/html; charset=utf-8\r\n\r\n<p>See you at nine</p>\r\n"
            + "--b1\r\nContent-Type: text/plain; name=\"plan.txt\"\r\nContent-Disposition: attachment; filename=\"plan.txt\"\r\n"
            + "Content-Transfer-Encoding: base64\r\n\r\nYnJpbmcgc2hvZXM=\r\n--b1--\r\n";
    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher appends from the server's thread while the test thread reads, which a
     * CopyOnWriteArrayList tolerates without locking. The list spans every launch within one test.
     */
    private final List<String> funcs = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // queryParameter returns null when the URL has no func, and String.valueOf records
                // that as the text "null".
                funcs.add(String.valueOf(request.getRequestUrl().queryParameter("func")));
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        // The port changes with each start(), so the property is set before the HTTP client reset
        // that follows.
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        // Static field, so the target is null; the JSON relies on Gson's lenient parsing of
        // unquoted keys.
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Collects the text of every visible, non-empty TextView depth-first, each preceded by '|'. A
     * hidden ViewGroup hides all of its descendants, because the method returns before recursing.
     */
    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void thePreviewShowsTheFilesSubjectAndSender() throws Exception {
        // The path is handed over through the eml_path extra, so no storage helper is involved,
        // unlike the attachment preview test.
        File eml = new File(RuntimeEnvironment.getApplication().getFilesDir(), "agenda.eml");
        Files.write(eml.toPath(), EML.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EMLPreviewActivity.class)
                .putExtra("eml_path", eml.getAbsolutePath()).putExtra("eml_name", "agenda.eml").putExtra("eml_mail_id", "im-msg-1");
        // setup() brings the activity to resumed and visible before the polling loop reads its
        // decor view.
        EMLPreviewActivity activity = Robolectric.buildActivity(EMLPreviewActivity.class, intent).setup().get();
        StringBuilder shown = new StringBuilder();
        // At most 200 rounds of idle plus 25 ms sleep, about 5 s, rebuilding shown each time and
        // stopping once both strings are found.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            shown.setLength(0);
            texts(activity.getWindow().getDecorView(), shown);
            if (shown.indexOf("Offsite agenda") >= 0 && shown.indexOf("Ann") >= 0) break;
        }
        // The collected text is the failure message, so a miss shows what was rendered.
        assertTrue(shown.toString(), shown.indexOf("Offsite agenda") >= 0);
        assertTrue(shown.toString(), shown.indexOf("Ann") >= 0);
    }

    @Test
    public void aPreviewRecreatedByTheSystemAsksTheServerForNoMail() throws Exception {
        File eml = new File(RuntimeEnvironment.getApplication().getFilesDir(), "agenda.eml");
        Files.write(eml.toPath(), EML.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EMLPreviewActivity.class)
                .putExtra("eml_path", eml.getAbsolutePath()).putExtra("eml_name", "agenda.eml").putExtra("eml_mail_id", "im-msg-1");
        // The controller is kept instead of the activity, because recreate swaps in a new activity
        // instance that only controller.get() returns.
        ActivityController<EMLPreviewActivity> controller = Robolectric.buildActivity(EMLPreviewActivity.class, intent).setup();
        StringBuilder shown = new StringBuilder();
        // Round 0 is the first launch and round 1 runs after a system-style recreate of the same
        // controller.
        for (int round = 0; round < 2; round++) {
            if (round == 1) controller.recreate();
            // Cleared so that round 1 cannot pass on text collected in round 0.
            shown.setLength(0);
            // The loop keeps polling while the sender's name is missing, and in round 1 it also
            // runs at least 40 times, since the bound 40 * round is 0 then 40. For example, if the
            // name shows at i = 3 after recreate, polling still goes on to i = 40, about 1 s. That
            // gives any request the recreated screen would send time to reach funcs.
            for (int i = 0; i < 200 && (shown.indexOf("Ann") < 0 || i < 40 * round); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
                shown.setLength(0);
                // controller.get() is read on every pass because the instance changes after
                // recreate.
                texts(controller.get().getWindow().getDecorView(), shown);
            }
        }
        // shown now holds only the recreated screen's text.
        assertTrue(shown.toString(), shown.indexOf("Ann") >= 0);
        // funcs covers both the first launch and the recreated one, so this fails if either launch
        // asked for message infos.
        assertFalse(funcs.toString(), funcs.contains("mbox:getMessageInfos"));
    }
}
