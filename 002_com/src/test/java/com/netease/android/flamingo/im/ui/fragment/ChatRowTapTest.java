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

/** Tapping a chat message's parts: the image, file or video, a link, the sender's avatar and the team read count open their pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRowTapTest {
    private MockWebServer server;
    private ActivityController<ChatActivity> controller;
    private ChatActivity activity;
    private ChatFragment chat;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        server = LaterDealTest.server();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                if (request.getPath().contains("getContactByYnxin")) { // the sender's contact for the avatar
                    return new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"itemList\":["
                            + "{\"qiyeAccountId\":\"9001\",\"yunxinAccountId\":\"carol\",\"qiyeNickName\":\"Carol Chen\",\"email\":\"carol@x.com\"}]}}");
                }
                return new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":null}");
            }
        });
        NIMClient.getService(AuthService.class).login(new LoginInfo("me", "token"));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        server.setDispatcher(new okhttp3.mockwebserver.QueueDispatcher());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Saves the message in its session and opens that chat. */
    private void open(IMMessage message) throws InterruptedException {
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, true, System.currentTimeMillis());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("PARAM_CHAT_SESSION_ID", message.getSessionId()).putExtra("PARAM_CHAT_SESSION_TYPE", message.getSessionType());
        controller = Robolectric.buildActivity(ChatActivity.class, intent);
        activity = controller.create().start().postCreate(null).resume().get();
        chat = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 100 && chat.adapter.getItemCount() == 0; i++) idle(); // a team row waits for its sender's name
    }

    private static IMMessage from(IMMessage message, String account) {
        message.setFromAccount(account);
        message.setDirect(MsgDirectionEnum.In);
        return message;
    }

    /** Lays the chat list out and gives the view of its only row with the id. */
    private View row(String id) {
        chat.binding.rvMsgList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chat.binding.rvMsgList.layout(0, 0, 1080, 1920);
        return chat.binding.rvMsgList.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }

    private Intent started() {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tappingAnImageOpensTheImageViewerOnThatMessage() throws Exception {
        IMMessage image = from(MessageBuilder.createImageMessage("tap1", SessionTypeEnum.P2P, file("a.jpg"), "a.jpg"), "tap1");
        open(image);

        row("vg_item_content_image").performClick();

        Intent intent = started();
        assertEquals("com.netease.android.flamingo.im.ui.activity.ImagesBrowseActivity", intent.getComponent().getClassName());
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
        controller.pause().stop().destroy();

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
        assertEquals("https://example.com/page", intent.getStringExtra("KEY_URL"));
    }

    @Test
    public void tappingTheSendersAvatarOpensTheirContactDetails() throws Exception {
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
        assertEquals("9001", intent.getStringExtra("contact_extra_id"));
    }

    @Test
    public void tappingTheReadCountOfMyTeamMessageOpensWhoReadIt() throws Exception {
        IMMessage mine = MessageBuilder.createTextMessage("team9", SessionTypeEnum.Team, "all read?");
        mine.setFromAccount("me");
        open(mine);

        row("iv_item_chat_unread").performClick();

        Intent intent = started();
        assertEquals("com.netease.android.flamingo.im.ui.activity.TeamAckDetailActivity", intent.getComponent().getClassName());
        assertEquals(mine.getUuid(), ((IMMessage) intent.getSerializableExtra("message")).getUuid());
    }
}
