package com.netease.android.flamingo.mail.message.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity;
import com.netease.android.flamingo.mail.message.tag.SelectMode;
import com.netease.android.flamingo.mail.message.tag.SelectModelWrapper;
import com.netease.android.flamingo.mail.message.tag.TagSelectResponse;
import com.netease.android.flamingo.mail.message.tag.TagTransporter;
import com.netease.android.flamingo.common.account.SettingHelper;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import androidx.recyclerview.widget.RecyclerView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** An open mail's top bar (flag, more …), its tag screen's answer, and its thumb, which likes the mail under its tid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailMenuBarTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String func = request.getRequestUrl().queryParameter("func");
                calls.add(request.getRequestUrl().encodedPath() + "?" + func + " " + request.getBody().readUtf8());
                if ("mbox:getMessageInfos".equals(func)) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":\"m1\",\"fid\":1,\"flags\":{\"read\":true},"
                            + "\"subject\":\"Quarterly plan\",\"from\":\"ann@corp.example\",\"to\":\"me@corp.example\",\"sentDate\":\"2024-05-02 10:00:00\"}]}");
                }
                if ("mbox:readMessage".equals(func)) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"id\":\"m1\",\"subject\":\"Quarterly plan\","
                            + "\"from\":[\"ann@corp.example\"],\"to\":[\"me@corp.example\"],\"sentDate\":\"2024-05-02 10:00:00\","
                            + "\"headerRaw\":\"X-HM-Tid: t1\\r\\n\","
                            + "\"html\":{\"id\":\"1\",\"filename\":\"\",\"contentType\":\"text/html\",\"content\":\"<p>Hello team</p>\"}}}");
                }
                if ("mbox:getConvInfos".equals(func)) {
                    boolean first = calls.stream().filter(c -> c.contains("mbox:getConvInfos")).count() == 1;
                    return new MockResponse().setBody(!first ? "{\"code\":\"S_OK\",\"var\":[]}" : "{\"code\":\"S_OK\",\"var\":["
                            + "{\"id\":\"a\",\"fid\":1,\"flags\":{},\"convId\":7,\"subject\":\"Plan\",\"from\":\"ann@corp.example\",\"sentDate\":\"2024-05-02 10:00:00\"},"
                            + "{\"id\":\"b\",\"fid\":3,\"flags\":{},\"convId\":7,\"subject\":\"Re: Plan\",\"from\":\"me@corp.example\",\"sentDate\":\"2024-05-02 11:00:00\"}]}");
                }
                if (request.getPath().contains("api/biz/emoticon/")) {
                    return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"email_tid\":\"t1\",\"count\":1,"
                            + "\"participated\":" + request.getPath().contains("create") + ",\"involvedRecords\":[]}}");
                }
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        MessageDatabase.Companion.destroy();
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static boolean waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return done.getAsBoolean();
    }

    private boolean called(String what) {
        return calls.stream().anyMatch(c -> c.contains(what));
    }

    private MessageDetailActivity openMail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("mailId", "m1");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        assertTrue(calls.toString(), waitFor(() -> called("mbox:readMessage") && called("emoticon/info")));
        return activity;
    }

    @Test
    public void theTopBarFlagsTheMailShown() throws Exception {
        MessageDetailActivity activity = openMail();
        View flag = activity.findViewById(R.id.btnFlag);
        assertTrue(flag.isShown());
        flag.performClick();
        assertTrue(calls.toString(), waitFor(() -> called("mbox:updateMessageInfos") && calls.stream()
                .anyMatch(c -> c.contains("mbox:updateMessageInfos") && c.contains("\"ids\":[\"m1\"]") && c.contains("true"))));
    }

    @Test
    public void theReportScreenReportsTheMailAsSpam() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailReportActivity.class).putExtra("mailId", "m1");
        MailReportActivity report = Robolectric.buildActivity(MailReportActivity.class, intent).setup().get();
        report.findViewById(R.id.rb_adv).performClick();
        report.findViewById(R.id.btn_confirm).performClick();
        assertTrue(calls.toString(), waitFor(() -> calls.stream()
                .anyMatch(c -> c.contains("mbox:updateMessageInfos") && c.contains("\"ids\":[\"m1\"]") && c.contains("\"spamType\":1"))));
    }

    private static boolean shows(View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
            if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void theMoreMenuShowsItsTopRowItsListAndCancel() throws Exception {
        MessageDetailActivity activity = openMail();
        activity.findViewById(R.id.btnMore).performClick();
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof com.netease.android.flamingo.mail.message.detail.moremenu.MailMenuDialog);
        View sheet = menu.getWindow().getDecorView();
        assertTrue(waitFor(() -> shows(sheet, "Reply") && shows(sheet, "Forward as attachment") && shows(sheet, "Cancel")));
    }

    @Test
    public void theShareSheetComesBackAfterTheScreenIsRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("mailId", "m1");
        org.robolectric.android.controller.ActivityController<MessageDetailActivity> screen =
                Robolectric.buildActivity(MessageDetailActivity.class, intent).setup();
        new com.netease.android.flamingo.mail.message.detail.moremenu.ShareBottomDialog("m1", "Quarterly plan", "Hello team")
                .show(screen.get().getSupportFragmentManager(), "share");
        ShadowLooper.idleMainLooper();
        screen.recreate();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                screen.get().getSupportFragmentManager().findFragmentByTag("share");
        assertTrue(shows(sheet.getDialog().getWindow().getDecorView(), screen.get().getString(R.string.mail__share_to_wexin)));
    }

    @Test
    public void theLaterButtonOpensItsTimePickerOnTheFirstTap() throws Exception {
        MessageDetailActivity activity = openMail();
        activity.findViewById(R.id.btnLater).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.netease.android.flamingo.mail.views.later.LaterTimePickerSheetDialog);
    }

    @Test
    public void theTagScreensChoiceTagsTheMailShown() throws Exception {
        MessageDetailActivity activity = openMail();
        MailTagSelectActivity.startForResult(activity, List.of());
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        com.netease.android.flamingo.mail.message.tag.TagModel tag = new Gson().fromJson("{name:'Important',color:1}",
                com.netease.android.flamingo.mail.message.tag.TagModel.class);
        String uuid = TagTransporter.storeSelectResult(TagSelectResponse.Companion.successResponse(
                List.of(new SelectModelWrapper(tag, SelectMode.SELECT))));
        Shadows.shadowOf(activity).receiveResult(picker, MailTagSelectActivity.RESULT_SELECT_SUCCESS, new Intent().putExtra("uuid", uuid));
        assertTrue(calls.toString(), waitFor(() -> calls.stream().anyMatch(c -> c.contains("Important") && c.contains("m1"))));
    }

    @Test
    public void theThumbLikesTheMailUnderItsTid() throws Exception {
        MessageDetailActivity activity = openMail();
        activity.findViewById(R.id.bt_thumb_opt).performClick();
        assertTrue(calls.toString(), waitFor(() -> called("emoticon/create")));
        String like = calls.stream().filter(c -> c.contains("emoticon/create")).findFirst().get();
        assertTrue(like, like.contains("email_tid=t1"));
        assertTrue(like, like.contains("email_mid=m1"));
    }

    @Test
    public void aConversationPageShowsItsMailsBetweenTheBarAndTheQuickReply() throws Exception {
        SettingHelper.INSTANCE.setMsgAggregatedShow();
        try {
            MessageListModel conv = new Gson().fromJson("{id:'a',fid:1,flags:{},convId:7,threadMessageCount:2,subject:'Plan'}", MessageListModel.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                    .putExtra("mailId", "a").putExtra("extra|message_list", new ArrayList<>(List.of(conv)));
            MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
            View pager = activity.findViewById(R.id.message_view_pager);
            assertTrue(calls.toString(), waitFor(() -> {
                RecyclerView list = pager.findViewById(R.id.recyclerView);
                return list != null && list.isShown() && list.getChildCount() >= 3; // the conversation's head and its two mails
            }));
            assertTrue(pager.getHeight() > 0);
            assertTrue(activity.findViewById(R.id.menu_container).getBottom() <= pager.getTop());
        } finally {
            SettingHelper.INSTANCE.setMsSingleShow();
        }
    }
}
