/*
 * Drives the join-team screen under Robolectric against a mock HTTP server. The test queues one
 * search response and opens the activity with a team id. It checks that the search request was
 * sent, then clicks the bottom button. Last, it checks the IM SDK's team list, the chat intent
 * that was started and that the screen is finishing. Between steps, idle() pumps the main looper
 * with short sleeps so that replies from the server's socket can be handled on the main thread
 * before the next assertion.
 */
package com.netease.android.flamingo.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.im.viewmodel.LaterDealTest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Joining a public group: its card shows the group found by id, and tapping join makes me a member and opens its chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JoinTeamTest {

    /**
     * Runs the main looper 50 times with a 10 ms sleep between runs, about half a second of real
     * time. The count is fixed rather than tied to a condition, so work slower than that makes the
     * following assertions fail.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void tappingJoinMakesMeAMemberAndOpensTheGroupChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app singletons are given this test's application before anything reads them.
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        MockWebServer server = LaterDealTest.server();
        // Logs in as "me", so the join can later be checked as membership of the current account
        // through isMyTeam.
        NIMClient.getService(AuthService.class).login(new LoginInfo("me", "token"));
        // Only one response is queued: the search for t77, a team of size 3 owned by ann.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"tid\":\"t77\",\"tname\":\"Runners\",\"size\":3,"
                + "\"owner\":\"ann\",\"admins\":[],\"members\":[\"ann\",\"ben\"]}}"));

        // The team id travels under the extra key "im/team/team_id", which the screen uses for the
        // public search checked below.
        Intent intent = new Intent(app, JoinTeamActivity.class).putExtra("im/team/team_id", "t77");
        JoinTeamActivity activity = Robolectric.buildActivity(JoinTeamActivity.class, intent).setup().get();
        idle();
        // takeRequest returns the earliest request received, so the search must be the screen's
        // first call.
        assertEquals("/api/biz/team/public/search", server.takeRequest().getRequestUrl().encodedPath());

        TextView join = activity.findViewById(activity.getResources().getIdentifier("btn_bottom", "id", activity.getPackageName()));
        join.performClick();
        idle();

        boolean member = false;
        // queryTeamListBlock reads the SDK's team list synchronously. Both the id and isMyTeam
        // must match, so a team that is stored but not joined fails the check.
        for (Team team : NIMClient.getService(TeamService.class).queryTeamListBlock()) {
            if (team.getId().equals("t77") && team.isMyTeam()) member = true;
        }
        assertTrue(member);
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("t77", chat.getStringExtra("PARAM_CHAT_SESSION_ID"));
        assertEquals(SessionTypeEnum.Team, chat.getSerializableExtra("PARAM_CHAT_SESSION_TYPE"));
        // After starting the chat, the join screen finishes itself.
        assertTrue(activity.isFinishing());
    }
}
