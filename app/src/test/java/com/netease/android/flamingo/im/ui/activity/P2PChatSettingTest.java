/*
 * Tests the mute switch on the one-to-one chat info screen against a mock server. Each test queues
 * one reply, builds the screen for a peer and taps the switch. It then polls until the IM SDK or
 * the switch shows the result. A success reply must leave the peer muted in FriendService with the
 * switch on; a refused reply must turn the switch back off and leave notifications enabled. The
 * switch state is read by reflection from its private mChecked field.
 */
package com.netease.android.flamingo.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.im.ui.view.SwitchButton;
import com.netease.android.flamingo.im.utils.IMAccountManager;
import com.netease.android.flamingo.im.viewmodel.LaterDealTest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** One-to-one chat settings: switching "do not disturb" on mutes the chat on the server and in the IM SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P2PChatSettingTest {
    /**
     * Taken afresh in setUp for each test from LaterDealTest.server(), which receives the screen's
     * requests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        server = LaterDealTest.server();
        // Saves "me" as the IM account, which comes out as the owner parameter of the mute
        // request.
        IMAccountManager.INSTANCE.saveIMUserInfo("me", "token");
    }

    /**
     * Runs the screen through setup, which is create, start and resume, with the peer's IM id
     * under EXTRA_YUNXIN_ID. The switch is looked up by resource name at run time.
     */
    private static SwitchButton muteSwitch(String peer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PChatInfoActivity.class)
                .putExtra("EXTRA_YUNXIN_ID", peer);
        P2PChatInfoActivity activity = Robolectric.buildActivity(P2PChatInfoActivity.class, intent).setup().get();
        return activity.findViewById(activity.getResources().getIdentifier(
                "sw_no_disturbing_chat_info", "id", activity.getPackageName()));
    }

    /** Whether the switch shows "on". */
    private static boolean on(SwitchButton button) {
        try {
            // If the field is missing or not accessible, the test fails with an AssertionError
            // carrying the cause.
            java.lang.reflect.Field checked = SwitchButton.class.getDeclaredField("mChecked");
            checked.setAccessible(true);
            return checked.getBoolean(button);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls up to 300 times with 10 ms sleeps, about three seconds, and returns as soon as the
     * condition holds. On timeout it returns quietly, leaving the caller's assertions to decide.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void switchingDoNotDisturbOnMutesTheChat() throws Exception {
        // Success with an empty data string, so the server accepts the mute.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":\"\"}"));
        SwitchButton mute = muteSwitch("bob");
        assertFalse(on(mute));

        mute.performClick();
        FriendService friends = NIMClient.getService(FriendService.class);
        // Waits until the SDK stops notifying for bob, which shows that the mute reached the IM
        // SDK.
        waitFor(() -> !friends.isNeedMessageNotify("bob"));

        // The timed take returns null if nothing arrived, and the next line would then fail with a
        // NullPointerException.
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/client/mute", req.getRequestUrl().encodedPath());
        // The exact form body, parameters in this order: the session is the peer and the owner is
        // the saved account.
        assertEquals("session_id=bob&owner=me&type=2&ope=2", req.getBody().readUtf8());
        assertFalse(friends.isNeedMessageNotify("bob"));
        assertTrue(on(mute));
    }

    @Test
    public void aRefusedMuteTurnsTheSwitchBackOff() throws Exception {
        // The server refuses with success false and code 500.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":500,\"data\":null}"));
        SwitchButton mute = muteSwitch("dave");

        mute.performClick();
        // Taking the request confirms that the mute call went out before the wait for the switch
        // to turn back off.
        server.takeRequest(5, TimeUnit.SECONDS);
        waitFor(() -> !on(mute));

        assertFalse(on(mute));
        // After the refusal, the SDK still notifies for dave.
        assertTrue(NIMClient.getService(FriendService.class).isNeedMessageNotify("dave"));
    }
}
