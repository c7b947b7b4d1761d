/*
 * Drives the IM tab inside a Robolectric activity, using chats saved straight into the IM SDK's
 * local store, and checks what the child all-sessions list and the stick-top row show. setUp
 * points the server host property at a MockWebServer that answers every request with an empty
 * session list. The test logs in, saves two chats and sticks one on top before attaching the
 * fragment. It then logs in again and pumps the main looper with idle so asynchronous loads have
 * landed before the assertions.
 */
package com.netease.android.flamingo.im.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The IM tab's session list: recent chats from the IM SDK listed, a stuck-on-top chat in the stick-top row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionListScreenTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // Reading the email here loads the account manager's state on the test thread before any
        // fragment code asks for it.
        AccountManager.INSTANCE.getEmail();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // Every request, whatever its path, gets this same success body, whose sessions
                // list is empty.
                return new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"count\":0,\"sessions\":[]}}");
            }
        });
        server.start();
        // The host property is set last, after the server has started, so its URL carries the real
        // port.
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    /**
     * Thirty rounds of running queued main-looper work plus a 10 ms sleep, about 300 ms in all, so
     * results posted back from other threads get delivered.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static void chat(String peer, String text) {
        IMMessage m = MessageBuilder.createTextMessage(peer, SessionTypeEnum.P2P, text);
        // Setting the sender to the peer makes the saved message read as one received from that
        // peer rather than one sent by this account.
        m.setFromAccount(peer);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(m, false, System.currentTimeMillis());
    }

    @Test
    public void recentChatsAreListedAndAStuckChatShowsInTheStickTopRow() throws Exception {
        // the IM SDK keeps each account's chats: they are this account's
        NIMClient.getService(AuthService.class).login(new LoginInfo("me", "token"));
        chat("alice", "hi");
        chat("bob", "lunch?");
        // Only bob is stuck on top, so the stick-top row's adapter should end up with exactly one
        // item.
        NIMClient.getService(MsgService.class).addStickTopSession("bob", SessionTypeEnum.P2P, "");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IMTabFragment tab = new IMTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        NIMClient.getService(AuthService.class).login(new LoginInfo("me", "token"));
        idle();

        SessionListAllFragment all = null;
        // The all-sessions list is a child of the tab, found by type among its child fragments; if
        // several matched, the last one would be kept.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof SessionListAllFragment) all = (SessionListAllFragment) f;
        }
        assertNotNull(all);
        assertNotNull(all.getData("alice"));
        assertNotNull(all.getData("bob"));
        // The stick-top RecyclerView's id is looked up by resource name at run time.
        RecyclerView stickTop = tab.getView().findViewById(
                host.getResources().getIdentifier("rv_stick_top", "id", host.getPackageName()));
        assertEquals(1, stickTop.getAdapter().getItemCount());
    }
}
