/*
 * Checks the request that each mark, move and delete operation of MailInfoViewModel sends, and
 * that refused replies come back as failed Resources carrying the server code and message. Several
 * tests queue FA_FORBIDDEN replies so that only the outgoing request matters, then read the
 * recorded requests in the order the calls were made. Bodies are compared as raw strings, so field
 * order is part of the check, except for the defer body, which is compared as parsed JSON. A mail
 * with a convId goes to mbox:updateConvInfos keyed by that id, and a coremail login sends requests
 * to a proxy path.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.ConvMailOpRepository;
import com.netease.android.flamingo.mail.data.SingleMailOpRepository;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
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

/** Mark mails (read, red flag, stick top, trust, spam, defer) and move or delete them through the mail info view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarkMailTest {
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
     * Sets the static current user by reflection; the coremail test calls it again to replace
     * setUp's hmail user.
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
     * Waits up to about five seconds, draining the main looper every 25 ms, and returns null if
     * the LiveData never gets a value.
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
     * Builds a view model with a single-mail and a conversation repository; the defer test shows a
     * mail with a convId reaching mbox:updateConvInfos.
     */
    private MailInfoViewModel vm() {
        return new MailInfoViewModel(new SingleMailOpRepository(), new ConvMailOpRepository());
    }

    /**
     * Minimal mail in folder 1 with empty flags and no convId, so it is treated as a single mail.
     */
    private static MessageListModel mail(String id) {
        return new Gson().fromJson("{id:'" + id + "',fid:1,flags:{}}", MessageListModel.class);
    }

    private static final String OK = "{\"code\":\"S_OK\",\"var\":true}";
    /**
     * A non-S_OK reply with err_msg, used to check that errors keep the server's code and message.
     */
    private static final String REFUSED = "{\"code\":\"FA_FORBIDDEN\",\"err_msg\":\"refused\"}";

    /**
     * Checks the func query parameter and the exact body string; reading the body consumes it.
     */
    private static void assertSent(RecordedRequest req, String func, String body) {
        assertEquals(func, req.getRequestUrl().queryParameter("func"));
        assertEquals(body, req.getBody().readUtf8());
    }

    /**
     * A refused reply must fail and keep both the code FA_FORBIDDEN and the err_msg text.
     */
    private static void assertRefused(Resource<?> res) {
        assertFalse(res.isSuccess());
        assertEquals("FA_FORBIDDEN", res.getCode());
        assertEquals("refused", res.getMessage());
    }

    @Test
    public void stickTopSendsTheTopFlagForTheMail() throws Exception {
        server.enqueue(new MockResponse().setBody(OK));
        Resource<Boolean> res = await(vm().markMessageTopState(mail("m1"), true));
        assertSent(server.takeRequest(), "mbox:updateMessageInfos", "{\"ids\":[\"m1\"],\"attrs\":{\"flags\":{\"top\":true}}}");
        assertTrue(res.isSuccess());
    }

    @Test
    public void trustClearsTheSuspiciousSpamFlag() throws Exception {
        server.enqueue(new MockResponse().setBody(OK));
        // trustMail returns nothing to await, so the test instead waits up to five seconds on the
        // server for the request.
        vm().trustMail(Arrays.asList("m1"));
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertSent(req, "mbox:updateMessageInfos", "{\"ids\":[\"m1\"],\"attrs\":{\"flags\":{\"suspiciousSpam\":false}}}");
    }

    @Test
    public void refusedMarksComeBackAsErrors() throws Exception {
        MailInfoViewModel vm = vm();
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody(REFUSED));
        }
        // Three refused calls in a row; their requests are read only afterwards, in the same
        // order.
        assertRefused(await(vm.updateReadStateWithIds(Arrays.asList("m1"), true)));
        assertRefused(await(vm.markMessageAsRedFlagWithIds(Arrays.asList("m1"), true)));
        // Reporting m1 and m2 as spam with type 2 moves them to fid 5 and adds reportType spam and
        // spamType 2 to the body.
        assertRefused(await(vm.reportMessage(Arrays.asList("m1", "m2"), 2)));
        assertSent(server.takeRequest(), "mbox:updateMessageInfos", "{\"ids\":[\"m1\"],\"attrs\":{\"flags\":{\"read\":true}}}");
        // A red flag sets both flags.flagged and label0 to true in one update.
        assertSent(server.takeRequest(), "mbox:updateMessageInfos",
                "{\"ids\":[\"m1\"],\"attrs\":{\"flags\":{\"flagged\":true},\"label0\":true}}");
        assertSent(server.takeRequest(), "mbox:updateMessageInfos",
                "{\"ids\":[\"m1\",\"m2\"],\"attrs\":{\"fid\":5},\"reportType\":\"spam\",\"spamType\":2}");
    }

    @Test
    public void markFolderReadLimitsToRedFlagsOnlyForFilterTwo() throws Exception {
        MailInfoViewModel vm = vm();
        server.enqueue(new MockResponse().setBody(REFUSED));
        server.enqueue(new MockResponse().setBody(REFUSED));
        // Filter 2 adds label0 = 1 to the folder-wide mark of folder 8, while filter 1 on the
        // unread call sends an empty filter; ids stays empty in both.
        assertRefused(await(vm.markAllMessageRead(8, 2)));
        assertRefused(await(vm.markAllMessageUnRead(8, 1)));
        assertSent(server.takeRequest(), "mbox:markSeen", "{\"fid\":8,\"ids\":[],\"read\":true,\"filter\":{\"label0\":1}}");
        assertSent(server.takeRequest(), "mbox:markSeen", "{\"fid\":8,\"ids\":[],\"read\":false,\"filter\":{}}");
    }

    @Test
    public void moveToTrashAndDeleteForeverSendTheirOwnCommands() throws Exception {
        MailInfoViewModel vm = vm();
        server.enqueue(new MockResponse().setBody(REFUSED));
        server.enqueue(new MockResponse().setBody(REFUSED));
        assertRefused(await(vm.moveToDeleteFoldWithIds(Arrays.asList("m1"))));
        assertRefused(await(vm.deleteMessageForever(Arrays.asList("m1"))));
        // Moving to trash is an info update setting fid 4, while deleting forever is a separate
        // mbox:deleteMessages call with rmType 9.
        assertSent(server.takeRequest(), "mbox:updateMessageInfos", "{\"ids\":[\"m1\"],\"attrs\":{\"fid\":4}}");
        assertSent(server.takeRequest(), "mbox:deleteMessages", "{\"ids\":[\"m1\"],\"rmType\":9}");
    }

    @Test
    public void deferringAConversationSendsItsDeferTimeAndNotice() throws Exception {
        server.enqueue(new MockResponse().setBody(OK));
        // convId 77 makes this a conversation, so the request is keyed by 77 rather than by the id
        // m2.
        MessageListModel conv = new Gson().fromJson("{id:'m2',fid:1,flags:{},convId:77,threadMessageCount:3}", MessageListModel.class);
        assertTrue(await(vm().markDefer(conv, true, true, "2030-01-02 09:00:00")).isSuccess());
        RecordedRequest req = server.takeRequest();
        assertEquals("mbox:updateConvInfos", req.getRequestUrl().queryParameter("func"));
        // Compared as parsed JSON, so the order of the attrs fields does not matter here.
        assertEquals(JsonParser.parseString("{\"ids\":[77],\"attrs\":{\"flags\":{\"deferHandle\":true},"
                + "\"defer\":\"2030-01-02 09:00:00\",\"deferNotice\":true}}"), JsonParser.parseString(req.getBody().readUtf8()));
    }

    @Test
    public void coreMailAccountMarksThroughTheProxyApi() throws Exception {
        login("coremail");
        server.enqueue(new MockResponse().setBody(OK));
        Resource<Boolean> res = await(vm().markMessageTopState(mail("m1"), false));
        RecordedRequest req = server.takeRequest();
        // The coremail request goes to a path and not a func parameter, yet its body matches the
        // hmail top mark with top set to false.
        assertEquals("/mail/api/cmail/message/update", req.getRequestUrl().encodedPath());
        assertEquals("{\"ids\":[\"m1\"],\"attrs\":{\"flags\":{\"top\":false}}}", req.getBody().readUtf8());
        assertTrue(res.isSuccess());
    }
}
