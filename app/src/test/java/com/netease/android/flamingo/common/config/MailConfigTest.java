/*
 * Covers three settings paths through the config manager: saving default CC/BCC, a full cloud
 * sync, and a stranger-mail switch the server refuses. A single class-wide mock server answers by
 * path. It wraps each payload in a success envelope, or gives a code 500 failure when no payload
 * fits, and a volatile flag lets one test make the switch update fail. Before each test, a fixed
 * current user is put into the account manager by reflection and local config is cleared. Requests
 * left over from earlier tests are then drained, so each test sees only its own.
 */
package com.netease.android.flamingo.common.config;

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
import com.netease.android.flamingo.common.config.model.DefaultCcBcc;
import com.netease.android.flamingo.common.config.model.SwitchStatus;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Mail settings synced from the server: default CC/BCC, the stranger-mail switch and the cloud switches, kept per account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailConfigTest {
    // The config apis keep the host they were first built with, so one server serves the whole class.
    private static final MockWebServer server = new MockWebServer();
    /**
     * Volatile because the dispatcher reads it on server threads while the test thread writes it;
     * reset to false before each test.
     */
    private static volatile boolean refuseStrangerSwitch;

    @BeforeClass
    public static void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes the query string, so the checks below also see paths that carry
                // queries.
                String path = request.getPath();
                // Conditions are tried in order, so a refused switch update is caught before the
                // generic rule. Any path ending in set or update, with or without a query, gets
                // true, and everything else gets null and so the failure envelope.
                String body = path.contains("defaultCcBcc/get") ? "{\"cc\":[\"boss@corp.example\"],\"bcc\":[]}"
                        : path.contains("alert/setting/get") ? "{\"type\":1,\"status\":0}"
                        : path.contains("config/app/get") ? "{\"track_back\":\"1\"}"
                        : path.contains("alert/setting/update") && refuseStrangerSwitch ? null
                        : path.matches(".*/(set|update)(\\?.*)?") ? "true" : null;
                return body == null ? new MockResponse().setBody("{\"code\":500,\"success\":false,\"message\":\"no\",\"data\":null}")
                        : new MockResponse().setBody("{\"code\":200,\"success\":true,\"message\":\"\",\"data\":" + body + "}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // currentUser is a static field set by reflection, so the settings below belong to this
        // account without a real sign-in.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\"}", User.class));
        ConfigManager.INSTANCE.cleanLocalConfig();
        refuseStrangerSwitch = false;
        // Takes requests, each wait lasting 10 ms, until none is left, so the takeRequest calls
        // below return this test's own requests.
        while (server.takeRequest(10, TimeUnit.MILLISECONDS) != null) { }
    }

    /**
     * An observer is attached first so the LiveData becomes active. Then up to 250 rounds of a 20
     * ms sleep and a main-looper idle, about 5 s, run until a value appears.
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
     * Checks the condition every 20 ms up to 250 times, about 5 s, and returns either way; the
     * asserts after it decide.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void savedDefaultCcBccGoesToTheServerAndIsWhatComposeReads() throws Exception {
        DefaultCcBcc defaults = new DefaultCcBcc(Arrays.asList("boss@corp.example"), Arrays.asList("archive@corp.example"));
        // The set request is answered with true inside a success envelope.
        assertTrue(await(ConfigManager.INSTANCE.getConfigViewModel().setDefaultCcBcc(defaults)).isSuccess());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/biz/mail/setting/defaultCcBcc/set", request.getRequestUrl().encodedPath());
        JsonObject body = new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
        assertEquals("archive@corp.example", body.getAsJsonArray("bcc").get(0).getAsString());
        // Saving locally is a separate step from the server call; the read after it checks the
        // stored value.
        ConfigManager.INSTANCE.saveDefaultCcBcc(defaults);
        assertEquals("archive@corp.example", ConfigManager.INSTANCE.getDefaultCcBcc().getBcc().get(0));
    }

    @Test
    public void cloudSyncStoresDefaultsStrangerSwitchAndSwitchesForTheAccount() throws Exception {
        // The sync's requests are all answered by the dispatcher. Stranger status 0 is expected to
        // read as OPEN, cc comes from defaultCcBcc/get and track_back from config/app/get.
        ConfigManager.INSTANCE.asyncCloudConfig();
        waitFor(() -> ConfigManager.INSTANCE.getStrangerMailSwitchStatus() == SwitchStatus.OPEN.getStatus());
        waitFor(() -> ConfigManager.INSTANCE.getDefaultCcBcc().getCc() != null && ConfigManager.INSTANCE.getConfig().track_back());
        assertEquals("boss@corp.example", ConfigManager.INSTANCE.getDefaultCcBcc().getCc().get(0));
        assertTrue(ConfigManager.INSTANCE.getConfig().track_back());
        assertEquals(SwitchStatus.OPEN.getStatus(), ConfigManager.INSTANCE.getStrangerMailSwitchStatus());
    }

    @Test
    public void aStrangerSwitchTheServerRefusesGoesBack() throws Exception {
        refuseStrangerSwitch = true;
        // The local status changes at once, before the server has replied.
        ConfigManager.INSTANCE.updateStrangerMailSwitchStatus(SwitchStatus.OPEN);
        assertEquals(SwitchStatus.OPEN.getStatus(), ConfigManager.INSTANCE.getStrangerMailSwitchStatus());
        RecordedRequest request = server.takeRequest();
        // OPEN goes out as status 0 in the query.
        assertEquals("0", request.getRequestUrl().queryParameter("status"));
        // Once the refusal arrives, the status is put back to CLOSE.
        waitFor(() -> ConfigManager.INSTANCE.getStrangerMailSwitchStatus() != SwitchStatus.OPEN.getStatus());
        assertEquals(SwitchStatus.CLOSE.getStatus(), ConfigManager.INSTANCE.getStrangerMailSwitchStatus());
        // No cloud sync runs in this test, so track_back keeps the value left after the clear in
        // setUp.
        assertFalse(ConfigManager.INSTANCE.getConfig().track_back());
    }
}
