/*
 * Checks how the mail list screen and its paging helper turn listMessages replies into rows under
 * Robolectric, against a MockWebServer. The dispatcher records every listMessages body and answers
 * by folder: the inbox (fids [1]) gets two mails, and folder 7 gets a full page of 100 for start 0
 * and a short page of 30 for any other start. Screen tests open MessageListFragment in a bare
 * activity and read row texts through shownRows. The paging test skips the UI and drives
 * PageListViewModel through MailPageListHelper, waiting on its LiveData with next.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.MailRepository;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MailPageListHelper;
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MessagePageResult;
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.PageListViewModel;
import com.netease.android.flamingo.mail.viewmodels.ListLoadState;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import java.lang.reflect.Field;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** List mail in a folder: the mail tab's list screen shows the server's listMessages answer as rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailListScreenTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * listMessages bodies only, in arrival order. Copy-on-write because server threads append
     * while tests stream over it.
     */
    private final List<String> listBodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String func = request.getRequestUrl().queryParameter("func");
                if ("mbox:listMessages".equals(func)) {
                    String body = request.getBody().readUtf8();
                    listBodies.add(body);
                    if (body.contains("\"fids\":[7],")) {
                        // Any body without "start":0 is treated as the second page. Example: start
                        // 0 gives ids p0 to p99, 100 rows; otherwise ids p100 to p129, 30 rows.
                        int start = body.contains("\"start\":0,") ? 0 : 100;
                        StringBuilder rows = new StringBuilder();
                        for (int i = start; i < (start == 0 ? 100 : 130); i++) {
                            // Ids are p followed by the row's absolute index, so the second page's
                            // first id is p100.
                            rows.append(i == start ? "" : ",").append("{\"id\":\"p").append(i).append("\",\"fid\":7,\"flags\":{}}");
                        }
                        return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[" + rows + "]}");
                    }
                    if (body.contains("\"fids\":[1],")) {
                        // The reply ignores any filter in the body, so the unread and red-flag
                        // tests get the same two rows and assert on the request filter instead.
                        return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":["
                                + "{\"id\":\"m1\",\"fid\":1,\"flags\":{\"read\":false},\"subject\":\"Quarterly plan\","
                                + "\"from\":\"\\\"Ann\\\" <ann@corp.example>\",\"sentDate\":\"2024-05-02 10:00:00\"},"
                                + "{\"id\":\"m2\",\"fid\":1,\"flags\":{\"read\":true},\"subject\":\"Lunch menu\","
                                + "\"from\":\"bob@corp.example\",\"sentDate\":\"2024-05-01 09:00:00\"}]}");
                    }
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[]}");
                }
                if ("mbox:readMessage".equals(func)) { // the list's background fetch of the rows' bodies
                    return new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{\"from\":[],\"to\":[],\"subject\":\"\"}}");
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
        // currentUser is static (set with a null target), so this account stays until the next
        // setUp replaces it.
        user.set(null, new Gson().fromJson("{accountName:'me@corp.example',email:'me@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Collects, depth first, the text of every non-empty TextView under v, each preceded by '|'. A
     * view that is not VISIBLE is skipped together with its subtree.
     */
    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Texts of every row, scrolling the list row by row (a row fills the screen). */
    private static String shownRows(MessageListFragment fragment, int rows) throws InterruptedException {
        // The RecyclerView is found by name through getIdentifier rather than a compiled id.
        RecyclerView list = fragment.getView().findViewById(
                fragment.getResources().getIdentifier("recyclerView", "id", fragment.requireContext().getPackageName()));
        // Waits up to 200 passes of idle plus 25 ms until the adapter holds at least rows items.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < rows; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        StringBuilder shown = new StringBuilder();
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            // Scrolling alone does not bind rows under Robolectric here, so each position is
            // followed by an explicit measure and layout at 1080×1920. Texts are appended after
            // every layout, so a row can appear more than once; the tests only use contains.
            list.scrollToPosition(row);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            texts(list, shown);
        }
        return shown.toString();
    }

    @Test
    public void inboxRowsComeFromTheServerAnswer() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageListFragment fragment = MessageListFragment.Companion.newInstance(0, 1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        String shown = shownRows(fragment, 2);
        // The inbox must be asked from its first item: folder 1, start 0.
        assertTrue(listBodies.toString(), listBodies.stream().anyMatch(b -> b.contains("\"fids\":[1],\"start\":0,")));
        assertTrue(shown, shown.contains("Quarterly plan"));
        assertTrue(shown, shown.contains("Lunch menu"));
        // Exactly the two mock rows, so nothing extra, such as a local cache, was added to the
        // adapter.
        assertEquals(2, fragment.mailMessageAdapter.getDataList().size());
    }

    private MessageListFragment open(int filter) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The second argument is the folder, 1 for the inbox here, and filter is the first.
        MessageListFragment fragment = MessageListFragment.Companion.newInstance(filter, 1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void unreadAndRedFlagListsAskTheServerWithTheirFilter() throws Exception {
        String unread = shownRows(open(1), 2);
        // Filter 1 must send read:false.
        assertTrue(listBodies.toString(), listBodies.stream().anyMatch(b -> b.contains("\"fids\":[1],") && b.contains("\"filter\":{\"read\":false}")));
        assertTrue(unread, unread.contains("Quarterly plan"));
        // Cleared so the red-flag check only sees requests made by the second fragment.
        listBodies.clear();
        String shown = shownRows(open(2), 2);
        // Filter 2 must send label0:1.
        assertTrue(listBodies.toString(), listBodies.stream().anyMatch(b -> b.contains("\"fids\":[1],") && b.contains("\"filter\":{\"label0\":1}")));
        assertTrue(shown, shown.contains("Quarterly plan"));
    }

    private static MessagePageResult next(PageListViewModel vm, MessagePageResult last) throws InterruptedException {
        // Compares by identity: it waits until LiveData holds a different object than last, for at
        // most 200 passes. On timeout it returns the unchanged value.
        for (int i = 0; i < 200 && vm.getMsgMessagePageLiveData().getValue() == last; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return vm.getMsgMessagePageLiveData().getValue();
    }

    @Test
    public void aFullPageLetsTheNextPageStartAfterItAndAShortPageEndsTheList() throws Exception {
        PageListViewModel vm = new PageListViewModel(new MailRepository());
        // Folder 7 is the paged folder in the mock.
        MailPageListHelper.INSTANCE.refresh(7, "", 1, vm);
        MessagePageResult first = next(vm, null);
        assertEquals(ListLoadState.RefreshSuccess, first.getLoadState());
        // 100 rows come back, which the assertions below treat as a full page.
        assertEquals(100, first.getData().size());
        MailPageListHelper.INSTANCE.loadMore(7, 1, vm);
        MessagePageResult second = next(vm, first);
        // 30 rows are fewer than the limit of 100, so the page is reported as not full and the
        // model reports it has reached the bottom.
        assertEquals(ListLoadState.LoadMoreNotFull, second.getLoadState());
        assertEquals("p100", second.getData().get(0).getId());
        assertTrue(vm.arriveBottom());
        MailPageListHelper.INSTANCE.loadMore(7, 1, vm);
        // The third loadMore must send nothing. The fixed sleep gives a wrongly sent request time
        // to be recorded before the count.
        Thread.sleep(300);
        // Exactly two folder-7 requests: the refresh, and one load-more that starts at 100 with a
        // limit of 100.
        assertEquals(2, listBodies.stream().filter(b -> b.contains("\"fids\":[7],")).count());
        assertTrue(listBodies.toString(), listBodies.stream().anyMatch(b -> b.contains("\"fids\":[7],\"start\":100,\"limit\":100,")));
    }
}
