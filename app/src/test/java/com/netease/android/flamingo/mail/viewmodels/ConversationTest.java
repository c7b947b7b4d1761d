/*
 * Exercises the conversation view model's paging against a mock mail server. Each test queues
 * replies and calls refreshThreadList or loadMoreThreadList with a message carrying a convId. It
 * then checks both the mbox:getConvInfos request body and the Resource returned. One instance
 * keeps paging state between calls, so the load-more tests reuse it after a refresh. A last test
 * checks that the conversation header adapter, joined in a ConcatAdapter, is counted once its data
 * is set.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import java.lang.reflect.Field;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Read a conversation: the mails of a thread, page by page, through the conversation view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.application = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        login("hmail");
    }

    /**
     * Swaps the static currentUser via reflection; Gson's fromJson reads this relaxed JSON with
     * unquoted names and single quotes.
     */
    private static void login(String mailType) throws Exception {
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',mailType:'" + mailType + "'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls for a value: up to 200 rounds of idling the main looper, then sleeping 25 ms (about 5
     * s), returning null on timeout.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return data.getValue();
    }

    /**
     * Two mails of one thread, listed in server order; only the first has a sender.
     */
    private static final String TWO = "{\"code\":\"S_OK\",\"var\":[{\"id\":\"a\",\"fid\":1,\"flags\":{},\"subject\":\"Plan\","
            + "\"from\":\"\\\"Ann\\\" <ann@corp.example>\"},{\"id\":\"b\",\"fid\":3,\"flags\":{},\"subject\":\"Re: Plan\"}]}";

    /**
     * A message whose convId is what the request's ids array is expected to carry.
     */
    private static MessageListModel conv(long convId) {
        return new Gson().fromJson("{id:'a',fid:1,flags:{},convId:" + convId + "}", MessageListModel.class);
    }

    private static final String EMPTY = "{\"code\":\"S_OK\",\"var\":[]}";

    /**
     * Blocks until the next request arrives, fails unless it called mbox:getConvInfos, and returns
     * its parsed JSON body.
     */
    private JsonObject takeBody() throws InterruptedException {
        RecordedRequest req = server.takeRequest();
        assertEquals("mbox:getConvInfos", req.getRequestUrl().queryParameter("func"));
        return JsonParser.parseString(req.getBody().readUtf8()).getAsJsonObject();
    }

    @Test
    public void threadShowsItsMailsInServerOrder() throws Exception {
        server.enqueue(new MockResponse().setBody(TWO));
        Resource<ConvDetailViewModel.MsgListInConv> res = await(new ConvDetailViewModel().refreshThreadList(conv(77)));
        JsonObject body = takeBody();
        assertEquals(77, body.getAsJsonArray("ids").get(0).getAsLong());
        assertEquals(0, body.get("start").getAsInt());
        // A refresh asks from 0 with a page size of 50; getting back 2 mails, fewer than 50, gives
        // RefreshNotFull.
        assertEquals(50, body.get("limit").getAsInt());
        assertTrue(res.isSuccess());
        assertEquals(ListLoadState.RefreshNotFull, res.getData().getState());
        assertEquals("Plan", res.getData().getMessageList().get(0).getSubject());
        assertEquals("Re: Plan", res.getData().getMessageList().get(1).getSubject());
    }

    @Test
    public void nextPageStartsAfterWhatIsShownAndAPageIsNotAskedTwice() throws Exception {
        server.enqueue(new MockResponse().setBody(TWO));
        server.enqueue(new MockResponse().setBody(EMPTY));
        ConvDetailViewModel vm = new ConvDetailViewModel();
        await(vm.refreshThreadList(conv(77)));
        // The second argument is the count already shown and becomes the next start: 2 mails shown
        // gives start 2.
        Resource<ConvDetailViewModel.MsgListInConv> more = await(vm.loadMoreThreadList(conv(77), 2));
        // Asking for the same page again is answered without a network call.
        Resource<ConvDetailViewModel.MsgListInConv> again = await(vm.loadMoreThreadList(conv(77), 2));
        takeBody();
        assertEquals(2, takeBody().get("start").getAsInt());
        assertEquals(ListLoadState.LoadMoreEmpty, more.getData().getState());
        assertFalse(again.isSuccess());
        // The repeat fails with code 304, and the request count stays at 2: one refresh and one
        // load-more.
        assertEquals("304", again.getCode());
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aNextPageThatFailedIsFetchedAgainOnRetry() throws Exception {
        server.enqueue(new MockResponse().setBody(TWO));
        // Queued order: the first page, a 503 for the load-more, then an empty page for the retry.
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setBody(EMPTY));
        ConvDetailViewModel vm = new ConvDetailViewModel();
        await(vm.refreshThreadList(conv(77)));
        Resource<ConvDetailViewModel.MsgListInConv> failed = await(vm.loadMoreThreadList(conv(77), 2));
        Resource<ConvDetailViewModel.MsgListInConv> retry = await(vm.loadMoreThreadList(conv(77), 2));
        assertFalse(failed.isSuccess());
        assertTrue(retry.isSuccess());
        // Three requests show the failed page was not remembered as asked: the retry at the same
        // start went back to the server, unlike the repeat in the test above.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void refusedThreadComesBackEmptyWithTheServerCode() throws Exception {
        // A reply whose code is not S_OK and that has no var.
        server.enqueue(new MockResponse().setBody("{\"code\":\"FA_CONV_NOT_FOUND\"}"));
        Resource<ConvDetailViewModel.MsgListInConv> res = await(new ConvDetailViewModel().refreshThreadList(conv(5)));
        assertFalse(res.isSuccess());
        assertEquals("FA_CONV_NOT_FOUND", res.getCode());
        // Even on failure the data is not null: it holds RefreshEmpty and an empty list.
        assertEquals(ListLoadState.RefreshEmpty, res.getData().getState());
        assertTrue(res.getData().getMessageList().isEmpty());
    }

    /** Open a conversation: its header, set first on an empty header list, is counted by the screen's joined list. */
    @Test
    public void theHeaderSetFirstShowsInTheConversationList() {
        com.netease.android.flamingo.mail.message.detail.threadmsg.ConvHeadAdapter head =
                new com.netease.android.flamingo.mail.message.detail.threadmsg.ConvHeadAdapter(() -> kotlin.Unit.INSTANCE, () -> kotlin.Unit.INSTANCE);
        // Isolated view types keep each child adapter's view types separate; the header adapter is
        // the only child.
        androidx.recyclerview.widget.ConcatAdapter list = new androidx.recyclerview.widget.ConcatAdapter(
                new androidx.recyclerview.widget.ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build(), head);
        // setData runs after the ConcatAdapter wraps the header. ConcatAdapter tracks each child's
        // count through the child's change notifications, so a count of 1 shows the header
        // announced its row.
        head.setData(new com.netease.android.flamingo.mail.message.detail.threadmsg.MessageWithLockWrapper(conv(77), false));
        assertEquals(1, list.getItemCount());
    }
}
