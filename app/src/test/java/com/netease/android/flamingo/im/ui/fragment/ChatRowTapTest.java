/*
 * Tests what tapping each part of a chat row does, under Robolectric with a mock server that
 * answers by request path. Each test builds a message with the SDK's MessageBuilder, saves it
 * locally and opens a ChatActivity on its session through open. It then lays out the fragment's
 * RecyclerView, clicks views or their clickable spans, and checks the started intent, the message
 * status or the requests the server received. Card tests share cardState, which the dispatcher
 * both reports and changes. Each card uses a new robot account from a static counter. tearDown
 * destroys the opened activity and puts the queue dispatcher back.
 */
package com.netease.android.flamingo.im.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.im.ui.activity.ChatActivity;
import com.netease.android.flamingo.im.viewmodel.LaterDealTest;
import com.netease.android.flamingo.router.RouteTables;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.io.File;
import java.lang.reflect.Field;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Tapping a chat message's parts: image, file, video, link, avatar, read count, team announcement open their pages; resend, cancel, re-edit and card buttons do their work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRowTapTest {
    private MockWebServer server;
    private ActivityController<ChatActivity> controller;
    private ChatActivity activity;
    private ChatFragment chat;
    /**
     * Read and written only by the dispatcher, which runs on the mock server's threads, hence
     * volatile. JUnit makes a new instance per test, so each test starts at "open"; it becomes
     * "done" once any card action path is hit.
     */
    private volatile String cardState = "open";
    private static int robots; // each card in a chat of its own robot

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        server = LaterDealTest.server();
        // Answers by path instead of from a queue, so requests in any order and number get a
        // reply.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                if (request.getPath().contains("getContactByYnxin")) { // the sender's contact for the avatar
                    return new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"itemList\":["
                            + "{\"qiyeAccountId\":\"9001\",\"yunxinAccountId\":\"carol\",\"qiyeNickName\":\"Carol Chen\",\"email\":\"carol@x.com\"}]}}");
                }
                // This check must come before the general /card/ prefix, since /card/status also
                // starts with /card/. Swapping them would turn status queries into button actions.
                if (request.getPath().startsWith("/card/status")) { // a card's buttons as they stand
                    return new MockResponse().setBody("{\"state\":\"" + cardState + "\"}");
                }
                // Any other card path, such as /card/approve or /card/join, switches later status
                // replies to done.
                if (request.getPath().startsWith("/card/")) { // a card's button: the new state of its buttons
                    cardState = "done";
                    return new MockResponse().setBody("{\"state\":\"done\"}");
                }
                // Every other request gets a generic success with null data.
                return new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":null}");
            }
        });
        NIMClient.getService(AuthService.class).login(new LoginInfo("me", "token"));
    }

    @After
    public void tearDown() {
        // Guards against a test that failed before open assigned a controller.
        if (controller != null) controller.pause().stop().destroy();
        // Restores answering from the queue for tests that enqueue responses on the server from
        // LaterDealTest.server().
        server.setDispatcher(new okhttp3.mockwebserver.QueueDispatcher());
    }

    /**
     * Pumps the main looper 30 times with 10 ms sleeps. Callers loop over it when they need to
     * wait for a condition.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Saves the message in its session and opens that chat. */
    private void open(IMMessage message) throws InterruptedException {
        // Saved with the current time before the chat is built, so the history the chat loads
        // contains it.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, true, System.currentTimeMillis());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("PARAM_CHAT_SESSION_ID", message.getSessionId()).putExtra("PARAM_CHAT_SESSION_TYPE", message.getSessionType());
        controller = Robolectric.buildActivity(ChatActivity.class, intent);
        activity = controller.create().start().postCreate(null).resume().get();
        // The chat fragment is taken to be the activity's first fragment.
        chat = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Up to 100 rounds of idle, at 30 sleeps of 10 ms each, gives about 30 seconds at most for
        // the adapter to get a row.
        for (int i = 0; i < 100 && chat.adapter.getItemCount() == 0; i++) idle(); // a team row waits for its sender's name
    }

    /**
     * Sets the sender and the incoming direction, so the row takes the received side, where the
     * left avatar is.
     */
    private static IMMessage from(IMMessage message, String account) {
        message.setFromAccount(account);
        message.setDirect(MsgDirectionEnum.In);
        return message;
    }

    /** Lays the chat list out and gives the view of its only row with the id. */
    private View row(String id) {
        // A measure and layout at 1080 by 1920 makes the RecyclerView create and bind its visible
        // rows for findViewById to search. Only the first match is returned, so a chat with
        // several rows could yield another row's view.
        chat.binding.rvMsgList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chat.binding.rvMsgList.layout(0, 0, 1080, 1920);
        return chat.binding.rvMsgList.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Three bytes give the builders a real file to attach.
        java.nio.file.Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }

    /** The first view in the chat list showing the text. */
    private View shown(String text) {
        // Called only for the layout it triggers; the list is the view with that id.
        row("rv_msg_list");
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        chat.binding.rvMsgList.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view shows the text.
        return found.get(0);
    }

    /** The request the server got for the path. */
    private okhttp3.mockwebserver.RecordedRequest request(String path) throws InterruptedException {
        // Takes requests in arrival order and drops those for other paths until one matches. Each
        // wait is 5 seconds, so the helper fails only after 5 seconds with no new request. Dropped
        // requests are gone for later calls.
        for (okhttp3.mockwebserver.RecordedRequest r; (r = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)) != null; ) {
            if (r.getRequestUrl().encodedPath().equals(path)) return r;
        }
        throw new AssertionError("no request for " + path);
    }

    /** A card message from a robot, its attachment read from the JSON as the IM parser does. */
    private IMMessage card(String robot, com.netease.android.flamingo.im.custommsg.BaseCustomAttachment card, String json) {
        card.parseData(com.google.gson.JsonParser.parseString(json).getAsJsonObject());
        // The card becomes a custom P2P message to the robot with "card" as its text, marked
        // incoming from that robot.
        return from(MessageBuilder.createCustomMessage(robot, SessionTypeEnum.P2P, "card", card), robot);
    }

    private Intent started() {
        // Pops one intent started by the chat activity, or null when none is pending.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tappingAnImageOpensTheImageViewerOnThatMessage() throws Exception {
        // Built for tap1 and marked as from tap1, so the row is incoming in that P2P session.
        IMMessage image = from(MessageBuilder.createImageMessage("tap1", SessionTypeEnum.P2P, file("a.jpg"), "a.jpg"), "tap1");
        open(image);

        row("vg_item_content_image").performClick();

        Intent intent = started();
        assertEquals("com.netease.android.flamingo.im.ui.activity.ImagesBrowseActivity", intent.getComponent().getClassName());
        // The viewer receives the whole message as a serializable extra, matched here by uuid.
        assertEquals(image.getUuid(), ((IMMessage) intent.getSerializableExtra("INTENT_EXTRA_IMAGE")).getUuid());
    }

    @Test
    public void tappingAFileOrAVideoOpensItsPreviewWithTheAttachment() throws Exception {
        IMMessage doc = from(MessageBuilder.createFileMessage("tap2", SessionTypeEnum.P2P, file("plan.pdf"), "plan.pdf"), "tap2");
        open(doc);
        row("vg_item_content_file").performClick();
        Intent intent = started();
        assertEquals("com.netease.android.flamingo.im.ui.activity.IMFilePreviewActivity", intent.getComponent().getClassName());
        assertEquals(doc.getUuid(), intent.getStringExtra("IM_MSG_ID"));
        assertEquals("plan.pdf", ((FileAttachment) intent.getSerializableExtra("IM_ATTACHMENT")).getDisplayName());
        // The file chat is torn down before the video chat reuses the same fields, so tearDown
        // destroys only the second.
        controller.pause().stop().destroy();

        // 1000, 64 and 48 are the video's duration in milliseconds, width and height.
        IMMessage video = from(MessageBuilder.createVideoMessage("tap3", SessionTypeEnum.P2P, file("clip.mp4"), 1000L, 64, 48, "clip.mp4"), "tap3");
        open(video);
        row("vg_item_content_video").performClick();
        intent = started();
        assertEquals("com.netease.android.flamingo.im.ui.activity.IMFilePreviewActivity", intent.getComponent().getClassName());
        assertEquals(video.getUuid(), intent.getStringExtra("IM_MSG_ID"));
    }

    @Test
    public void tappingALinkInATextOpensTheWebPageNotice() throws Exception {
        open(from(MessageBuilder.createTextMessage("tap4", SessionTypeEnum.P2P, "see https://example.com/page now"), "tap4"));

        TextView text = (TextView) row("tv_item_content_txt");
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);

        Intent intent = started();
        assertEquals("com.netease.android.flamingo.common.ui.WebSecurityNoticeActivity", intent.getComponent().getClassName());
        // The URL ends at the space, so " now" is not part of it.
        assertEquals("https://example.com/page", intent.getStringExtra("KEY_URL"));
    }

    @Test
    public void tappingTheSendersAvatarOpensTheirContactDetails() throws Exception {
        // ARouter is reset and set up with the route tables, because the avatar tap opens contact
        // details through the router.
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        RouteTables.INSTANCE.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        open(from(MessageBuilder.createTextMessage("carol", SessionTypeEnum.P2P, "hi"), "carol"));

        row("iv_item_chat_avatar_left").performClick();
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) { // the contact comes from the server
            idle();
            intent = started();
        }

        assertEquals("com.netease.android.flamingo.contact.business.ContactDetailsActivity", intent.getComponent().getClassName());
        // contact_extra_id carries the enterprise account id 9001 from the dispatcher's
        // getContactByYnxin reply, not the IM id carol.
        assertEquals("9001", intent.getStringExtra("contact_extra_id"));
    }

    @Test
    public void tappingTheReadCountOfMyTeamMessageOpensWhoReadIt() throws Exception {
        IMMessage mine = MessageBuilder.createTextMessage("team9", SessionTypeEnum.Team, "all read?");
        // Sent from "me" and left in its default direction, so the row is my own team message, the
        // kind that shows a read count.
        mine.setFromAccount("me");
        open(mine);

        row("iv_item_chat_unread").performClick();

        Intent intent = started();
        assertEquals("com.netease.android.flamingo.im.ui.activity.TeamAckDetailActivity", intent.getComponent().getClassName());
        assertEquals(mine.getUuid(), ((IMMessage) intent.getSerializableExtra("message")).getUuid());
    }

    @Test
    public void tappingTheFailMarkOfMyMessageSendsItAgain() throws Exception {
        IMMessage lost = MessageBuilder.createTextMessage("tap6", SessionTypeEnum.P2P, "lost words");
        lost.setFromAccount("me");
        open(lost);
        // The status changes after the chat opens, and notifyDataSetChanged re-binds the row as
        // failed before the tap.
        lost.setStatus(com.netease.nimlib.sdk.msg.constant.MsgStatusEnum.fail);
        chat.adapter.notifyDataSetChanged();

        row("iv_item_chat_fail").performClick();
        idle();

        // The same message object must now report success, and its fail mark must be hidden.
        assertEquals(com.netease.nimlib.sdk.msg.constant.MsgStatusEnum.success, lost.getStatus());
        assertEquals(View.GONE, row("iv_item_chat_fail").getVisibility());
    }

    @Test
    public void reEditingMyRevokedMessagePutsItsTextBackInTheInput() throws Exception {
        IMMessage typo = MessageBuilder.createTextMessage("tap7", SessionTypeEnum.P2P, "my typo");
        typo.setFromAccount("me");
        open(typo);
        // With no item animator, the revoke's row change applies at once, before the row is looked
        // up.
        chat.binding.rvMsgList.setItemAnimator(null);
        // Posts the event the message operation dialog sends for revoke, carrying the adapter's
        // item for this message.
        com.jeremyliao.liveeventbus.LiveEventBus.get("KEY_MSG_OP_CLICK").post(new com.netease.android.flamingo.im.event.MsgOpItemClickEvent(
                com.netease.android.flamingo.im.ui.view.MsgOperateDialog.Type.REVOKE, chat.adapter.getData(typo.getUuid())));
        idle();

        TextView tip = (TextView) row("tv_item_content_tip");
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);

        assertEquals("my typo", chat.binding.vInputView.getEditText().getText().toString());
    }

    @Test
    public void tappingATemplateCardButtonCallsItsActionAndShowsTheNewButtons() throws Exception {
        // Two button sets keyed by status. "new" shows Approve, whose action POSTs the form to
        // /card/approve and reads the next status from field "state"; "done" shows Approved.
        IMMessage approve = card("robot" + (++robots), new com.netease.android.flamingo.im.custommsg.template2.TemplateAttachment2(),
                "{\"header\":\"Leave request\",\"body\":\"Two days\",\"footer_action\":{\"elements\":["
                + "{\"status\":\"new\",\"items\":[{\"type\":\"button\",\"text\":\"Approve\",\"action\":\"" + server.url("/card/approve")
                + "\",\"req_type\":\"post\",\"status\":\"state\",\"form\":\"{\\\"id\\\":7}\"}]},"
                + "{\"status\":\"done\",\"items\":[{\"type\":\"button\",\"text\":\"Approved\"}]}]}}");
        open(approve);

        shown("Approve").performClick();

        okhttp3.mockwebserver.RecordedRequest sent = request("/card/approve");
        assertEquals("POST", sent.getMethod());
        // The form string arrives unchanged as the POST body.
        assertEquals("{\"id\":7}", sent.getBody().readUtf8());
        // Polls up to 100 rounds until the status manager holds "done" for this message; the extra
        // idle lets the row re-bind with the new buttons.
        for (int i = 0; i < 100 && !"done".equals(com.netease.android.flamingo.im.custommsg.template2.Template2StatusManager.INSTANCE.getStatus(approve.getUuid())); i++) idle();
        idle();
        assertEquals("Approved", ((TextView) shown("Approved")).getText().toString());
    }

    /** An image-text card: an image that opens full size and a button that calls its action. */
    private IMMessage imgTxtCard(String robot) {
        // Module 1 is an image that opens big.png with small.png as the thumbnail. Module 2 is an
        // interactive button module: its state is read from /card/status, field "state", and its
        // Join button invokes /card/join with body {"seat":3}.
        return card(robot, new com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixAttachment(), "{\"modules\":["
                + "{\"order\":1,\"module_type\":\"IMG\",\"action\":\"VIEW\",\"img_url\":{\"origin\":\"https://img.example.com/big.png\",\"thumb\":\"https://img.example.com/small.png\"}},"
                + "{\"order\":2,\"module_type\":\"BUTTON\",\"interactive\":true,\"status_url\":\"" + server.url("/card/status") + "\",\"status_field\":\"state\","
                + "\"elements\":[{\"buttons\":[{\"button_order\":1,\"content\":\"Join\",\"action_url\":{\"url_type\":\"INVOKE\",\"android_url\":\""
                + server.url("/card/join") + "\",\"value\":\"{\\\"seat\\\":3}\"}}]}]}]}");
    }

    /** Waits for the state the chat keeps for the card's button module 2. */
    private static String buttonState(IMMessage card, String wanted) throws InterruptedException {
        String state = null;
        // Up to 100 rounds of idle. The last state read is returned either way, so the caller's
        // assertEquals shows what was actually found.
        for (int i = 0; i < 100 && !wanted.equals(state); i++) {
            idle();
            state = com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixStatusManager.INSTANCE.getStatus(card.getUuid(), 2);
        }
        return state;
    }

    @Test
    public void anImageTextCardWithAnEmptyHeaderColourShowsItsHeader() throws Exception {
        // bg_color is an empty string; the header text must still be shown.
        IMMessage weekly = card("robot" + (++robots), new com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixAttachment(),
                "{\"header\":{\"content\":\"Weekly report\",\"bg_color\":\"\"},"
                + "\"modules\":[{\"order\":1,\"module_type\":\"TEXT\",\"content\":\"All done\"}]}");
        open(weekly);

        assertEquals("Weekly report", ((TextView) shown("Weekly report")).getText().toString());
    }

    @Test
    public void openingAChatAsksEachImageTextCardForItsButtonState() throws Exception {
        IMMessage join = imgTxtCard("robot" + (++robots));
        open(join);

        // Opening the chat sends GET /card/status, which the dispatcher answers with cardState,
        // still "open" here.
        assertEquals("GET", request("/card/status").getMethod());
        assertEquals("open", buttonState(join, "open"));
    }

    @Test
    public void tappingAnImageTextCardButtonCallsItsActionAndKeepsTheNewState() throws Exception {
        IMMessage join = imgTxtCard("robot" + (++robots));
        open(join);
        // Waits for the first state, so the tap starts from "open".
        buttonState(join, "open");

        shown("Join").performClick();

        okhttp3.mockwebserver.RecordedRequest sent = request("/card/join");
        assertEquals("POST", sent.getMethod());
        assertEquals("{\"seat\":3}", sent.getBody().readUtf8());
        // The dispatcher switched to done on /card/join, and the chat must keep done for module 2.
        assertEquals("done", buttonState(join, "done"));
    }

    @Test
    public void tappingAnImageTextCardImageOpensItFullSize() throws Exception {
        open(imgTxtCard("robot" + (++robots)));
        imageIn(row("container")).performClick(); // the card's body

        Intent intent = started();
        assertEquals("com.netease.android.flamingo.im.ui.activity.ImageBrowseActivity", intent.getComponent().getClassName());
        assertEquals("https://img.example.com/big.png", intent.getStringExtra("KEY_PARAM_URL"));
        assertEquals("https://img.example.com/small.png", intent.getStringExtra("KEY_PARAM_URL_THUMB"));
    }

    /** The first clickable image under the view. */
    private static View imageIn(View view) {
        // Searches depth-first in child order and returns null when nothing matches, so a caller's
        // performClick would then throw.
        if (view instanceof android.widget.ImageView && view.hasOnClickListeners() && view.getVisibility() == View.VISIBLE) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = imageIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tappingATeamsAnnouncementNoticeOpensTheAnnouncement() throws Exception {
        // An update-team attachment that carries only the announcement field, received from carol
        // in team8.
        IMMessage notice = from(MessageBuilder.createCustomMessage("team8", SessionTypeEnum.Team, "", new com.netease.nimlib.sdk.team.model.UpdateTeamAttachment(
                java.util.Collections.singletonMap(com.netease.nimlib.sdk.team.constant.TeamFieldEnum.Announcement, (Object) "Office closed Friday"))), "carol");
        Field type = notice.getClass().getDeclaredField("msgType"); // the server sends it as a team notification
        type.setAccessible(true);
        type.set(notice, com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.notification);
        open(notice);

        TextView text = (TextView) row("tv_item_content_notification");
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The last span of the notice text is the one that opens the announcement.
        spans[spans.length - 1].onClick(text);

        Intent intent = started();
        assertEquals("com.netease.android.flamingo.im.ui.activity.EditTeamInfoActivity", intent.getComponent().getClassName());
        assertEquals("team8", intent.getStringExtra("teamId_key"));
        // EXTRA_FIELD tells the edit screen which team field to edit.
        assertEquals(com.netease.nimlib.sdk.team.constant.TeamFieldEnum.Announcement, intent.getSerializableExtra("EXTRA_FIELD"));
    }

    @Test
    public void cancellingMyVideoUploadLeavesItFailedToSendAgain() throws Exception {
        IMMessage clip = MessageBuilder.createVideoMessage("tap9", SessionTypeEnum.P2P, file("trip.mp4"), 1000L, 64, 48, "trip.mp4");
        clip.setFromAccount("me");
        open(clip);
        clip.setStatus(com.netease.nimlib.sdk.msg.constant.MsgStatusEnum.sending); // still uploading
        chat.adapter.notifyDataSetChanged();

        // Tapping the video's progress overlay while it is still sending cancels the upload.
        row("fl_item_progress_video").performClick();
        idle();

        assertEquals(com.netease.nimlib.sdk.msg.constant.MsgStatusEnum.fail, clip.getStatus());
        // The message turns failed and the fail mark shows, so it can be sent again.
        assertEquals(View.VISIBLE, row("iv_item_chat_fail").getVisibility());
    }

    @Test
    public void aTemplateCardStateTheServerPushesShowsItsButtons() throws Exception {
        // No action URLs here: "new" shows Approve, "gone" shows Withdrawn, and the change comes
        // from the pushed event below.
        IMMessage approve = card("robot" + (++robots), new com.netease.android.flamingo.im.custommsg.template2.TemplateAttachment2(),
                "{\"header\":\"Leave request\",\"body\":\"Two days\",\"footer_action\":{\"elements\":["
                + "{\"status\":\"new\",\"items\":[{\"type\":\"button\",\"text\":\"Approve\"}]},"
                + "{\"status\":\"gone\",\"items\":[{\"type\":\"button\",\"text\":\"Withdrawn\"}]}]}}");
        open(approve);

        // as the custom notification manager posts a "changeTaskStatus" notification
        com.jeremyliao.liveeventbus.LiveEventBus.get("KEY_TEMPLATE2_SYNC").post(new com.netease.android.flamingo.im.event.Template2SyncEvent(
                new com.netease.android.flamingo.im.bean.customnotification.Template2SyncNotificationData(approve.getUuid(), "gone")));
        idle();

        // Once re-bound to the "gone" set, the row shows Withdrawn.
        assertEquals("Withdrawn", ((TextView) shown("Withdrawn")).getText().toString());
    }

    @Test
    public void aDiskLinkInAMessageIsLookedUpForItsCard() throws Exception {
        // A disk link with id, from, parentResourceId and spaceId query parameters.
        String link = "https://portal-a.example/site/disk?id=7&from=PERSONAL&parentResourceId=3&spaceId=5";
        open(from(MessageBuilder.createTextMessage("peer-link", SessionTypeEnum.P2P, "see " + link), "peer-link"));

        okhttp3.mockwebserver.RecordedRequest infos = request("/api/biz/link/infos");
        // The form body is URL-decoded before comparison, and it must hold the whole link under
        // linkUrls.
        assertEquals("linkUrls=" + link, java.net.URLDecoder.decode(infos.getBody().readUtf8(), "UTF-8"));
    }
}
