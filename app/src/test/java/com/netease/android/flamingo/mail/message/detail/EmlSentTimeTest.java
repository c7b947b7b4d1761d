/*
 * Writes an .eml file with a Date header, opens EMLPreviewActivity on it, and scans the visible
 * text for the sent time as HH:00. The default zone is forced to UTC and the clock setting to
 * 24-hour, so the expected text does not depend on the machine running the test. tearDown restores
 * the zone. The dispatcher answers every request with an empty S_OK, so network calls made by the
 * screen do not fail.
 */
package com.netease.android.flamingo.mail.message.detail;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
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
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Open an .eml file: the eml page shows the mail's sent time in the phone's zone, as for a server mail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmlSentTimeTest {
    /**
     * Captured when the instance is built, before setUp changes anything, and put back in tearDown
     * so later tests do not inherit UTC.
     */
    private final TimeZone before = TimeZone.getDefault();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        TimeZone.setDefault(before);
    }

    /**
     * Depth-first walk that skips each invisible view together with its whole subtree. It puts '|'
     * before each non-empty TextView text, so "|20:00" matches only a text that starts with the
     * time.
     */
    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void aMailSentAtUtcTimeShowsThatTimeOnAUtcPhone() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // With a 24-hour clock, the hour is expected without an AM/PM marker.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        // Keeps today's date and picks an hour in the other half of the UTC day: before noon it
        // uses 20:00, otherwise 04:00. For example, a run at 09:15 UTC gives 20:00:00.
        ZonedDateTime sent = now.withHour(now.getHour() < 12 ? 20 : 4).withMinute(0).withSecond(0).withNano(0);
        // Header lines end in CRLF; Locale.US keeps day and month names in English, and Z prints
        // +0000 for UTC.
        String eml = "From: Ann <ann@corp.example>\r\nTo: me@corp.example\r\nSubject: Offsite agenda\r\nDate: "
                + DateTimeFormatter.ofPattern("EEE, d MMM yyyy HH:mm:ss Z", Locale.US).format(sent)
                + "\r\nMIME-Version: 1.0\r\nContent-Type: text/html; charset=utf-8\r\n\r\n<p>See you</p>\r\n";
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "agenda.eml");
        Files.write(file.toPath(), eml.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EMLPreviewActivity.class)
                .putExtra("eml_path", file.getAbsolutePath()).putExtra("eml_name", "agenda.eml").putExtra("eml_mail_id", "im-msg-2");
        EMLPreviewActivity activity = Robolectric.buildActivity(EMLPreviewActivity.class, intent).setup().get();
        // For the 20:00 case this builds "|20:00".
        String time = String.format(Locale.US, "|%02d:00", sent.getHour());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 200 && shown.indexOf(time) < 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            // The buffer is rebuilt each round so the text reflects the current screen, not text
            // gathered in earlier rounds.
            shown.setLength(0);
            texts(activity.getWindow().getDecorView(), shown);
        }
        // The failure message carries all the text that was shown.
        assertTrue(time + " in " + shown, shown.indexOf(time) >= 0);
    }
}
