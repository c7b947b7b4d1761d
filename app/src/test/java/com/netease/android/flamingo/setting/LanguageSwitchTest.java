/*
 * Picks the second language in LanguageActivity's list, confirms the dialog, and checks the stored
 * locale and the user:setAttrs request sent to the mail server. Setup starts the app context with
 * activity tracking and points the HTTP host at a MockWebServer. It also injects a current user by
 * reflection, destroys the mail HTTP client, and saves a local mailbox config whose values the
 * request is expected to change. The request is recorded by the server and read back with a
 * timeout.
 */
package com.netease.android.flamingo.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.language.LanguageKV;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.MailConfigManager;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.data.model.UserMailBoxConfig;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** General settings, language: the picked language is stored and the mail server told the reply/forward prefix language. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageSwitchTest {
    private final MockWebServer server = new MockWebServer(); // never answers: the app relaunches (and exits) on the answer
    /**
     * The controller is kept in a field so that tearDown can take the screen through pause, stop
     * and destroy.
     */
    private ActivityController<LanguageActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", app);
        AppContext.INSTANCE.setApplication(app);
        AppContext.INSTANCE.init(true); // tracks the current activity the confirm dialog opens on
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\"}", User.class));
        // The mail client is destroyed so that the next client is made after the host property
        // points at this server.
        MailHttpClient.INSTANCE.destroy();
        // The last string is the option value that the request is expected to return with its
        // first character set to 0.
        MailConfigManager.INSTANCE.saveToLocal$app(new UserMailBoxConfig(500, 2, null, null, null, null, null, 0, "2000000100100090", true));
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy(); // drops the relaunch observer with the screen
        server.shutdown();
    }

    @Test
    public void pickingEnglishStoresItAndSetsEnglishReplyPrefixes() throws Exception {
        controller = Robolectric.buildActivity(LanguageActivity.class).setup();
        LanguageActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.locale_rv);
        // Measuring and laying out the list makes the RecyclerView bind its item views. Without
        // this, findViewHolderForAdapterPosition below would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The list is expected to hold exactly two languages.
        assertEquals(2, list.getAdapter().getItemCount());
        Field done = LanguageActivity.class.getDeclaredField("completeView");
        done.setAccessible(true);
        TextView completeView = (TextView) done.get(activity);
        // Done starts disabled and is enabled only after an entry is picked.
        assertFalse(completeView.isEnabled());

        // Position 1 is the second entry, matched below with VALUE[1].
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rootView).performClick();
        assertTrue(completeView.isEnabled());
        completeView.performClick();
        // The confirm dialog is the latest dialog shown after Done.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_alert_ok).performClick();
        // Main-thread tasks are run for up to 1 s, so the locale is stored and the request is
        // sent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(LanguageKV.INSTANCE.getVALUE()[1], LanguageKV.INSTANCE.getLocaleValue());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("user:setAttrs", request.getRequestUrl().queryParameter("func"));
        JsonObject attrs = new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class).getAsJsonObject("attrs");
        // After the switch, replyf is expected to be 0.
        assertEquals(0, attrs.get("replyf").getAsInt());
        assertEquals("0000000100100090", attrs.get("ntes_option").getAsString());
    }
}
