/*
 * Tests group editing against the IM SDK and a mock server. The setup saves and logs in the IM
 * user "me" and applies to join group t42. The rename test brings the network online, then opens
 * the edit screen for the group name and types a new name. It taps the top-right action and reads
 * the group back from the SDK. The leave/dismiss test calls the settings view model directly, with
 * two queued replies consumed in order: quitting gets a success, and dismissing gets a 403 whose
 * message must surface as the error.
 */
package com.netease.android.flamingo.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import androidx.lifecycle.SavedStateHandle;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.utils.IMAccountManager;
import com.netease.android.flamingo.im.viewmodel.LaterDealTest;
import com.netease.android.flamingo.im.viewmodel.TeamSettingViewModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Group info and admin: renaming a group from its edit screen, leaving a group and dismissing one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupAdminTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // This is the server shared with the other IM tests. It is used here through its default
        // queue, so the replies enqueued below are served first in, first out.
        server = LaterDealTest.server();
        IMAccountManager.INSTANCE.saveIMUserInfo("me", "token");
        NIMClient.getService(AuthService.class).login(new LoginInfo("me", "token"));
        NIMClient.getService(TeamService.class).applyJoinTeam("t42", ""); // I am in group t42
    }

    /** The phone's network reaches the internet (the IM SDK calls are made only then). */
    private static void online() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        // A fresh capabilities object with only the internet capability is attached to the active
        // network.
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aNewNameTypedOnTheEditScreenRenamesTheGroup() throws Exception {
        online();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTeamInfoActivity.class)
                .putExtra("teamId_key", "t42").putExtra("EXTRA_FIELD", TeamFieldEnum.Name).putExtra("EXTRA_TO_EDIT", true);
        EditTeamInfoActivity activity = Robolectric.buildActivity(EditTeamInfoActivity.class, intent).setup().get();
        idle();

        EditText name = activity.findViewById(activity.getResources().getIdentifier("edit_text", "id", activity.getPackageName()));
        name.setText("Design crew");
        // The top-right text acts as the save button. Tapping it should rename the group and close
        // the screen.
        activity.findViewById(activity.getResources().getIdentifier("right_tv", "id", activity.getPackageName())).performClick();
        idle();

        // The check reads the first group in the SDK's list, relying on t42 being the only group
        // joined in setUp.
        assertEquals("Design crew", NIMClient.getService(TeamService.class).queryTeamListBlock().get(0).getName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingAndDismissingNameTheGroupAndMe() throws Exception {
        // The view model takes its group id from the saved state under its own key, here t42.
        TeamSettingViewModel settings = new TeamSettingViewModel(
                new SavedStateHandle(Collections.singletonMap(TeamSettingViewModel.TEAM_ID_KEY, "t42")));
        // The first queued reply is for quitting and the second for dismissing, so the two calls
        // below must run in this order.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":null}"));
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":403,\"message\":\"not the owner\",\"data\":null}"));

        LiveDataResult<String> quit = LaterDealTest.await(settings.quitTeam());
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/team/quit", req.getRequestUrl().encodedPath());
        // Both bodies carry "me", the account saved and logged in during setUp: as acc_id here and
        // as owner for the dismiss request.
        assertEquals("team_id=t42&acc_id=me", req.getBody().readUtf8());
        assertEquals(200, quit.getCode());

        LiveDataResult<String> dismiss = LaterDealTest.await(settings.dismissTeam());
        req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/team/remove", req.getRequestUrl().encodedPath());
        assertEquals("team_id=t42&owner=me", req.getBody().readUtf8());
        // A body with success false yields an error carrying the server's message instead of a
        // code result.
        assertEquals("not the owner", dismiss.getError().getMessage());
    }
}
