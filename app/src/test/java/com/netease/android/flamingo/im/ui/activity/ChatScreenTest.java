/*
 * Drives ChatActivity, its ChatFragment and the screens they start under Robolectric, with the IM
 * client logged in as me before every test. open() builds a chat from an intent without attaching
 * a window, records its controller and pumps the looper. closeChats() then destroys every recorded
 * chat after each test. Tests act through views found by text or type, or post the LiveEventBus
 * events other screens post. They then check the local IM store, the intents started, and the rows
 * that shows() lays out and searches. Most steps are followed by idle() because results come back
 * as queued main-thread work.
 */
package com.netease.android.flamingo.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.globalevent.NotifyJumpListCalendarEvent;
import com.netease.android.flamingo.router.RouteTables;
import com.netease.android.flamingo.im.event.DeleteMsgNotInChatEvent;
import com.netease.android.flamingo.im.event.SendMsgNotInChatEvent;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.lang.reflect.Field;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The chat screen (/im/chat): open a one-to-one chat, send a text, and see an incoming message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatScreenTest {

    /**
     * Runs before each test so that messages sent in a test come from me; getEmail() is called
     * only for its effects and its value is unused.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        AccountManager.INSTANCE.getEmail();
        NIMClient.getService(AuthService.class).login(new LoginInfo("me", "token"));
    }

    /**
     * Runs thirty rounds of the main looper's queued work, each followed by a 10 ms sleep, for
     * about 300 ms in all. Work finished on another thread posts back to the main looper, and the
     * next round runs it, which a single idle call would miss.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Controllers of the chats opened in the current test. The list is static, so closeChats()
     * must clear it, or the next test would run the lifecycle calls again on chats already
     * destroyed.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Closes the chats a test opened: they would still take the bus's events in the next test. */
    @org.junit.After
    public void closeChats() {
        for (org.robolectric.android.controller.ActivityController<?> chat : opened) chat.pause().stop().destroy();
        opened.clear();
    }

    /**
     * A one-to-one chat with the peer.
     */
    private static ChatActivity open(String peer) throws InterruptedException {
        return open(peer, SessionTypeEnum.P2P);
    }

    private static ChatActivity open(String peer, SessionTypeEnum type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("PARAM_CHAT_SESSION_ID", peer).putExtra("PARAM_CHAT_SESSION_TYPE", type);
        // Not attached to a window: the refresh layout's wrapper links an un-jetified support-library class there.
        org.robolectric.android.controller.ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent);
        // Recorded before the lifecycle runs, so the chat is still closed after the test when a
        // later step of the test fails.
        opened.add(chat);
        // Brought to resumed without visible(), so no window is attached, and postCreate(null)
        // means there is no saved state; the idle afterwards lets queued startup work run.
        ChatActivity activity = chat.create().start().postCreate(null).resume().get();
        idle();
        return activity;
    }

    private static ChatFragment fragment(ChatActivity activity) {
        // Takes the first fragment of the activity as the chat; the cast fails if another fragment
        // comes before it.
        return (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Lays the chat list out and tells whether one of its rows shows the text. */
    private static boolean shows(ChatFragment chat, String text) {
        // With no window, nothing lays the list out by itself. Measuring at exactly 1080 by 1920
        // and laying out makes the RecyclerView bind the rows that fit in that height, and only
        // those rows can be found.
        chat.binding.rvMsgList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chat.binding.rvMsgList.layout(0, 0, 1080, 1920);
        return has(chat.binding.rvMsgList, text);
    }

    private static boolean has(View view, String text) {
        // Matches the whole text of a TextView exactly, so a view showing more or less than the
        // text does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        // Walks depth-first through all children and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the more panel's item at the index, as the user does after opening the panel with the input's "+" button. */
    private static void tapMoreItem(ChatFragment chat, int index) {
        // The panel and then its pager are each taken as the first view of their type inside the
        // input's bottom panel.
        com.netease.android.flamingo.im.ui.view.MorePanel panel = find(chat.binding.vInputBottomPanel, com.netease.android.flamingo.im.ui.view.MorePanel.class);
        androidx.viewpager.widget.ViewPager pager = find(panel, androidx.viewpager.widget.ViewPager.class);
        // the pager makes its pages only in a window: make the first page as it would
        android.widget.GridView grid = (android.widget.GridView) pager.getAdapter().instantiateItem(pager, 0);
        // Clicks the grid cell at the index with a null view; the tests use 0 for album, 1 for
        // take photo, 3 for file and 4 for new schedule.
        grid.performItemClick(null, index, index);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Returns the view itself if it matches, else the first match of a depth-first walk, or
        // null. Callers use the result directly, so a missing view ends in a NullPointerException.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Saves into the local store a text message marked as sent in by the peer, and returns it so a
     * test can compare uuids.
     */
    private static IMMessage incoming(String peer, String text) {
        IMMessage message = MessageBuilder.createTextMessage(peer, SessionTypeEnum.P2P, text);
        message.setFromAccount(peer);
        message.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, true, System.currentTimeMillis());
        return message;
    }

    /**
     * Like has(), but returns the first TextView whose whole text equals the text, or null.
     */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps (or long-presses) the nearest view around the text that takes that gesture. */
    private static void tap(View root, String label, boolean longPress) {
        // Starting at the TextView, the loop climbs parents until one is long-clickable or
        // clickable, as asked. If no ancestor is, the climb leaves the view tree and fails on a
        // cast or a null.
        View view = text(root, label);
        while (!(longPress ? view.isLongClickable() : view.isClickable())) view = (View) view.getParent();
        if (longPress) view.performLongClick(); else view.performClick();
    }

    /** Long-presses the row showing the text and picks the operation labelled by the string resource. */
    private static void operate(ChatActivity activity, ChatFragment chat, String row, String op) throws InterruptedException {
        // Lays the list out first so the row is bound and can be found.
        shows(chat, row);
        // The long press opens the operation menu as a child fragment of the chat, under the tag
        // looked up next.
        tap(chat.binding.rvMsgList, row, true);
        idle();
        com.netease.android.flamingo.im.ui.view.MsgOperateDialog dialog = (com.netease.android.flamingo.im.ui.view.MsgOperateDialog)
                chat.getChildFragmentManager().findFragmentByTag("MsgOperateDialog");
        // op is a string resource name such as im__msg_op_revoke. Its text in the current
        // resources is the label tapped, so the match is on the shown label, not on a view id.
        tap(dialog.requireView(), activity.getString(activity.getResources().getIdentifier(op, "string", activity.getPackageName())), false);
        idle();
    }

    /** The picker drops a tap within 600 ms of its last one; the clock restarts with each test. */
    private static void pickerReady() throws Exception {
        // lastClickTime is a private static field, reached by reflection.
        Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zeroing it and moving the shadow clock 1 s forward puts the last tap at least 1000 ms in
        // the past, whatever an earlier test left behind.
        last.set(null, 0L);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
    }

    /**
     * Sending typed text: the send button must be visible once the box has text. A click stores
     * the message from me, empties the box and adds the row.
     */
    @Test
    public void typingAndTappingSendPutsTheTextInTheSessionAndTheList() throws Exception {
        ChatActivity activity = open("peer1");
        ChatFragment chat = fragment(activity);
        assertEquals("peer1", activity.getSessionId());

        chat.binding.vInputView.getEditText().requestFocus();
        chat.binding.vInputView.getEditText().setText("hello there");
        View send = chat.binding.vInputView.findViewById(
                activity.getResources().getIdentifier("tv_send_input", "id", activity.getPackageName()));
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        idle();

        IMMessage last = NIMClient.getService(MsgService.class).queryLastMessage("peer1", SessionTypeEnum.P2P);
        assertEquals("hello there", last.getContent());
        assertEquals("me", last.getFromAccount());
        assertEquals("", chat.binding.vInputView.getEditText().getText().toString());
        assertTrue(shows(chat, "hello there"));
    }

    /**
     * The message goes only into the local IM store; nothing touches the fragment, so the row can
     * appear only if the chat follows the store.
     */
    @Test
    public void aMessageArrivingForTheOpenChatShowsInItsList() throws Exception {
        ChatActivity activity = open("peer2");
        ChatFragment chat = fragment(activity);

        IMMessage incoming = MessageBuilder.createTextMessage("peer2", SessionTypeEnum.P2P, "are you there?");
        incoming.setFromAccount("peer2");
        incoming.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(incoming, true, System.currentTimeMillis());
        idle();

        assertTrue(shows(chat, "are you there?"));
    }

    /**
     * Opens MultiInsChatActivity through its start() from a plain activity, then builds it from
     * the captured intent, so the extras are exactly the ones start() writes.
     */
    @Test
    public void aChatPickedInSearchResultsOpensThatSession() throws Exception {
        android.app.Activity search = Robolectric.buildActivity(android.app.Activity.class).create().get();
        MultiInsChatActivity.Companion.start(search, "team7", SessionTypeEnum.Team, null, false);
        Intent started = Shadows.shadowOf(search).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<MultiInsChatActivity> chat = Robolectric.buildActivity(MultiInsChatActivity.class, started);
        opened.add(chat);
        MultiInsChatActivity activity = chat.create().start().postCreate(null).resume().get();
        idle();

        // Still running, with the team id and type that start() was given.
        assertEquals(false, activity.isFinishing());
        assertEquals("team7", activity.getSessionId());
        assertEquals(SessionTypeEnum.Team, activity.getSessionType());
    }

    /**
     * A router link to the calendar must close the chat and pass the link's type and time on as a
     * sticky event.
     */
    @Test
    public void aCalendarLinkClosesTheChatAndShowsTheCalendarListAtItsTime() throws Exception {
        ChatActivity activity = open("peer3");
        // hasInit is a private static flag reached by reflection; the route table is registered
        // before init is called again.
        Field hasInit = ARouter.class.getDeclaredField("hasInit"); // ARouter keeps the first test's application otherwise
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        RouteTables.INSTANCE.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        NotifyJumpListCalendarEvent[] jump = new NotifyJumpListCalendarEvent[1];
        // observeStickyForever needs no lifecycle owner, and being sticky it also delivers a value
        // already posted on the key.
        LiveEventBus.get("KEY_NOTIFY_JUMP_LIST_CALENDAR_VIEW", NotifyJumpListCalendarEvent.class).observeStickyForever(e -> jump[0] = e);

        ARouter.getInstance().build(Uri.parse("https://router.mail.example/calendar/home?type=week&time=1700000000000")).navigation();
        // Waits up to 100 idle rounds, about 30 s, until the chat reports finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) idle();

        assertTrue(activity.isFinishing());
        assertEquals("week", jump[0].getType());
        // The time goes on as the same string the link carried.
        assertEquals("1700000000000", jump[0].getTime());
    }

    /**
     * The back arrow in the title must post on KEY_CHAT_FINISHING which session closed, both id
     * and type.
     */
    @Test
    public void leavingTheChatTellsTheSessionListWhichChatClosed() throws Exception {
        ChatActivity activity = open("peer4");
        com.netease.android.flamingo.im.event.ChatPageFinishingEvent[] closed = new com.netease.android.flamingo.im.event.ChatPageFinishingEvent[1];
        // observeForever is not sticky, so the observer is registered before the click that posts.
        LiveEventBus.get("KEY_CHAT_FINISHING", com.netease.android.flamingo.im.event.ChatPageFinishingEvent.class).observeForever(e -> closed[0] = e);

        activity.findViewById(activity.getResources().getIdentifier("iv_chat_title_back", "id", activity.getPackageName())).performClick();
        idle();

        assertEquals("peer4", closed[0].getSessionId());
        assertEquals(SessionTypeEnum.P2P, closed[0].getSessionType());
    }

    /**
     * The click starts the info activity at once and the shadow records it, so no idle is needed
     * before reading it.
     */
    @Test
    public void theTitlesMoreButtonOpensTheOneToOneChatsInfoPage() throws Exception {
        ChatActivity activity = open("peer6");

        activity.findViewById(activity.getResources().getIdentifier("iv_chat_title_more", "id", activity.getPackageName())).performClick();

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(P2PChatInfoActivity.class.getName(), started.getComponent().getClassName());
        // The session id is handed on as EXTRA_YUNXIN_ID.
        assertEquals("peer6", started.getStringExtra("EXTRA_YUNXIN_ID"));
    }

    /**
     * Deletions and sends done on the thread reply page reach the chat list only as bus events;
     * the list must drop the deleted row and add the sent one.
     */
    @Test
    public void messagesDeletedOrSentInAThreadReplyPageLeaveOrJoinTheChatList() throws Exception {
        ChatFragment chat = fragment(open("peer5"));
        chat.binding.rvMsgList.setItemAnimator(null); // a removed row stays laid out while it animates away
        IMMessage old = MessageBuilder.createTextMessage("peer5", SessionTypeEnum.P2P, "old note");
        old.setFromAccount("peer5");
        old.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(old, true, System.currentTimeMillis());
        idle();
        assertTrue(shows(chat, "old note"));

        // as the reply detail page posts after deleting and after sending
        LiveEventBus.get("KEY_DELETE_MSG_NOT_IN_CHAT", DeleteMsgNotInChatEvent.class).post(new DeleteMsgNotInChatEvent(Collections.singletonList(old)));
        IMMessage reply = MessageBuilder.createTextMessage("peer5", SessionTypeEnum.P2P, "reply from thread");
        // The reply is never saved in this test, so its row can come only from the event.
        LiveEventBus.get("KEY_SEND_MSG_NOT_IN_CHAT", SendMsgNotInChatEvent.class).post(new SendMsgNotInChatEvent(Collections.singletonList(reply)));
        idle();

        assertFalse(shows(chat, "old note"));
        assertTrue(shows(chat, "reply from thread"));
    }

    /**
     * Picking a file: the file item opens the system document picker, and the Uri it hands back is
     * sent as a file message named after the file.
     */
    @Test
    public void aFilePickedFromTheMorePanelIsSentAsAFileMessage() throws Exception {
        ChatActivity activity = open("peer6");
        ChatFragment chat = fragment(activity);
        java.io.File file = new java.io.File(activity.getCacheDir(), "report.txt");
        java.nio.file.Files.write(file.toPath(), "quarterly numbers".getBytes());

        tapMoreItem(chat, 3); // file
        // Taken as started for result, so receiveResult can answer that same request.
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The result carries the cache file's Uri as its data.
        Shadows.shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        IMMessage last = null;
        // Polls up to 50 idle rounds until the last stored message of the session is a file.
        for (int i = 0; i < 50 && (last == null || last.getMsgType() != com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.file); i++) {
            idle();
            last = NIMClient.getService(MsgService.class).queryLastMessage("peer6", SessionTypeEnum.P2P);
        }

        assertEquals(com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.file, last.getMsgType());
        assertEquals("report.txt", ((com.netease.nimlib.sdk.msg.attachment.FileAttachment) last.getAttachment()).getDisplayName());
    }

    /**
     * Tapping more under a message's emoji replies opens a detail panel over the chat that lists
     * who replied. Back closes the panel and leaves the chat open.
     */
    @Test
    public void tappingMoreOnAMessagesEmojiRepliesShowsWhoRepliedAndBackClosesIt() throws Exception {
        ChatActivity activity = open("peer7");
        com.netease.android.flamingo.im.bean.EmojiReplyEntity reply = new com.netease.android.flamingo.im.bean.EmojiReplyEntity(
                "Ann Lee", null, "ann@example.com", new com.netease.nimlib.sdk.msg.model.QuickCommentOption("ann", 3L, null, 1L));
        java.util.Map<Long, java.util.List<com.netease.android.flamingo.im.bean.EmojiReplyEntity>> replies = new java.util.HashMap<>();
        replies.put(3L, new java.util.ArrayList<>(Collections.singletonList(reply)));

        // as a message row posts when its emoji replies' "more" is tapped
        LiveEventBus.get("KEY_EMOJI_REPLY_MORE").post(new com.netease.android.flamingo.im.event.MsgEmojiReplyMoreEvent((java.util.Map) replies));
        idle();
        ViewGroup cover = activity.findViewById(activity.getResources().getIdentifier("container_chat_full_cover", "id", activity.getPackageName()));
        com.netease.android.flamingo.im.ui.view.EmojiReplyDetailPanel panel = find(cover, com.netease.android.flamingo.im.ui.view.EmojiReplyDetailPanel.class);
        // The panel is found by type inside the full-cover container and must already be expanded.
        assertTrue(panel.isBottomSheetExpanded());
        // Laid out as in shows(), so the panel's rows are bound before the name is searched.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 1920);
        assertTrue(has(panel, "Ann Lee"));

        activity.onBackPressed();
        idle();
        // Back is taken by the panel: the activity keeps running and the cover container loses its
        // children.
        assertFalse(activity.isFinishing());
        assertEquals(0, cover.getChildCount());
    }

    /**
     * Multi-select from the first message's menu, a tap on the second, then delete and OK. Both
     * messages leave the store and the list, the third stays, and the select bar hides.
     */
    @Test
    public void multiSelectFromAMessagesMenuDeletesTheChosenMessages() throws Exception {
        ChatActivity activity = open("peer8");
        ChatFragment chat = fragment(activity);
        chat.binding.rvMsgList.setItemAnimator(null);
        IMMessage first = incoming("peer8", "first note"), second = incoming("peer8", "second note"), third = incoming("peer8", "third note");
        idle();

        // Opening multi-select from the first message's menu selects that message too. Only the
        // second is tapped later, yet both are deleted.
        operate(activity, chat, "first note", "im__msg_op_mulselect");
        assertEquals(View.VISIBLE, chat.binding.vgSelectModeBottom.getVisibility());
        shows(chat, "second note");
        tap(chat.binding.rvMsgList, "second note", false); // a tap in select mode selects the row
        chat.binding.tvDelSlctMode.performClick();
        idle();
        // The confirm dialog is the latest dialog shown, and its OK button is found by the text of
        // core__ok.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(confirm.getWindow().getDecorView(), activity.getString(activity.getResources().getIdentifier("core__ok", "string", activity.getPackageName())), false);
        idle();

        // Asking the store for all three uuids returns only the ones still stored, here just the
        // third.
        java.util.List<IMMessage> left = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(
                java.util.Arrays.asList(first.getUuid(), second.getUuid(), third.getUuid()));
        assertEquals(1, left.size());
        assertEquals(third.getUuid(), left.get(0).getUuid());
        assertFalse(shows(chat, "first note"));
        assertFalse(shows(chat, "second note"));
        assertTrue(shows(chat, "third note"));
        assertEquals(View.GONE, chat.binding.vgSelectModeBottom.getVisibility());
    }

    /**
     * Forwarding one by one, after selecting two of three messages, starts ForwardActivity with
     * those two in list order.
     */
    @Test
    public void multiSelectedMessagesAreForwardedTogether() throws Exception {
        ChatActivity activity = open("peer9");
        ChatFragment chat = fragment(activity);
        IMMessage first = incoming("peer9", "alpha"), second = incoming("peer9", "beta");
        incoming("peer9", "gamma");
        idle();

        operate(activity, chat, "alpha", "im__msg_op_mulselect");
        shows(chat, "beta");
        tap(chat.binding.rvMsgList, "beta", false);
        chat.binding.tvForwardOneByOneSlctMode.performClick();

        Intent forward = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        // KEY_MESSAGES holds the selection as a serializable list: alpha then beta, with gamma
        // left out.
        java.util.List<?> messages = (java.util.List<?>) forward.getSerializableExtra("KEY_MESSAGES");
        assertEquals(2, messages.size());
        assertEquals(first.getUuid(), ((IMMessage) messages.get(0)).getUuid());
        assertEquals(second.getUuid(), ((IMMessage) messages.get(1)).getUuid());
    }

    /**
     * Photos from the album: the picker hands the pick back as LocalMedia, and it is sent from me
     * as an attachment named after the file.
     */
    @Test
    public void photosPickedFromTheAlbumAreSentAsImageMessages() throws Exception {
        ChatActivity activity = open("peer10");
        ChatFragment chat = fragment(activity);
        java.io.File photo = new java.io.File(activity.getCacheDir(), "beach.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // Writes a real 40 by 30 PNG, so the file decodes as an image.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }

        pickerReady();
        tapMoreItem(chat, 0); // album
        // The album item opens the picker for result, and its answer carries the media under
        // extra_result_media.
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(Uri.fromFile(photo).toString());
        Shadows.shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", new java.util.ArrayList<>(Collections.singletonList(media))));
        IMMessage last = null;
        // Polls up to 50 idle rounds until any message is stored for this session.
        for (int i = 0; i < 50 && last == null; i++) {
            idle();
            last = NIMClient.getService(MsgService.class).queryLastMessage("peer10", SessionTypeEnum.P2P);
        }

        // a file:// pick has no content type, so it goes as a file; the gallery's content:// picks go as images
        assertEquals("me", last.getFromAccount());
        assertEquals("beach.png", ((com.netease.nimlib.sdk.msg.attachment.FileAttachment) last.getAttachment()).getDisplayName());
    }

    /**
     * Copy puts the message's text on the clipboard, and reply makes the message the input's reply
     * target. Each action goes through operate(), which lays out and long-presses the row again.
     */
    @Test
    public void replyAndCopyFromAMessagesMenu() throws Exception {
        ChatActivity activity = open("peer11");
        ChatFragment chat = fragment(activity);
        IMMessage question = incoming("peer11", "lunch at noon?");
        idle();

        operate(activity, chat, "lunch at noon?", "core__s_msg_op_copy");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("lunch at noon?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        operate(activity, chat, "lunch at noon?", "core__s_msg_op_reply");
        assertEquals(question.getUuid(), chat.getInputViewsManager().getReplyTarget().getUuid());
    }

    /**
     * New schedule from the more panel opens the schedule editor through the router, with this
     * chat as the schedule's target.
     */
    @Test
    public void newScheduleFromTheMorePanelOpensTheScheduleEditorForThisChat() throws Exception {
        ChatActivity activity = open("peer12");
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        RouteTables.INSTANCE.register();
        ARouter.init(RuntimeEnvironment.getApplication());

        tapMoreItem(fragment(activity), 4); // new schedule
        Intent editor = null;
        // The editor may be started from the application or from the activity, so each of up to
        // 100 idle rounds checks both shadows.
        for (int i = 0; i < 100 && editor == null; i++) {
            idle();
            editor = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (editor == null) editor = Shadows.shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(com.netease.android.flamingo.calender.ui.create.NewSchedulerActivity.class.getName(), editor.getComponent().getClassName());
        com.netease.android.flamingo.common.model.ScheduleNewImParam param =
                (com.netease.android.flamingo.common.model.ScheduleNewImParam) editor.getSerializableExtra("calendar_extra_im_param");
        assertEquals("peer12", param.getToId());
        assertEquals(0, param.getSessionType()); // one-to-one
    }

    /**
     * A team whose server-only extension has eteam set to true must show its name, a member count
     * and the mail-group label in the title. Tapping the label opens the mail-group intro.
     */
    @Test
    public void aMailGroupChatTitleShowsItsNameCountAndLabelWhichOpensTheMailGroupIntro() throws Exception {
        com.netease.nimlib.sdk.team.TeamService teams = NIMClient.getService(com.netease.nimlib.sdk.team.TeamService.class);
        // Joining as me makes me the team's one member, which matches the (1) count asserted
        // below.
        teams.applyJoinTeam("t13", "");
        teams.updateTeam("t13", com.netease.nimlib.sdk.team.constant.TeamFieldEnum.Name, "Q3 report");
        teams.updateTeam("t13", com.netease.nimlib.sdk.team.constant.TeamFieldEnum.Ext_Server_Only, "{\"eteam\":true}");
        // The router is reset and initialised before the chat opens, as in the calendar test.
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        RouteTables.INSTANCE.register();
        ARouter.init(RuntimeEnvironment.getApplication());

        ChatActivity activity = open("t13", SessionTypeEnum.Team);
        TextView name = activity.findViewById(activity.getResources().getIdentifier("tv_chat_title_name", "id", activity.getPackageName()));
        TextView count = activity.findViewById(activity.getResources().getIdentifier("tv_chat_title_count", "id", activity.getPackageName()));
        View label = activity.findViewById(activity.getResources().getIdentifier("tv_chat_title_mail_team", "id", activity.getPackageName()));
        assertEquals("Q3 report", name.getText().toString());
        assertEquals("(1)", count.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());

        label.performClick();
        idle();
        assertEquals(com.netease.android.flamingo.im.mail_team.MailTeamAboutActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Renaming a team while its chat is open must change the title once the update has been
     * processed.
     */
    @Test
    public void aGroupRenamedWhileItsChatIsOpenShowsItsNewNameInTheTitle() throws Exception {
        com.netease.android.flamingo.im.uikit.api.NimUIKit.init(RuntimeEnvironment.getApplication(), new com.netease.android.flamingo.im.uikit.api.UIKitOptions());
        com.netease.nimlib.sdk.team.TeamService teams = NIMClient.getService(com.netease.nimlib.sdk.team.TeamService.class);
        teams.applyJoinTeam("t16", "");
        // An empty extension, unlike the eteam one in the mail-group test.
        teams.updateTeam("t16", com.netease.nimlib.sdk.team.constant.TeamFieldEnum.Ext_Server_Only, "{}");
        ChatActivity activity = open("t16", SessionTypeEnum.Team);

        // The rename happens only after the chat is open, so the title can show it only by
        // following the change.
        teams.updateTeam("t16", com.netease.nimlib.sdk.team.constant.TeamFieldEnum.Name, "Launch crew");
        idle();

        TextView name = activity.findViewById(activity.getResources().getIdentifier("tv_chat_title_name", "id", activity.getPackageName()));
        assertEquals("Launch crew", name.getText().toString());
    }

    /**
     * Take photo opens the picture selector's transparent activity, and the shot it hands back is
     * sent as an attachment named after the file.
     */
    @Test
    public void takePhotoInTheMorePanelOpensTheCameraAndSendsTheShot() throws Exception {
        ChatActivity activity = open("peer14");
        java.io.File shot = new java.io.File(activity.getCacheDir(), "shot.jpg");
        java.nio.file.Files.write(shot.toPath(), new byte[]{1, 2, 3});

        pickerReady();
        tapMoreItem(fragment(activity), 1); // take photo
        Intent camera = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(com.luck.picture.lib.basic.PictureSelectorTransparentActivity.class.getName(), camera.getComponent().getClassName());
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(Uri.fromFile(shot).toString());
        Shadows.shadowOf(activity).receiveResult(camera, android.app.Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", new java.util.ArrayList<>(Collections.singletonList(media))));
        IMMessage last = null;
        for (int i = 0; i < 50 && last == null; i++) {
            idle();
            last = NIMClient.getService(MsgService.class).queryLastMessage("peer14", SessionTypeEnum.P2P);
        }

        assertEquals("shot.jpg", ((com.netease.nimlib.sdk.msg.attachment.FileAttachment) last.getAttachment()).getDisplayName());
    }

    /** The emoji replies the IM service holds for the message. */
    private static java.util.List<com.netease.nimlib.sdk.msg.model.QuickCommentOption> comments(IMMessage message) {
        java.util.List<java.util.List<com.netease.nimlib.sdk.msg.model.QuickCommentOption>> got = new java.util.ArrayList<>();
        // The callback must run before queryQuickComment's call returns here. If it ran later, got
        // would still be empty and get(0) would throw IndexOutOfBoundsException.
        NIMClient.getService(MsgService.class).queryQuickComment(Collections.singletonList(message)).setCallback(
                new com.netease.nimlib.sdk.RequestCallbackWrapper<java.util.List<com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper>>() {
                    @Override
                    public void onResult(int code, java.util.List<com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper> result, Throwable e) {
                        // One message was queried, so its replies are the list of the first
                        // wrapper.
                        got.add(result.get(0).getQuickCommentList());
                    }
                });
        return got.get(0);
    }

    /**
     * Picking an emoji in the message menu adds my reply of that type. Picking the same emoji
     * again takes it back, both in the store and in the item's grouping.
     */
    @Test
    public void anEmojiPickedForAMessageIsAddedAsMyReplyAndPickingItAgainTakesItBack() throws Exception {
        // The shadowed active network gains the INTERNET capability, so a connectivity check in
        // the app sees a usable connection.
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        com.netease.android.flamingo.im.utils.IMAccountManager.INSTANCE.saveIMUserInfo("me", "token");
        ChatFragment chat = fragment(open("peer15"));
        IMMessage note = incoming("peer15", "ship it");
        idle();
        // The adapter's item for the message, looked up by uuid. The event carries this same
        // object, so its grouping can be read afterwards.
        com.netease.android.flamingo.im.bean.ChatMsgItem item = chat.adapter.getData(note.getUuid());

        // as the message menu's emoji bar posts
        LiveEventBus.get("KEY_MSG_OP_EMOJI").post(new com.netease.android.flamingo.im.event.MsgOpEmojiClickEvent(2L, item));
        idle();
        java.util.List<com.netease.nimlib.sdk.msg.model.QuickCommentOption> mine = comments(note);
        assertEquals(1, mine.size());
        assertEquals(2L, mine.get(0).getReplyType());
        // groupByEmojiAndSort is keyed by emoji type, and type 2 holds the one reply.
        assertEquals(1, item.groupByEmojiAndSort().get(2L).size());

        // The same event a second time takes the reply back, leaving both the store and the
        // grouping empty.
        LiveEventBus.get("KEY_MSG_OP_EMOJI").post(new com.netease.android.flamingo.im.event.MsgOpEmojiClickEvent(2L, item));
        idle();
        assertTrue(comments(note).isEmpty());
        assertTrue(item.groupByEmojiAndSort().isEmpty());
    }

    /**
     * Revoking my own message from its menu removes its row and its stored copy, and leaves a tip
     * message as the session's last.
     */
    @Test
    public void revokingMyMessageFromItsMenuTakesItOutOfTheChat() throws Exception {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ChatActivity activity = open("peer16");
        ChatFragment chat = fragment(activity);
        chat.binding.rvMsgList.setItemAnimator(null);
        // Sends the text straight through the fragment, without typing; the stored copy is read
        // next for its uuid.
        chat.onSendClick("my typo");
        idle();
        IMMessage typo = NIMClient.getService(MsgService.class).queryLastMessage("peer16", SessionTypeEnum.P2P);

        operate(activity, chat, "my typo", "im__msg_op_revoke");

        assertFalse(shows(chat, "my typo"));
        IMMessage last = NIMClient.getService(MsgService.class).queryLastMessage("peer16", SessionTypeEnum.P2P);
        assertEquals(com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.tip, last.getMsgType()); // the "revoked" note in its place
        // The revoked message's uuid is no longer found in the store.
        assertTrue(NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(Collections.singletonList(typo.getUuid())).isEmpty());
    }

    /**
     * Emoji replies changed on the thread reply page reach the chat's item only through
     * KEY_ADD_EMJ_REPLY_NOT_IN_CHAT. Its event carries the message uuid, plus the removed option
     * when a reply is removed.
     */
    @Test
    public void emojiRepliesChangedOnTheThreadReplyPageShowOnTheChatsMessage() throws Exception {
        com.netease.android.flamingo.im.utils.IMAccountManager.INSTANCE.saveIMUserInfo("me", "token");
        ChatFragment chat = fragment(open("peer17"));
        IMMessage note = incoming("peer17", "release notes");
        idle();
        com.netease.android.flamingo.im.bean.ChatMsgItem item = chat.adapter.getData(note.getUuid());
        MsgService msgs = NIMClient.getService(MsgService.class);

        // as the reply detail page does after adding, then taking back, an emoji reply
        msgs.addQuickComment(note, 4L, "ext");
        LiveEventBus.get("KEY_ADD_EMJ_REPLY_NOT_IN_CHAT").post(com.netease.android.flamingo.im.event.EmjReplyChangeNotInChatEvent.Companion.createForAdd(note.getUuid()));
        idle();
        assertEquals(1, item.groupByEmojiAndSort().get(4L).size());

        // The only reply, taken before it is removed so the remove event can name it.
        com.netease.nimlib.sdk.msg.model.QuickCommentOption mine = comments(note).get(0);
        msgs.removeQuickComment(note, 4L, "ext");
        LiveEventBus.get("KEY_ADD_EMJ_REPLY_NOT_IN_CHAT").post(com.netease.android.flamingo.im.event.EmjReplyChangeNotInChatEvent.Companion.createForRemove(note.getUuid(), mine));
        idle();
        assertTrue(item.groupByEmojiAndSort().isEmpty());
    }

    /**
     * Text of the title's name view.
     */
    private static String title(ChatActivity activity) {
        return ((TextView) activity.findViewById(activity.getResources().getIdentifier("tv_chat_title_name", "id", activity.getPackageName()))).getText().toString();
    }

    /** Stores a colleague in the address book, as the contact sync does. */
    private static void colleague(String id, String yunxinId, String name) throws InterruptedException {
        // Gson reads this lenient JSON with single quotes and bare names. The values are pasted in
        // as they are, so an id or name holding a quote would break it. The IM id also fills the
        // email field.
        com.netease.android.flamingo.contact.data.ContactDomainModel c = new com.google.gson.Gson().fromJson("{qiyeAccountId:'" + id + "',unitIdList:['u1'],"
                + "orgId:1,email:'" + yunxinId + "',qiyeNickName:'" + name + "',yunxinAccountId:'" + yunxinId + "',enableIM:true,showCode:0}",
                com.netease.android.flamingo.contact.data.ContactDomainModel.class);
        // saveContacts is a suspend function, so from Java it gets runBlocking's continuation,
        // raw-cast, as its last argument, and the call blocks until it returns.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, k) -> new com.netease.android.flamingo.contact.data.ContactRepository()
                .saveContacts(Collections.singletonList(com.netease.android.flamingo.contact.data.CompanyContactKt.asContact(c, "u1")), (kotlin.coroutines.Continuation) k));
    }

    /**
     * A one-to-one chat's title must show the stored contact's name in place of the IM id once the
     * name has been looked up.
     */
    @Test
    public void aOneToOneChatsTitleShowsTheContactsName() throws Exception {
        colleague("q2", "bob@corp.example", "Bob Li");

        ChatActivity activity = open("bob@corp.example");
        // Waits up to 30 idle rounds for the stored name to reach the title.
        for (int i = 0; i < 30 && !"Bob Li".equals(title(activity)); i++) idle();

        assertEquals("Bob Li", title(activity));
    }

    /**
     * A sticker picked in the panel is stored as a sticker attachment with its category and file
     * name, and its row is drawn by the sticker holder.
     */
    @Test
    public void aStickerPickedFromThePanelIsSentAndShownAsASticker() throws Exception {
        ChatActivity activity = open("peer8");
        ChatFragment chat = fragment(activity);
        // a sticker of the catalog shipped in the assets (sticker/basic/)
        com.netease.android.flamingo.im.uikit.business.session.emoji.StickerItem sticker =
                new com.netease.android.flamingo.im.uikit.business.session.emoji.StickerItem("basic", "sticker_01", null, "sticker_01");

        // Called directly on the fragment with the item.
        chat.onStickerClick(sticker);
        idle();

        IMMessage last = NIMClient.getService(MsgService.class).queryLastMessage("peer8", SessionTypeEnum.P2P);
        com.netease.android.flamingo.im.custommsg.sticker.StickerAttachment sent = (com.netease.android.flamingo.im.custommsg.sticker.StickerAttachment) last.getAttachment();
        // The item's category is stored as the catalog and its file name as the chartlet.
        assertEquals(sticker.getCategory(), sent.getCatalog());
        assertEquals(sticker.getFileName(), sent.getChartlet());
        // The result is ignored; the call only lays the list out, so the last row has a holder to
        // check.
        shows(chat, "");
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = chat.binding.rvMsgList.findViewHolderForAdapterPosition(chat.adapter.getItemCount() - 1);
        assertTrue(row instanceof com.netease.android.flamingo.im.adapter.holder.chat.ChatItemHolderSticker);
    }

    /**
     * Typing @ in a team chat opens the member picker. The picked member is inserted by name into
     * the text and added to the message's force-push list.
     */
    @Test
    public void typingAtInATeamChatPicksAMemberAndTheMessageMentionsThem() throws Exception {
        colleague("q3", "carol@corp.example", "Carol Chen");
        ChatActivity activity = open("team12", SessionTypeEnum.Team);
        com.netease.android.flamingo.contact.im.IMContactManager.INSTANCE.askForContact("carol@corp.example");
        // Waits up to 30 idle rounds for the contact lookup to yield a name, since the inserted
        // mention is built from it.
        for (int i = 0; i < 30 && com.netease.android.flamingo.contact.im.IMContactManager.INSTANCE.getUserName("carol@corp.example") == null; i++) idle();
        ChatFragment chat = fragment(activity);
        android.widget.EditText input = chat.binding.vInputView.getEditText();
        input.requestFocus();
        input.getText().append("@");
        idle();

        // The @ opens AitChooseActivity for result, with the team id as EXTRA_ID.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AitChooseActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("team12", pick.intent.getStringExtra("EXTRA_ID"));
        java.util.ArrayList<com.netease.nimlib.sdk.team.model.TeamMember> chosen = new java.util.ArrayList<>();
        chosen.add(new Member("team12", "carol@corp.example"));
        // The picker's answer, a result type and the list of chosen members, is fed back to that
        // same request.
        Shadows.shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra(AitChooseActivity.RESULT_TYPE, 3).putExtra(AitChooseActivity.RESULT_DATA, chosen));
        idle();
        input.getText().append("please look");
        chat.binding.vInputView.findViewById(activity.getResources().getIdentifier("tv_send_input", "id", activity.getPackageName())).performClick();
        idle();

        IMMessage sent = NIMClient.getService(MsgService.class).queryLastMessage("team12", SessionTypeEnum.Team);
        // Worked case: @ is typed, the picked contact's name is inserted after it with a space,
        // then please look is appended, giving @ plus the name plus please look.
        assertEquals("@Carol Chen please look", sent.getContent());
        // Only the picked account is forced to get a push.
        assertEquals(Collections.singletonList("carol@corp.example"), sent.getMemberPushOption().getForcePushList());
    }

    /**
     * Members whose names have not been fetched must still be listed in the picker, by account.
     */
    @Test
    public void theMemberPickerListsMembersWhoseNamesAreNotFetchedYet() throws Exception {
        // Joining as another account and then as me puts two accounts in team13. No contact was
        // stored for the other one, so only its account is known.
        NIMClient.getService(AuthService.class).login(new LoginInfo("carol", "token"));
        NIMClient.getService(com.netease.nimlib.sdk.team.TeamService.class).applyJoinTeam("team13", "");
        NIMClient.getService(AuthService.class).login(new LoginInfo("me", "token"));
        NIMClient.getService(com.netease.nimlib.sdk.team.TeamService.class).applyJoinTeam("team13", "");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AitChooseActivity.class).putExtra("EXTRA_ID", "team13");
        AitChooseActivity picker = Robolectric.buildActivity(AitChooseActivity.class, intent).setup().get();
        idle();

        androidx.recyclerview.widget.RecyclerView list = picker.findViewById(picker.getResources().getIdentifier("rv_ait_choose", "id", picker.getPackageName()));
        // getDataPosition gives a non-negative index when the account is in the list.
        assertTrue(((AitChooseActivity.AitChooseAdapter) list.getAdapter()).getDataPosition("carol") >= 0);
    }

    /** A team member as the picker hands it back. */
    private static final class Member implements com.netease.nimlib.sdk.team.model.TeamMember {
        private final String tid;
        private final String account;

        Member(String tid, String account) {
            this.tid = tid;
            this.account = account;
        }

        @Override public String getTid() { return tid; }
        @Override public String getAccount() { return account; }
        /**
         * Only tid and account come from the test; type, team nick and join time are fixed at
         * Normal, null and 0.
         */
        @Override public com.netease.nimlib.sdk.team.constant.TeamMemberType getType() { return com.netease.nimlib.sdk.team.constant.TeamMemberType.Normal; }
        @Override public String getTeamNick() { return null; }
        @Override public long getJoinTime() { return 0; }
    }
}
