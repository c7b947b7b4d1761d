/*
 * Drives the chat screen as the contact picker launches it, and checks that it creates a group on
 * the server and then treats the new group as its session. The setup points the app at a mock
 * server and stores "me" as the current IM id. The test queues one canned create reply, then
 * starts the chat screen from a host activity with three picked contacts. It then builds that
 * screen through its lifecycle, reads the request the server recorded, and pumps the main looper
 * until the screen reports a session id.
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
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Create a group chat: the contacts picked on the IM tab open the chat screen, which creates the group and opens its chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateGroupScreenTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        AccountManager.INSTANCE.getEmail();
        server = new MockWebServer();
        server.start();
        // The property holds the mock server's root URL, so requests the app builds from it land
        // on this server and get the queued replies.
        System.setProperty("sirius.server.host", server.url("/").toString());
        // The request body later expects owner=me, which matches the id stored here.
        new KVString("IM_KEYS_YUNXIN_ID", "").put("me");
    }

    private static ContactUiModel contact(String yunxinId) {
        return new ContactUiModel(yunxinId, "u1", yunxinId, yunxinId, yunxinId + "@example.com",
                Collections.singletonList(yunxinId + "@example.com"), null, null, true, "#", null, null,
                yunxinId, 0, null, null, null, "", null, true, null, null);
    }

    @Test
    public void twoPickedContactsBecomeANewGroupWhoseChatOpens() throws Exception {
        // The team id t900 in this reply is the value the screen's session id must end up holding.
        server.enqueue(new MockResponse().setBody(
                "{\"success\":true,\"code\":200,\"data\":{\"team_name\":\"ann, ben\",\"team_id\":\"t900\"}}"));

        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatActivity.Companion.start(tab, Arrays.asList(contact("ann"), contact("ben"), contact("me")));
        // The host only records the intent rather than running it, so the test takes the intent
        // and builds the chat screen from it itself.
        Intent started = Shadows.shadowOf(tab).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, started).create().start().postCreate(null).resume().get();

        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/team/create", req.getRequestUrl().encodedPath());
        // "me" was picked but is missing from members, because the current user is sent as owner
        // instead. The comma between the two ids is URL-encoded as %2C.
        assertEquals("owner=me&members=ann%2Cben&use_auto_name=1", req.getBody().readUtf8());
        // The reply is handled off the test thread, so this polls up to 300 rounds of 10 ms each
        // (about 3 seconds). Each round idles the main looper so queued work runs, and the loop
        // stops as soon as a session id appears.
        for (int i = 0; i < 300 && activity.getSessionId() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("t900", activity.getSessionId());
        assertEquals(SessionTypeEnum.Team, activity.getSessionType());
    }
}
