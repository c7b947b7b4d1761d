/*
 * Checks, under Robolectric, that saving a mail attachment to the personal disk goes out as a
 * request carrying the mail id, part, user and file name, and that a locked disk stops it. A
 * single MockWebServer is started once and shared by every test in the class. It records each
 * request URL into a list, answers lock queries with the current value of a flag, and answers
 * everything else with a task id. Setup points the app's host at the server, plants a signed-in
 * user by reflection and starts the router. Each test then drives the view model or the read-mail
 * page, pumping the main looper until the expected result, request or dialog appears.
 */
package com.netease.android.flamingo.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.http.Status;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Save a mail attachment to the personal disk, as the attachment preview's menu and the read-mail page do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaveAttachmentToDiskTest {
    // One server for the class: the disk's HTTP client keeps the host it was first made with.
    private static MockWebServer server;
    /**
     * Every request URL in arrival order, cleared before each test. It is copy-on-write because
     * the server's thread adds to it while the test thread reads it.
     */
    private static final List<HttpUrl> urls = new CopyOnWriteArrayList<>();
    /**
     * What the lock query answers. It is volatile because the dispatcher reads it on the server's
     * thread after a test has set it.
     */
    private static volatile boolean locked;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // Clearing here keeps indexes and counts per test, since the server outlives each test.
        urls.clear();
        locked = false;
        // Created only on the first run, so every test talks to the same port the client was first
        // built with.
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    urls.add(request.getRequestUrl());
                    if (request.getPath().contains("isLockEnabled")) {
                        // The flag is spliced in as a JSON boolean, so the data field reads true
                        // or false.
                        return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":" + locked + "}");
                    }
                    // Every other path, the save included, gets a success whose data is a task id.
                    return new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":\"task-1\"}");
                }
            });
            server.start();
        }
        // Set on every run, but with the same server the URL stays the same across tests.
        System.setProperty("sirius.server.host", server.url("/").toString());
        // The current user goes straight into the private static field, so no login flow runs. Its
        // account name is what the save must send as uid.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
        com.netease.android.flamingo.router.RouteTables.INSTANCE.register();
        ARouter.init(app);
    }

    @Test
    public void theAttachmentPartIsSavedUnderTheUsersAccount() throws Exception {
        LiveData<Resource<Object>> res = new AttachmentViewModel().saveMailAttachmentToPersonalDisk("m1", "3", 22, "minutes.txt");
        // A no-op observer keeps the LiveData active so its value is delivered while the test
        // polls.
        res.observeForever(v -> { });
        // Polls up to 400 rounds of 25 ms, about 10 s, idling the main looper each round so posted
        // results land. It stops early on SUCCESS.
        for (int i = 0; i < 400 && (res.getValue() == null || res.getValue().getStatus() != Status.SUCCESS); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // The URL list is the failure message, so a failure shows what was actually called.
        assertEquals(urls.toString(), Status.SUCCESS, res.getValue().getStatus());
        // Index 1: the test expects exactly one request, the lock check, before the save.
        HttpUrl save = urls.get(1);
        assertEquals("/api/biz/personal/asyncSaveMailAttachment", save.encodedPath());
        assertEquals("m1", save.queryParameter("mid"));
        assertEquals("3", save.queryParameter("part"));
        assertEquals("me@corp.example", save.queryParameter("uid"));
        assertEquals("minutes.txt", save.queryParameter("fileName"));
    }

    @Test
    public void aLockedDiskSavesNothing() throws Exception {
        // Set before the call, so the lock query answers true.
        locked = true;
        LiveData<Resource<Object>> res = new AttachmentViewModel().saveMailAttachmentToPersonalDisk("m1", "3", 22, "minutes.txt");
        res.observeForever(v -> { });
        // Waits for any value, not just SUCCESS, because a locked disk ends with a different code.
        for (int i = 0; i < 400 && res.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // The locked outcome is told by the view model's lock code rather than by a status.
        assertEquals(AttachmentViewModel.LOCK_CODE, res.getValue().getCode());
        // A pause that gives any stray save request time to arrive before the count is checked.
        Thread.sleep(200);
        // Only the lock check may have been made.
        assertEquals(urls.toString(), 1, urls.size());
    }

    @Test
    public void theReadMailPageSavesItsAttachmentToTheDisk() throws Exception {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.netease.android.flamingo.mail.message.detail.MessageDetailActivity.class).putExtra("mailId", "m1");
        // setup() takes the activity through create, start and resume, with the mail id in its
        // intent.
        com.netease.android.flamingo.mail.message.detail.MessageDetailActivity page =
                org.robolectric.Robolectric.buildActivity(com.netease.android.flamingo.mail.message.detail.MessageDetailActivity.class, intent).setup().get();
        page.onAttachSave("m1", "3", 22, "minutes.txt"); // what the page's attachment row asks for (MessageContentPresenter)
        // The page may make other requests first, so this waits for the save path itself rather
        // than for a fixed index.
        for (int i = 0; i < 400 && urls.stream().noneMatch(u -> u.encodedPath().endsWith("asyncSaveMailAttachment")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // save stays null if the request never came, and the assertion then fails showing the URL
        // list.
        HttpUrl save = urls.stream().filter(u -> u.encodedPath().endsWith("asyncSaveMailAttachment")).findFirst().orElse(null);
        assertEquals(urls.toString(), "/api/biz/personal/asyncSaveMailAttachment", save == null ? null : save.encodedPath());
        assertEquals("3", save.queryParameter("part"));
    }

    /** A locked disk: the read-mail page tells it as the preview screens do (IAttachmentPreview), with the lock dialog. */
    @Test
    public void theReadMailPageShowsTheLockDialogForALockedDisk() throws Exception {
        // Set before the page asks, so the lock query answers true.
        locked = true;
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.netease.android.flamingo.mail.message.detail.MessageDetailActivity.class).putExtra("mailId", "m1");
        com.netease.android.flamingo.mail.message.detail.MessageDetailActivity page =
                org.robolectric.Robolectric.buildActivity(com.netease.android.flamingo.mail.message.detail.MessageDetailActivity.class, intent).setup().get();
        page.onAttachSave("m1", "3", 22, "minutes.txt");
        // Rebuilt each round from the texts of the newest dialog.
        StringBuilder shown = new StringBuilder();
        String title = page.getString(R.string.common__t_personal_lock_title);
        for (int i = 0; i < 400 && shown.indexOf(title) < 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            // Only the latest dialog is read, so an earlier dialog that was replaced does not
            // count.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Emptied each round so texts from a dialog seen in an earlier round don't linger.
            shown.setLength(0);
            if (dialog != null && dialog.isShowing()) texts(dialog.getWindow().getDecorView(), shown);
        }
        // Both the lock title and the lock message must appear, and the collected texts are the
        // failure message.
        assertEquals(shown.toString(), true, shown.indexOf(title) >= 0 && shown.indexOf(page.getString(R.string.common__t_personal_lock_msg)) >= 0);
    }

    /**
     * Walks a view tree depth first, appending each TextView's text after a bar. The whole dialog
     * thus ends up in one searchable string.
     */
    private static void texts(android.view.View v, StringBuilder out) {
        if (v instanceof android.widget.TextView) out.append('|').append(((android.widget.TextView) v).getText());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
    }
}
