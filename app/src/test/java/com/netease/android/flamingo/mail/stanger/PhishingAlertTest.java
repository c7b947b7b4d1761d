/*
 * Shows the phishing alert for a read mail and checks what trusting that mail sends to the server.
 * The single test sets the app context, starts a MockWebServer, points the server host property at
 * it, resets the HTTP client and plants a signed-in user. It then hosts a DangerMailAlert in a
 * real activity and binds a mail flagged as phishing whose spam filtering was skipped because of a
 * user rule. After checking the tip text and the trust button, it queues one success reply, clicks
 * trust and inspects the update request.
 */
package com.netease.android.flamingo.mail.stanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Phishing alert on a read mail: a phishing mail let into the inbox by the user's rule shows the alert, and trusting it clears the flag on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhishingAlertTest {
    /**
     * Started inside the test itself, since no setUp method exists here.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aPhishingMailLetInByARuleOffersTrustAndTrustingClearsTheFlag() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        // Gson's fromJson accepts this relaxed JSON with unquoted names and single quotes.
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',mailType:'hmail'}", User.class));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        DangerMailAlert alert = new DangerMailAlert(activity, null);
        activity.setContentView(alert);
        // The mail is not marked suspicious, but it carries a phishing spam type and the user-rule
        // ignore reason; this combination is expected to produce the visible alert with the third
        // phishing tip.
        MessageUiModel mail = new Gson().fromJson("{id:'m1',folderId:1,suspiciousSpam:false,spamMailType:'phishing',spamIgnoreReason:'hitUserRule'}", MessageUiModel.class);
        alert.bindData(mail);
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertEquals(activity.getString(R.string.mail__s_finsing_mail_tip_3), ((TextView) alert.findViewById(R.id.tips)).getText().toString());
        assertEquals(View.VISIBLE, alert.findViewById(R.id.trust_mail).getVisibility());

        // The reply is queued before the click, so it is ready when the trust request arrives.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":true}"));
        alert.findViewById(R.id.trust_mail).performClick();
        // Waits at most 5 s; if no request is sent, this returns null and the next line fails.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("mbox:updateMessageInfos", request.getRequestUrl().queryParameter("func"));
        String body = request.getBody().readUtf8();
        // The body must name the mail id and set suspiciousSpam to false, which clears the flag on
        // the server; the body text is also the failure message.
        assertTrue(body, body.contains("\"m1\"") && body.contains("\"suspiciousSpam\":false"));
    }
}
