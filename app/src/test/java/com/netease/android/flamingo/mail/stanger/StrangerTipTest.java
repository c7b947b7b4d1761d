/*
 * Drives the stranger tip shown above a mail's sender, and its add-to-contacts sheet, against one
 * MockWebServer shared by the whole class. A path-based dispatcher answers every call. It grants
 * the stranger-settings view privilege, returns a black list holding one address, fails every
 * attribute write with HTTP 500, and answers anything else with a generic success. setUp loads the
 * privileges synchronously, opens the stranger mail switch and then drains the recorded requests,
 * so each test's takeRequest calls see only its own traffic. Tests wait on the main looper with
 * idleUntil, because the tip's visibility changes only after the network replies are handled.
 */
package com.netease.android.flamingo.mail.stanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.authority.AuthorityManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.config.ConfigManager;
import com.netease.android.flamingo.common.config.model.SwitchStatus;
import com.netease.android.flamingo.common.model.MailAddress;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Stranger mail: reading a stranger's mail shows the stranger tip (not for a black-listed sender), and the sender can be added to contacts or the black list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StrangerTipTest {
    /** One server for the class: the config and contact apis keep the host they were first made with. */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // Rules are checked in this order against the request path, so a path that matches none of
        // them falls through to the generic success reply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("privilege/getAll")) {
                    // Grants VIEW on the stranger notify settings resource; syncAuthoritySuspend
                    // in setUp loads this grant.
                    return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"productId\":\"p\",\"productVersionId\":\"v\","
                            + "\"privileges\":[{\"resourceId\":\"1\",\"resourceLabel\":\"STRANGER_NOTIFY_SETTING_PAGE\",\"resourceName\":\"s\","
                            + "\"accessList\":[{\"accessLabel\":\"VIEW\",\"accessName\":\"v\",\"accessValueType\":\"BOOL\",\"accessValue\":true}]}]}}");
                }
                if (path.contains("user:setAttrs")) { // the black list write fails
                    return new MockResponse().setResponseCode(500);
                }
                if (path.contains("user:getAttrs")) {
                    // The refuse list holds only the black-listed test sender, and the safe list
                    // is empty.
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"refuselist\":\"spam@junk.example\",\"safelist\":\"\"}}");
                }
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"message\":\"\",\"data\":true}");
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
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me',email:'me@corp.example',mailType:'hmail'}", User.class));
        MailHttpClient.INSTANCE.destroy();
        // Runs the suspend privilege sync to completion on this thread, so the grant is in place
        // before any tip is built.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> AuthorityManager.INSTANCE.syncAuthoritySuspend(null, null, null, cont));
        ConfigManager.INSTANCE.updateStrangerMailSwitchStatus(SwitchStatus.OPEN);
        // Takes recorded requests until none arrives for 200 ms, discarding the privilege and
        // config traffic made during setup.
        while (server.takeRequest(200, TimeUnit.MILLISECONDS) != null) { }
    }

    /**
     * Hosts a fresh tip as the whole content view of a new activity, so tests can find its buttons
     * by id.
     */
    private static StrangerInSenderTip tip() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        StrangerInSenderTip tip = new StrangerInSenderTip(activity);
        activity.setContentView(tip);
        return tip;
    }

    /**
     * Waits up to 250 rounds of 20 ms, draining the main looper each round. It returns quietly on
     * timeout, so the caller's assertions decide the result.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aStrangersMailShowsTheTipAndTheSenderIsAddedToContacts() throws Exception {
        StrangerInSenderTip tip = tip();
        // The sender is not on the black list, so once the attribute lookup returns, the tip is
        // expected to show.
        tip.updateSender(Collections.singletonList(new MailAddress("Ann", "ann@stranger.example", true, false, true, false)), null);
        idleUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The first request after showing the tip reads the user's black and safe lists.
        assertEquals("user:getAttrs", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().queryParameter("func"));

        tip.findViewById(R.id.add_to_contact).performClick();
        RecordedRequest create = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/person/addPersonContact", create.getRequestUrl().encodedPath());
        // The form-encoded body is put behind a dummy URL's query so HttpUrl can decode its fields
        // by name.
        okhttp3.HttpUrl form = okhttp3.HttpUrl.get("http://x/?" + create.getBody().readUtf8());
        assertEquals("ann@stranger.example", form.queryParameter("emailList"));
        assertEquals("Ann", form.queryParameter("name"));
        // After the contact is added, the tip hides.
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void aBlackListedSenderGetsNoTip() throws Exception {
        StrangerInSenderTip tip = tip();
        AtomicBoolean next = new AtomicBoolean();
        // The callback is a Kotlin function, so the Java lambda has to return Unit. Its call marks
        // the point where the black list check has finished.
        tip.updateSender(Collections.singletonList(new MailAddress("Spam", "spam@junk.example", true, false, true, false)), () -> {
            next.set(true);
            return kotlin.Unit.INSTANCE;
        });
        idleUntil(next::get);
        assertTrue(next.get());
        // A black-listed sender leaves the tip hidden even after the check completes.
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void aFailedBlackListWriteKeepsTheTipAndShowsNoSuccess() throws Exception {
        StrangerInSenderTip tip = tip();
        tip.updateSender(Collections.singletonList(new MailAddress("Ann", "ann@stranger.example", true, false, true, false)), null);
        idleUntil(() -> tip.getVisibility() == View.VISIBLE);
        tip.findViewById(R.id.remove_stranger).performClick();
        // Confirms the black list dialog, which triggers the attribute write that the dispatcher
        // fails with 500.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_ok).performClick();
        // Stops waiting at the first sign of an outcome, a toast or a hidden tip, so the test does
        // not sit out the full timeout.
        idleUntil(() -> ShadowToast.getLatestToast() != null || tip.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertNotNull(ShadowToast.getLatestToast()); // the failure toast
    }

    @Test
    public void theAddToContactsSheetClosesWhenTheScreenIsRecreated() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The sheet is shown with the tag "null" so the lookup below can find it by that tag.
        new ActionOnStrangerDialog(Collections.singletonList(new MailAddress("Ann", "ann@stranger.example", true, false, true, false)),
                "Add to contacts", addresses -> kotlin.Unit.INSTANCE).show(screen.get().getSupportFragmentManager(), "null");
        ShadowLooper.idleMainLooper();

        screen.recreate(); // rotation: the sheet is rebuilt through its no-argument constructor
        ShadowLooper.idleMainLooper();

        // After recreation, no fragment is left under the tag, so the sheet did not come back.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("null"));
    }
}
