/*
 * Builds chat rows under Robolectric and inspects the views found by their resource-id names. The
 * first test creates and binds a ReplyDetailAdapter row for a file message directly, with no
 * layout pass, and checks how wide its content container is set. The other tests go through
 * layOut, which attaches a ChatListAdapter to a RecyclerView inside an AppCompatActivity, measures
 * and lays out the list at 1080x1920, and returns the first row, so the positions and visibility
 * they check are real ones. find resolves id names at run time through getIdentifier.
 */
package com.netease.android.flamingo.im.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.im.bean.ChatMsgItem;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Chat rows: the thread-reply page's root file card, and the chat list's sent, reply, incoming and team rows as laid out on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowsBindTest {

    @Test
    public void aFileRootMessageOfAThreadBindsWithItsContentStretched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same setup layOut performs: app context and key-value store are set before any
        // adapter or message is built.
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A real three-byte file in the cache directory, because createFileMessage takes a File.
        File file = new File(app.getCacheDir(), "plan.pdf");
        java.nio.file.Files.write(file.toPath(), new byte[] {1, 2, 3});
        ReplyDetailAdapter adapter = new ReplyDetailAdapter(activity, "peer");
        adapter.appendData(new ChatMsgItem("Carol", "carol@x.com", null, null, 0,
                MessageBuilder.createFileMessage("peer", SessionTypeEnum.P2P, file, "plan.pdf")));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));

        // Uses the view type of position 0 so the holder matches the file message; the list is
        // passed as parent so inflation has a parent for layout params.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);

        View content = row.itemView.findViewById(activity.getResources().getIdentifier("vg_chat_content_container", "id", activity.getPackageName()));
        // MATCH_PARENT means the content container is stretched to the full row width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getLayoutParams().width);
    }

    /** Lays one message out in the chat list as the chat screen does and returns its row. */
    private static View layOut(ChatMsgItem item) {
        // Repeats the app-context and key-value setup for every row it builds.
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        ChatListAdapter adapter = new ChatListAdapter(activity, "");
        adapter.appendData(item);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // setContentView attaches the list to the activity's window before the explicit measure
        // and layout.
        activity.setContentView(list);
        // EXACTLY specs fix the list at 1080x1920, so layout gives each child real pixel bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only one item was appended, so child 0 is its row.
        return list.getChildAt(0);
    }

    /**
     * Returns null when no view with that id name exists inside the row.
     */
    private static View find(View row, String id) {
        return row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
    }

    @Test
    public void aSentMessageShowsItsCardOnScreenBesideTheRightAvatar() {
        View row = layOut(new ChatMsgItem("Me", "me@x.com", null, null, 0,
                MessageBuilder.createTextMessage("peer", SessionTypeEnum.P2P, "on my way")));

        View card = find(row, "vg_chat_card_root");
        // Left edge at or after 0 means the card is not pushed off-screen; right edge at or before
        // the avatar's left means the two do not overlap.
        assertTrue(card.getLeft() >= 0);
        assertTrue(card.getRight() <= find(row, "iv_item_chat_avatar_right").getLeft());
    }

    @Test
    public void aReplyShowsTheQuotedMessageInsideItsCard() {
        IMMessage reply = MessageBuilder.createTextMessage("peer", SessionTypeEnum.P2P, "sure, at 3");
        // The thread option makes the message a reply to "meet today?", and setReplyTip gives the
        // quote its text.
        reply.setThreadOption(MessageBuilder.createTextMessage("peer", SessionTypeEnum.P2P, "meet today?"));
        ChatMsgItem item = new ChatMsgItem("Me", "me@x.com", null, null, 0, reply);
        item.setReplyTip("meet today?");
        View row = layOut(item);

        View quote = find(row, "tv_item_chat_reply");
        assertTrue(quote.isShown());
        // An index of 0 or more means the quote's parent is a direct child of the card root, so
        // the quote is drawn inside the card.
        assertTrue(((ViewGroup) find(row, "vg_chat_card_root")).indexOfChild((View) quote.getParent()) >= 0);
    }

    @Test
    public void anIncomingMessageShowsNoSendingSpinner() {
        IMMessage in = MessageBuilder.createTextMessage("peer", SessionTypeEnum.P2P, "hi");
        // Another sender and the In direction make the row take the incoming layout.
        in.setFromAccount("peer");
        in.setDirect(MsgDirectionEnum.In);
        View row = layOut(new ChatMsgItem("Carol", "carol@x.com", null, null, 0, in));

        // isShown is false when the view or any ancestor is not VISIBLE.
        assertFalse(find(row, "pb_item_chat_progress").isShown());
    }

    @Test
    public void anIncomingTeamMessageShowsTheSendersNameBesideTheAvatar() {
        IMMessage in = MessageBuilder.createTextMessage("team1", SessionTypeEnum.Team, "hi all");
        in.setFromAccount("carol");
        in.setDirect(MsgDirectionEnum.In);
        View row = layOut(new ChatMsgItem("Carol", "carol@x.com", null, null, 0, in));

        View name = find(row, "tv_item_chat_name");
        int left = 0;
        // getLeft is relative to the parent, so adding it up the chain to the row gives the name's
        // x inside the row; for example, 10 inside a container at 150 gives 160.
        for (View v = name; v != row; v = (View) v.getParent()) left += v.getLeft();
        assertTrue(left >= find(row, "iv_item_chat_avatar_left").getRight());
    }
}
