/*
 * Tests the forward screen against a mock server whose dispatcher answers the contact lookup with
 * two named peers and every other path with an empty success. Before each test, the IM SDK is
 * logged in as "me". The main test saves two local chats, opens the forward screen with one
 * message, and binds list rows until Carol's name shows. It then clicks her row, confirms in the
 * dialog, and reads the last message of her chat. The other tests check that an empty message list
 * closes the screen, and that the confirmation dialog is gone after the screen is recreated.
 */
package com.netease.android.flamingo.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.im.ui.dialog.ForwardConfirmDialog;
import com.netease.android.flamingo.im.viewmodel.LaterDealTest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.util.ArrayList;
import java.util.Collections;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Forwarding chat messages: pick a recent chat, confirm, and the message is sent there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForwardTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // This server is shared with other IM tests, which is why the teardown restores a queue
        // dispatcher after this test replaces it.
        server = LaterDealTest.server();
        // A dispatcher answers by path instead of from a queue, so the lookup can be repeated any
        // number of times while rows are rebound.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                if (request.getPath().contains("getContactByYnxin")) { // the names of the chats' peers
                    return new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"itemList\":["
                            + "{\"qiyeAccountId\":\"9001\",\"yunxinAccountId\":\"carol\",\"qiyeNickName\":\"Carol Chen\",\"email\":\"carol@x.com\"},"
                            + "{\"qiyeAccountId\":\"9002\",\"yunxinAccountId\":\"alice\",\"qiyeNickName\":\"Alice Wu\",\"email\":\"alice@x.com\"}]}}");
                }
                // Any other request gets a success with null data.
                return new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":null}");
            }
        });
        NIMClient.getService(AuthService.class).login(new LoginInfo("me", "token"));
    }

    /** Gives the shared IM server back its queue for the other IM tests. */
    @After
    public void tearDown() {
        server.setDispatcher(new okhttp3.mockwebserver.QueueDispatcher());
    }

    /**
     * Each call idles the main looper 30 times with 10 ms sleeps, giving about 300 ms for posted
     * work and replies to arrive.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * The message is built as if the peer sent it in a one-to-one chat, and it is only saved
     * locally with notification off. That creates a recent chat without sending anything.
     */
    private static IMMessage said(String peer, String text) {
        IMMessage m = MessageBuilder.createTextMessage(peer, SessionTypeEnum.P2P, text);
        m.setFromAccount(peer);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(m, false, System.currentTimeMillis());
        return m;
    }

    @Test
    public void aMessageForwardedToAPickedChatIsSentThere() throws Exception {
        // Carol's chat exists only to be a forward target. Alice's message is the one being
        // forwarded.
        said("carol", "old chat");
        IMMessage source = said("alice", "the report is ready");
        ArrayList<IMMessage> msgs = new ArrayList<>();
        msgs.add(source);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForwardActivity.class)
                .putExtra("KEY_TYPE", 101).putExtra("KEY_MESSAGES", msgs);
        ForwardActivity activity = Robolectric.buildActivity(ForwardActivity.class, intent).setup().get();
        idle();

        RecyclerView list = activity.findViewById(
                activity.getResources().getIdentifier("rv_forward_choose", "id", activity.getPackageName()));
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(3, adapter.getItemCount()); // header + two recent chats
        View carolRow = null;
        // Up to 100 rounds of idle(), about 30 seconds at most. If the name never shows, carolRow
        // stays null and the click below throws.
        for (int wait = 0; wait < 100 && carolRow == null; wait++) { // the peers' names come from the server
            idle();
            // Index 0 is the header, so the scan starts at 1. Rows are created and bound directly
            // through the adapter, and the row whose views contain "Carol Chen" is kept.
            for (int i = 1; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                if (hasText(row.itemView, "Carol Chen")) carolRow = row.itemView;
            }
        }
        carolRow.performClick();
        idle();
        confirm(activity);
        idle();

        // The forwarded copy is the newest message in Carol's chat: it has the source text, but
        // "me" as its sender.
        IMMessage sent = NIMClient.getService(MsgService.class).queryLastMessage("carol", SessionTypeEnum.P2P);
        assertEquals("the report is ready", sent.getContent());
        assertEquals("me", sent.getFromAccount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forwardingNoMessageClosesTheScreen() {
        // An empty message list is enough to make the screen finish during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForwardActivity.class)
                .putExtra("KEY_TYPE", 101).putExtra("KEY_MESSAGES", new ArrayList<IMMessage>());
        ForwardActivity activity = Robolectric.buildActivity(ForwardActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void theForwardConfirmationClosesWhenTheScreenIsRecreated() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The dialog is shown with an empty title, no items and a null last argument, on a plain
        // activity rather than the forward screen.
        ForwardConfirmDialog.Companion.show(screen.get().getSupportFragmentManager(), "", Collections.emptyList(), null);
        ShadowLooper.idleMainLooper();

        screen.recreate(); // rotation: the dialog is rebuilt through its no-argument constructor
        ShadowLooper.idleMainLooper();

        // The dialog must not be present under its tag once the activity has been rebuilt.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("ForwardConfirmDialog"));
    }

    /**
     * A depth-first search over the view tree that matches any TextView whose text contains the
     * given string as a substring.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the confirm button of the forward confirmation dialog the screen shows. */
    private static void confirm(ForwardActivity activity) {
        // This assumes the dialog is already shown under the "ForwardConfirmDialog" tag and has a
        // live dialog window; otherwise the cast or lookup fails with a null.
        androidx.fragment.app.DialogFragment dlg = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ForwardConfirmDialog");
        dlg.getDialog().findViewById(activity.getResources().getIdentifier(
                "tv_confirm_dlg", "id", activity.getPackageName())).performClick();
    }
}
