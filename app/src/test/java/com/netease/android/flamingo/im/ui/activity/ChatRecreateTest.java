/*
 * Checks that a ChatActivity started for picked contacts creates one group over the network and
 * takes the group's id as its session. It must keep that session after recreate() without a second
 * creation request. The test points the app at a MockWebServer through a system property and
 * starts the chat from a host activity to capture the real start intent. It then waits for the
 * group id, recreates the activity and counts requests.
 */
package com.netease.android.flamingo.im.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.core.util.mmkv.config.KVString;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A chat screen opened for picked contacts keeps its new group when the system recreates it (e.g. on rotation). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRecreateTest {

    @Test
    public void theNewGroupChatStaysOpenWithoutAnotherGroupWhenTheScreenIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        AccountManager.INSTANCE.getEmail();
        MockWebServer server = new MockWebServer();
        server.start();
        // The server's base URL becomes the app host through this system property, set before any
        // chat code runs.
        System.setProperty("sirius.server.host", server.url("/").toString());
        new KVString("IM_KEYS_YUNXIN_ID", "").put("me");
        // Exactly one reply is queued, carrying the created group's name and its id t900, which
        // the session id must become.
        server.enqueue(new MockResponse().setBody(
                "{\"success\":true,\"code\":200,\"data\":{\"team_name\":\"ann, ben\",\"team_id\":\"t900\"}}"));

        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Starting through ChatActivity.start lets the test take the intent that start builds from
        // the two contacts instead of writing the extras by hand.
        ChatActivity.Companion.start(tab, Arrays.asList(contact("ann"), contact("ben")));
        Intent started = Shadows.shadowOf(tab).getNextStartedActivity();
        // postCreate(null) gives the first run no saved state, so whatever the later recreate()
        // restores comes from this run's own saved state.
        ActivityController<ChatActivity> controller =
                Robolectric.buildActivity(ChatActivity.class, started).create().start().postCreate(null).resume();
        // Waits up to 5 seconds for the group-creation request to reach the server.
        server.takeRequest(5, TimeUnit.SECONDS);
        // Then polls up to 300 times, about 3 seconds with the 10 ms sleeps, until the reply has
        // set a session id.
        for (int i = 0; i < 300 && controller.get().getSessionId() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("t900", controller.get().getSessionId());

        controller.recreate();
        ShadowLooper.idleMainLooper();

        assertEquals("t900", controller.get().getSessionId());
        assertEquals(SessionTypeEnum.Team, controller.get().getSessionType());
        // One request in total: after recreation the screen kept t900 as a Team session without
        // asking for another group.
        assertEquals(1, server.getRequestCount());
    }

    /**
     * Builds a contact from one IM id. The id is repeated in several positional slots, the address
     * is derived from it, and the other constructor arguments are fixed values.
     */
    private static ContactUiModel contact(String yunxinId) {
        return new ContactUiModel(yunxinId, "u1", yunxinId, yunxinId, yunxinId + "@example.com",
                Collections.singletonList(yunxinId + "@example.com"), null, null, true, "#", null, null,
                yunxinId, 0, null, null, null, "", null, true, null, null);
    }
}
