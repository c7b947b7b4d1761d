/*
 * Checks that a mail list row shows its team flag only after a team-created event names that row's
 * mail or thread. A MockWebServer stands in for the mail server and answers every list request
 * with two rows: a plain mail and a two-message thread. Each test opens the list fragment in a
 * Robolectric activity and waits until both rows have loaded. It then posts an event on the
 * LiveEventBus and lays the list out again to read the flag's visibility on each row.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.event.TeamConvMsgCreateEvent;
import com.netease.android.flamingo.common.event.TeamCreateEvent;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import java.lang.reflect.Field;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Mail team made from a mail or a thread (KEY_IM_TEAM_CREAT_STATUS / _FOR_THREAD): the mail list row shows the team flag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailTeamFlagTest {
    /**
     * Started in setUp and shut down in tearDown, so each test gets a fresh server on its own
     * port.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the list call gets rows; every other call falls through to an empty S_OK
                // reply.
                if ("mbox:listMessages".equals(request.getRequestUrl().queryParameter("func"))) {
                    // Row 0 is mail "m1". Row 1 is a thread with convId 77, the id the thread
                    // event targets.
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":\"m1\",\"fid\":1,\"flags\":{},\"subject\":\"Review\"},"
                            + "{\"id\":\"c1\",\"fid\":1,\"flags\":{},\"subject\":\"Budget\",\"threadMessageCount\":2,\"convId\":77}]}");
                }
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        // Points the app at this server's base URL, so it must come after server.start().
        System.setProperty("sirius.server.host", server.url("/").toString());
        // Drops the cached HTTP client and the message database so they are rebuilt against the
        // new host and start empty.
        MailHttpClient.INSTANCE.destroy();
        MessageDatabase.Companion.destroy();
        // currentUser is set on the class with a null receiver, so it is a static field; the list
        // is then loaded for this injected account.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Fails through the assertion if the two rows are not in the adapter after about 5 seconds
     * (200 rounds of 25 ms).
     */
    private MessageListFragment openList() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageListFragment fragment = MessageListFragment.Companion.newInstance(0, 1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 200 && fragment.mailMessageAdapter.getDataList().size() < 2; i++) {
            // Runs queued main-thread work, such as results posted back from the background load,
            // before checking the count again.
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(2, fragment.mailMessageAdapter.getDataList().size());
        return fragment;
    }

    /** Visibility of the team flag in the row shown at this position (a row fills the screen). */
    private static int teamFlag(MessageListFragment fragment, int row) {
        // Lets the event observer's main-thread work run before the row is bound.
        ShadowLooper.idleMainLooper();
        RecyclerView list = fragment.getView().findViewById(
                fragment.getResources().getIdentifier("recyclerView", "id", fragment.requireContext().getPackageName()));
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and given a 1080x1920 layout first.
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(
                fragment.getResources().getIdentifier("iv_team_flag", "id", fragment.requireContext().getPackageName())).getVisibility();
    }

    @Test
    public void aTeamMadeFromAMailFlagsItsRow() throws Exception {
        MessageListFragment fragment = openList();
        assertEquals(View.GONE, teamFlag(fragment, 0));
        // The event carries mail id "m1", team id "t1" and a success flag, and should mark only
        // row 0.
        LiveEventBus.get("KEY_IM_TEAM_CREAT_STATUS").post(new TeamCreateEvent("m1", "t1", true));
        assertEquals(View.VISIBLE, teamFlag(fragment, 0));
        assertEquals(View.GONE, teamFlag(fragment, 1));
    }

    @Test
    public void aTeamMadeFromAThreadFlagsTheThreadRow() throws Exception {
        MessageListFragment fragment = openList();
        assertEquals(View.GONE, teamFlag(fragment, 1));
        // "77" is the thread's convId as a string, which matches row 1 and not row 0.
        LiveEventBus.get("KEY_IM_TEAM_CREAT_STATUS_FOR_THREAD").post(new TeamConvMsgCreateEvent("77", true));
        assertEquals(View.VISIBLE, teamFlag(fragment, 1));
        assertEquals(View.GONE, teamFlag(fragment, 0));
    }
}
