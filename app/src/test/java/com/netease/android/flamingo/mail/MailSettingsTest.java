/*
 * Tests the mail configuration against a fresh MockWebServer per test, with one queued reply for
 * each expected request. setUp prepares the app context and the key-value store, points the host
 * property at the server, and injects a current user through reflection. It then calls
 * MailHttpClient.destroy() after the host is set. Each test triggers a sync or a view-model
 * setter, reads the attrs object the request sent, and polls MailConfigManager.mailBoxConfig until
 * the reply has been applied. Two tests build MailSettingActivity and check what a tap saves or
 * which activity it starts. MailConfigManager holds its state across tests, so tests that depend
 * on a starting value seed it with saveToLocal$app.
 */
package com.netease.android.flamingo.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Mail settings: the mailbox attributes synced from the mail server, the reply/forward prefix language and auto-save contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailSettingsTest {
    /**
     * A new instance, and so a new port, for each test, because JUnit creates the class once per
     * test method.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        // currentUser is a static field set through reflection. The test user carries only an
        // account name and an email.
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\"}", User.class));
        MailHttpClient.INSTANCE.destroy();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The no-op observer makes the LiveData active. The loop then waits at most 250 × 20 ms = 5
     * seconds, idling the main looper each time, and returns null if no value arrives in that
     * time.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    /**
     * Reads the request body, which can be consumed only once, and returns its attrs object.
     */
    private static JsonObject attrs(RecordedRequest request) {
        return new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class).getAsJsonObject("attrs");
    }

    @Test
    public void syncStoresTheServerAttributesTheSettingsScreenShows() throws Exception {
        // The queued reply holds aftersend_saveaddr 1, replyf 0, perm_recall_mail false and 80
        // maximum recipients. The assertions below expect auto-save on, English prefixes, no
        // recall and a limit of 80.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"aftersend_saveaddr\":1,\"replyf\":0,"
                + "\"ntes_option\":\"0000000100100090\",\"perm_recall_mail\":false,\"pref_smtp_max_num_rcpts\":80}}"));
        MailConfigManager.INSTANCE.syncConfig();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("user:getAttrs", request.getRequestUrl().queryParameter("func"));
        String body = request.getBody().readUtf8();
        // The sync must ask for at least these three attributes in its getAttrs request.
        assertTrue(body, body.contains("aftersend_saveaddr") && body.contains("replyf") && body.contains("perm_recall_mail"));
        // The reply is applied asynchronously, so the loop polls up to 5 seconds until the limit
        // reads 80.
        for (int i = 0; i < 250 && MailConfigManager.mailBoxConfig.maxReceiversCountOrDefault() != 80; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(80, MailConfigManager.mailBoxConfig.maxReceiversCountOrDefault());
        assertTrue(MailConfigManager.mailBoxConfig.isAutoSave());
        assertTrue(MailConfigManager.INSTANCE.fwAndReIsEnglish());
        assertFalse(MailConfigManager.INSTANCE.canRecall());
    }

    @Test
    public void chineseReplyPrefixesAreSentAndKeptOnlyOnSuccess() throws Exception {
        // Seeds the local config so the prefixes start out English. The assertion after the denied
        // call expects this state to be unchanged.
        MailConfigManager.INSTANCE.saveToLocal$app(new com.netease.android.flamingo.mail.data.model.UserMailBoxConfig(
                500, 0, null, null, null, null, null, 0, "0000000100100090", true));
        // A FA_DENIED reply makes the result unsuccessful, and the local setting must stay as it
        // was.
        server.enqueue(new MockResponse().setBody("{\"code\":\"FA_DENIED\"}"));
        assertFalse(await(MailConfigManager.INSTANCE.getMailConfigViewModel().setReplyRwLanguage(false)).isSuccess());
        // Takes the denied request off the queue, so the next takeRequest returns the second call.
        server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(MailConfigManager.INSTANCE.fwAndReIsEnglish());

        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}"));
        assertTrue(await(MailConfigManager.INSTANCE.getMailConfigViewModel().setReplyRwLanguage(false)).isSuccess());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("user:setAttrs", request.getRequestUrl().queryParameter("func"));
        JsonObject attrs = attrs(request);
        // Switching to Chinese changes replyf from the seeded 0 to 2. It also changes the first
        // character of ntes_option from 0 to 2: "0000000100100090" becomes "2000000100100090".
        assertEquals(2, attrs.get("replyf").getAsInt());
        assertEquals("2000000100100090", attrs.get("ntes_option").getAsString());
        assertFalse(MailConfigManager.INSTANCE.fwAndReIsEnglish());
    }

    @Test
    public void autoSaveContactsSendsOnlyItsOwnAttribute() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}"));
        // The returned LiveData is not awaited. The request the server records is checked instead.
        MailConfigManager.INSTANCE.getMailConfigViewModel().setAutoSaveContactsAfterSentMail(true);
        JsonObject attrs = attrs(server.takeRequest(5, TimeUnit.SECONDS));
        assertEquals(1, attrs.get("aftersend_saveaddr").getAsInt());
        assertFalse("the black / white lists must not be touched", attrs.has("refuselist") || attrs.has("safelist"));
        // Polls up to 5 seconds, because the successful reply turns auto-save on asynchronously.
        for (int i = 0; i < 250 && !MailConfigManager.mailBoxConfig.isAutoSave(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(MailConfigManager.mailBoxConfig.isAutoSave());
    }

    @Test
    public void theSettingsScreenShowsTheStoredSwitchAndSavesATap() throws Exception {
        // Differs from the earlier seed only in its second argument, 1 instead of 0. The screen's
        // switch then starts checked.
        MailConfigManager.INSTANCE.saveToLocal$app(new com.netease.android.flamingo.mail.data.model.UserMailBoxConfig(
                500, 1, null, null, null, null, null, 0, "0000000100100090", true));
        com.netease.android.flamingo.setting.MailSettingActivity screen =
                org.robolectric.Robolectric.buildActivity(com.netease.android.flamingo.setting.MailSettingActivity.class).setup().get();
        androidx.appcompat.widget.SwitchCompat autoSave = screen.findViewById(com.netease.android.flamingo.R.id.auto_save_contacts);
        assertTrue(autoSave.isChecked());

        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}"));
        // Tapping the checked switch turns it off, so the request carries 0 and auto-save ends up
        // false.
        autoSave.performClick();
        JsonObject attrs = attrs(server.takeRequest(5, TimeUnit.SECONDS));
        assertEquals(0, attrs.get("aftersend_saveaddr").getAsInt());
        for (int i = 0; i < 250 && MailConfigManager.mailBoxConfig.isAutoSave(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(MailConfigManager.mailBoxConfig.isAutoSave());

        // Checks only that the auto-reply row starts MailAutoReplyActivity.
        screen.findViewById(com.netease.android.flamingo.R.id.auto_reply_container).performClick(); // the auto-reply row
        assertEquals(com.netease.android.flamingo.setting.autoreply.MailAutoReplyActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDefaultCcBccRowItsIntroAndTheAvatarHelpOpenTheirPages() {
        com.netease.android.flamingo.setting.MailSettingActivity screen =
                org.robolectric.Robolectric.buildActivity(com.netease.android.flamingo.setting.MailSettingActivity.class).setup().get();
        // Parallel arrays: index i pairs a clickable view with the page it must open.
        // getNextStartedActivity removes the intent it returns, so each pass sees only the
        // activity its own click started.
        int[] views = {com.netease.android.flamingo.R.id.default_cc_bcc, com.netease.android.flamingo.R.id.cc_bcc_intro,
                com.netease.android.flamingo.R.id.bt_avatar_faq};
        Class<?>[] pages = {com.netease.android.flamingo.setting.DefaultCcBccSettingActivity.class,
                com.netease.android.flamingo.setting.DefaultCcBccIntroActivity.class,
                com.netease.android.flamingo.setting.MailListAvatarSampleActivity.class};
        for (int i = 0; i < views.length; i++) {
            screen.findViewById(views[i]).performClick();
            assertEquals(pages[i].getName(),
                    org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
