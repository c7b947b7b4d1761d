/*
 * Exercises the filtered secondary mail list and the mail tab against a MockWebServer that answers
 * by the func query parameter. A listMessages call records its body and returns one unread
 * message. getAllFolders returns one folder with 4 unread, readMessage returns an empty message,
 * and any other call gets an empty S_OK. setUp points the host property at the server, destroys
 * the HTTP client and mail database singletons, and injects a current user, so each test starts
 * from the same state. Tests start activities through a Caller fragment, build the recorded intent
 * with Robolectric, and poll the main looper until list data or header text appears. The last test
 * re-initialises ARouter and blocks the mail database file before asking for stranger data.
 */
package com.netease.android.flamingo.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.netease.android.core.AppContext;
import com.netease.android.core.base.ui.fragment.BaseFragment;
import com.netease.android.core.util.DigestUtil;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.event.StrangerDataEvent;
import com.netease.android.flamingo.common.model.MailAddress;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;
import com.netease.android.flamingo.mail.message.receivermessage.SecondaryMailActivity;
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.StrangerHelper;
import com.netease.android.flamingo.router.RouteTables;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Filtered secondary list: the mail tab's unread header opens it; it shows the filter's title, list and header unread count, and its header's stranger card gets its senders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecondaryMailTest {
    /**
     * One server per test instance, with its dispatcher set in setUp before start().
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Thread-safe because the dispatcher adds bodies on server threads while the test thread reads
     * them.
     */
    private final List<String> listBodies = new CopyOnWriteArrayList<>();

    /** The screen that starts the filtered list (the starter takes a BaseFragment). */
    public static class Caller extends BaseFragment {
        @Override
        public View getRootView() { return new View(requireContext()); }

        @Override
        public void onInflated(View view, Bundle savedInstanceState) { }
    }

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Routes each request by its func query parameter. Only list requests are
                // recorded.
                if ("mbox:listMessages".equals(request.getRequestUrl().queryParameter("func"))) {
                    // The body can be read once. It is kept so tests can check the filter and the
                    // folder ids the list asked for.
                    listBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":\"m1\",\"fid\":1,\"flags\":{\"read\":false},"
                            + "\"subject\":\"Quarterly plan\",\"from\":\"ann@corp.example\",\"sentDate\":\"2024-05-02 10:00:00\"}]}");
                }
                if ("mbox:getAllFolders".equals(request.getRequestUrl().queryParameter("func"))) {
                    // The single folder reports 4 unread messages, which is the count the header
                    // must later show.
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":1,\"name\":\"Inbox\",\"parent\":0,"
                            + "\"flags\":{\"system\":true},\"stats\":{\"messageCount\":9,\"unreadMessageCount\":4}}]}");
                }
                // readMessage replies with empty sender and recipient lists and an empty subject.
                if ("mbox:readMessage".equals(request.getRequestUrl().queryParameter("func"))) { // the rows' background body fetch
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"from\":[],\"to\":[],\"subject\":\"\"}}");
                }
                return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        // Both singletons are destroyed after the host property changes.
        MailHttpClient.INSTANCE.destroy();
        MessageDatabase.Companion.destroy();
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        // Gson accepts this lenient JSON with unquoted keys and single quotes.
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theMailTabsUnreadHeaderOpensTheUnreadList() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageListFragment tab = MessageListFragment.Companion.newInstance(0, 1);
        // commitNow adds the fragment synchronously, so its view exists for the click on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.requireView().findViewById(R.id.header_all_unread).performClick();
        // The secondary list is started for a result, so the intent comes from
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SecondaryMailActivity.class.getName(), started.intent.getComponent().getClassName());
        // Read with a default of 0, so a missing extra fails the check just as a wrong value
        // would.
        assertEquals(1, started.intent.getIntExtra(SecondaryMailActivity.EXTRA_FILTER, 0));
    }

    @Test
    public void unreadListOpensFromItsStarterWithItsTitleMailsAndUnreadCount() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Caller caller = new Caller();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, caller).commitNow();
        SecondaryMailActivity.Companion.start(caller, 1, 1);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(SecondaryMailActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the recorded intent, which carries the filter and folder passed to
        // start(caller, 1, 1).
        SecondaryMailActivity screen = Robolectric.buildActivity(SecondaryMailActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.tv_title);
        assertEquals(screen.getString(R.string.mail__s_unread_mail), title.getText().toString());
        // The priority tip stays hidden for this list.
        assertEquals(View.GONE, screen.findViewById(R.id.priority_tip).getVisibility());
        MessageListFragment list = (MessageListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Polls up to 200 × 25 ms = 5 seconds, until the adapter holds the message the server
        // returned.
        for (int i = 0; i < 200 && list.mailMessageAdapter.getDataList().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // The unread filter must appear in at least one recorded list request. On failure, all of
        // the bodies are printed.
        assertTrue(listBodies.toString(), listBodies.stream().anyMatch(b -> b.contains("\"filter\":{\"read\":false}")));
        assertEquals("Quarterly plan", list.mailMessageAdapter.getDataList().get(0).getSubject());
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Measured and laid out at 1080 × 1920 so the RecyclerView creates and binds its children.
        // Before layout it has no child views for findViewById to search.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        TextView unread = rows.findViewById(R.id.unReadCount);
        // contentEquals compares against the CharSequence the TextView holds. The loop polls until
        // the folder count of 4 is shown.
        for (int i = 0; i < 200 && !"4".contentEquals(unread.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("the header shows the folder's unread count", "4", unread.getText().toString());
    }

    /** Started for another folder than the inbox: the list is loaded for that folder. */
    @Test
    public void theListIsLoadedForTheFolderItWasStartedFor() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Caller caller = new Caller();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, caller).commitNow();
        // Started with 0 and 3. The list request that follows must ask for folder id 3.
        SecondaryMailActivity.Companion.start(caller, 0, 3);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(SecondaryMailActivity.class, intent).setup();
        // Waits for any body with a limit of 100. The exact text checked next depends on the order
        // in which the keys are serialised.
        for (int i = 0; i < 200 && listBodies.stream().noneMatch(b -> b.contains("\"limit\":100")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(listBodies.toString(), listBodies.stream().anyMatch(b -> b.contains("\"fids\":[3],\"start\":0,\"limit\":100")));
    }

    /** The secondary header's stranger card still gets its senders when the local mail lookup fails. */
    @Test
    public void strangerDataComesEvenWhenTheLocalMailLookupFails() throws Exception {
        // hasInit is reset through reflection so that ARouter.init runs again, with the route
        // table registered first.
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        RouteTables.INSTANCE.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        // The path is "mail_" + MD5 of the current user's email + ".db", matching the user set in
        // setUp.
        File db = RuntimeEnvironment.getApplication().getDatabasePath("mail_" + DigestUtil.md5("me@corp.example") + ".db");
        db.delete();
        // mkdirs returns true only if it created the directory, which is why the file is deleted
        // first.
        assertTrue(db.mkdirs()); // the mail database can't be opened, so the local mail lookup throws
        try {
            AtomicReference<Object> data = new AtomicReference<>();
            // Every event posted on this key replaces the stored value. The loop below waits until
            // one arrives.
            LiveEventBus.get("KEY_STRANGER_DATA_LIST").observeForever(data::set);
            StrangerHelper.INSTANCE.fetchStrangerEmails(MailAddress.Companion.parseAddress(""));
            for (int i = 0; i < 200 && data.get() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            // Any StrangerDataEvent counts; its contents are not checked.
            assertTrue(String.valueOf(data.get()), data.get() instanceof StrangerDataEvent);
        } finally {
            // delete() can remove the directory because it is empty. Destroying the database
            // singleton makes later tests open it again.
            db.delete();
            MessageDatabase.Companion.destroy();
        }
    }
}
