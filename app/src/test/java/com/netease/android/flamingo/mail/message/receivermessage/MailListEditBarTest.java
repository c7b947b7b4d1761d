/*
 * Exercises the mail list's edit mode under Robolectric: each test opens the inbox fragment with
 * both rows checked, presses one bar or menu control, and waits for the request that control
 * should send. The MockWebServer dispatcher records every call as "func body" and answers with a
 * two-mail inbox, two folders, one tag, or a plain success. openWithAllChecked, awaitRequest and
 * idle are shared by all tests. Polling loops alternate main-looper draining with short sleeps so
 * that network threads and UI callbacks both get to run. The last few tests reuse the same setup
 * for the deferred list, compose, bus events and the tag selector.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.android.flamingo.common.globalevent.RefreshMsgListEvent;
import com.netease.android.flamingo.mail.message.event.LoadFolderEvent;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.message.receivermessage.top.MailTagNav;
import com.netease.android.flamingo.mail.message.receivermessage.top.TopSelectorPopupWindow;
import com.netease.android.flamingo.mail.message.tag.MailTagSelectActivity;
import com.netease.android.flamingo.mail.message.tag.SelectMode;
import com.netease.android.flamingo.mail.message.tag.SelectModelWrapper;
import com.netease.android.flamingo.mail.message.tag.TagModel;
import com.netease.android.flamingo.mail.message.tag.TagSelectResponse;
import com.netease.android.flamingo.mail.message.tag.TagTransporter;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Act on checked mails: the mail list's edit bar flags, deletes, moves and tags the checked rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailListEditBarTest {
    /**
     * A new server per test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Every request as "func body", in arrival order. A copy-on-write list lets tests iterate it
     * while server threads append.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String func = request.getRequestUrl().queryParameter("func");
                String body = request.getBody().readUtf8();
                requests.add(func + " " + body);
                // Only inbox listings (fids [1]) get the two rows: m1 unread and m2 read. Any
                // other folder or filter with other fids lists nothing.
                if ("mbox:listMessages".equals(func) && body.contains("\"fids\":[1],")) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":["
                            + "{\"id\":\"m1\",\"fid\":1,\"flags\":{\"read\":false},\"subject\":\"Quarterly plan\"},"
                            + "{\"id\":\"m2\",\"fid\":1,\"flags\":{\"read\":true},\"subject\":\"Lunch menu\"}]}");
                }
                if ("mbox:listMessages".equals(func)) return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[]}");
                if ("mbox:getAllFolders".equals(func)) {
                    // Inbox id 1, flagged system, and Projects id 9. The move test expects 9
                    // because only Projects is offered as a target.
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":1,\"name\":\"Inbox\",\"parent\":0,"
                            + "\"flags\":{\"system\":true},\"stats\":{}},{\"id\":9,\"name\":\"Projects\",\"parent\":0,\"flags\":{},\"stats\":{}}]}");
                }
                if ("mbox:listTags".equals(func)) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[[\"Urgent\",{\"color\":2,\"show\":1}]]}");
                }
                if ("mbox:readMessage".equals(func)) {
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"from\":[],\"to\":[],\"subject\":\"\"}}");
                }
                // Any other call, such as the update requests the tests wait for, simply succeeds.
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":true}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        MessageDatabase.Companion.destroy();
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        // currentUser is static (set with a null target), so this account stays until the next
        // setUp replaces it.
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Each pass drains the main looper, then sleeps 25 ms so background work can post its results
     * before the next drain.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    /** The inbox list with both rows checked in edit mode. */
    private MessageListFragment openWithAllChecked() throws InterruptedException {
        // Arguments 0 and 1 are the filter and the folder, as in the list screen test's open(): no
        // filter, folder 1, which the mock treats as the inbox.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageListFragment fragment = MessageListFragment.Companion.newInstance(0, 1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits up to 200 passes for both mock rows. If they never arrive, the test goes on with
        // fewer rows and its later assertions fail.
        for (int i = 0; i < 200 && fragment.mailMessageAdapter.getDataList().size() < 2; i++) idle(1);
        fragment.enterEditState();
        // Rows are checked on their models directly, not through clicks, so the bar actions read
        // the selection without any row view being touched.
        for (MessageListModel row : fragment.mailMessageAdapter.getDataList()) row.setSelected(true);
        return fragment;
    }

    /**
     * Resolves a view id by name in the application's package. Android returns 0 for an unknown
     * name, and findViewById then returns null.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Returns the earliest recorded request whose func is exactly func; the trailing space stops
     * one func from matching a longer one that shares its prefix. It gives up after 200 idle
     * passes and fails with the full request log.
     */
    private String awaitRequest(String func) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (String r : requests) if (r.startsWith(func + " ")) return r;
            idle(1);
        }
        throw new AssertionError(func + " not in " + requests);
    }

    private static boolean editBarShown(MessageListFragment fragment) {
        // INVISIBLE and GONE both count as hidden.
        return fragment.getView().findViewById(id("ll_edit_bar")).getVisibility() == View.VISIBLE;
    }

    @Test
    public void redFlagButtonFlagsTheCheckedMails() throws Exception {
        MessageListFragment fragment = openWithAllChecked();
        fragment.getView().findViewById(id("bt_make_flag")).performClick();
        String sent = awaitRequest("mbox:updateMessageInfos");
        // Both checked ids must travel in one update together with label0 set to true.
        assertTrue(sent, sent.contains("m1") && sent.contains("m2") && sent.contains("\"label0\":true"));
        // Twenty more passes let the reply reach the fragment before the edit bar is expected to
        // have closed.
        idle(20);
        assertTrue(!editBarShown(fragment));
    }

    @Test
    public void markButtonOffersTheFoldersMarkMenuAndItsReadItemMarksTheCheckedMailsRead() throws Exception {
        MessageListFragment fragment = openWithAllChecked();
        fragment.getView().findViewById(id("bt_make_tag")).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView menu = dialog.findViewById(id("list"));
        // The dialog's list is measured and laid out by hand at 1080×1920 so its rows are bound to
        // views before they are looked up and counted.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1920);
        assertEquals(3, menu.getAdapter().getItemCount()); // read, red flag, tag in the inbox
        menu.findViewById(id("bottom_menu_mark_readed")).performClick();
        String sent = awaitRequest("mbox:updateMessageInfos");
        assertTrue(sent, sent.contains("m1") && sent.contains("m2") && sent.contains("\"read\":true"));
        idle(20);
        assertTrue(!editBarShown(fragment));
    }

    @Test
    public void deleteButtonMovesTheCheckedMailsToTheDeletedFolderAfterConfirming() throws Exception {
        MessageListFragment fragment = openWithAllChecked();
        fragment.getView().findViewById(id("bt_delete")).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking action_container is the confirmation. No request is expected before it.
        dialog.findViewById(id("action_container")).performClick();
        String sent = awaitRequest("mbox:updateMessageInfos");
        assertTrue(sent, sent.contains("m1") && sent.contains("m2") && sent.contains("\"fid\":4"));
        idle(20);
        // The deleted rows must also leave the local adapter, not just the server.
        assertEquals(0, fragment.mailMessageAdapter.getDataList().size());
        assertTrue(!editBarShown(fragment));
    }

    @Test
    public void moveButtonMovesTheCheckedMailsToThePickedFolder() throws Exception {
        MessageListFragment fragment = openWithAllChecked();
        // The folder list has to be loaded first. Otherwise the move picker could open with no
        // target to offer.
        awaitRequest("mbox:getAllFolders");
        idle(20);
        fragment.getView().findViewById(id("bt_move")).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView folders = dialog.findViewById(id("rvList"));
        folders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 1080, 1920);
        assertEquals(1, folders.getAdapter().getItemCount()); // the inbox itself is not offered
        // The only row offered is Projects, so the asserted fid is 9.
        folders.getChildAt(0).performClick();
        dialog.findViewById(id("btnOk")).performClick();
        String sent = awaitRequest("mbox:updateMessageInfos");
        assertTrue(sent, sent.contains("m1") && sent.contains("m2") && sent.contains("\"fid\":9"));
        idle(20);
        assertEquals(0, fragment.mailMessageAdapter.getDataList().size());
        assertTrue(!editBarShown(fragment));
    }

    @Test
    public void tagButtonOpensTheTagPickerAndSetsThePickedTagOnTheCheckedMails() throws Exception {
        MessageListFragment fragment = openWithAllChecked();
        fragment.getView().findViewById(id("bt_single_tag")).performClick();
        // Only the launch of the picker is checked. The picker itself is never run.
        Intent picker = Shadows.shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(MailTagSelectActivity.class.getName(), picker.getComponent().getClassName());
        TagModel tag = new TagModel(0, 0, "Urgent", 1, 0, 0, 0, 0, 0, 0);
        // Instead of running the picker, the test stores a select result with the transporter and
        // passes the returned uuid in the result intent, as onActivityResult reads it.
        String uuid = TagTransporter.storeSelectResult(TagSelectResponse.Companion.successResponse(
                Collections.singletonList(new SelectModelWrapper(tag, SelectMode.SELECT))));
        fragment.onActivityResult(MailTagSelectActivity.REQUEST_SELECT_TAG, MailTagSelectActivity.RESULT_SELECT_SUCCESS,
                new Intent().putExtra("uuid", uuid));
        String sent = awaitRequest("mbox:updateMessageTags");
        assertTrue(sent, sent.contains("m1") && sent.contains("m2") && sent.contains("\"add\":[\"Urgent\"]"));
        idle(20);
        assertTrue(!editBarShown(fragment));
    }

    private long count(String prefix) {
        // The prefix also matches the start of the body, so "mbox:listMessages {\"fids\":[1],"
        // counts inbox listings only.
        return requests.stream().filter(r -> r.startsWith(prefix)).count();
    }

    @Test
    public void refreshAndFolderEventsOfOtherScreensReloadTheListAndTheFolders() throws Exception {
        openWithAllChecked();
        idle(20);
        String inbox = "mbox:listMessages {\"fids\":[1],";
        // Baselines are taken after the initial loads have settled, so only reloads caused by the
        // events below raise the counts.
        long lists = count(inbox), folders = count("mbox:getAllFolders");
        LiveEventBus.get("ACTION_MSG_LIST_REFRESH").post(RefreshMsgListEvent.obtain());
        LiveEventBus.get("MSG_FOLDER_RELOAD").post(new LoadFolderEvent(-1));
        // Waits until both counts have grown, or for 200 passes.
        for (int i = 0; i < 200 && (count(inbox) == lists || count("mbox:getAllFolders") == folders); i++) idle(1);
        // more than one when screens of earlier tests still listen on the app-wide bus
        assertTrue(requests.toString(), count(inbox) > lists && count("mbox:getAllFolders") > folders);
    }

    @Test
    public void deferBarOpensTheDeferredList() throws Exception {
        MessageListFragment fragment = openWithAllChecked();
        idle(20);
        // The first request recorded after the click is taken as the deferred listing. If none
        // arrives within 200 passes, get(before) throws IndexOutOfBoundsException.
        int before = requests.size();
        fragment.getView().findViewById(id("defer_layout")).performClick();
        for (int i = 0; i < 200 && requests.size() == before; i++) idle(1);
        String sent = requests.get(before);
        // The deferred list is a listing filtered on the deferHandle flag.
        assertTrue(sent, sent.startsWith("mbox:listMessages") && sent.contains("\"filter\":{\"flags\":{\"deferHandle\":true}}"));
        TextView title = fragment.getView().findViewById(id("toolbar_tv_title"));
        assertEquals(fragment.getString(com.netease.android.flamingo.mail.R.string.mail__s_later_deal), title.getText().toString());
    }

    @Test
    public void composeButtonOpensANewMail() throws Exception {
        MessageListFragment fragment = openWithAllChecked();
        fragment.getView().findViewById(id("mail_create")).performClick();
        // The started intent is read from the application's shadow, and the target class is
        // compared by name.
        Intent compose = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity", compose.getComponent().getClassName());
    }

    @Test
    public void topSelectorOfTheMailTabListsTheAccountsTags() throws Exception {
        MessageListFragment fragment = openWithAllChecked();
        awaitRequest("mbox:listTags");
        // The selector keeps its pages in a private list, read here by reflection on the popup the
        // fragment exposes.
        Field holder = TopSelectorPopupWindow.class.getDeclaredField("navPageDataListHolder");
        holder.setAccessible(true);
        MailTagNav tags = null;
        // Polls until a MailTagNav with at least one tag is present. If several are in the list,
        // the last one wins. If none appears, tags stays null and the assertion throws.
        for (int i = 0; i < 200 && (tags == null || tags.getTagModelList().isEmpty()); i++) {
            idle(1);
            for (Object nav : (List<?>) holder.get(fragment.getTopSelectorPopupWindow())) if (nav instanceof MailTagNav) tags = (MailTagNav) nav;
        }
        // Urgent is the single tag in the mock listTags reply.
        assertEquals("Urgent", tags.getTagModelList().get(0).getName());
    }
}
