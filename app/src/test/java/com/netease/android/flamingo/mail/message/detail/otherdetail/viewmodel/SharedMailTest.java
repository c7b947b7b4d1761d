/*
 * Drives the share view model and the simple mail detail view model against one class-wide mock
 * server fed with queued responses. It checks the request each call sends and the data it returns:
 * a share link for mail m1, that mail loaded as shared, the mail loaded inside team t1, and a team
 * mail marked unavailable, which comes back as a failure with code "404". setUp resets the
 * key-value store, app context, current user and router before each test. await observes a
 * LiveData and drives the main looper until it holds a value.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.model.QueryShareUrlResponse;
import com.netease.android.flamingo.mail.data.model.WxSharedMailDetail;
import com.netease.android.flamingo.mail.message.detail.otherdetail.bean.TeamDetailModel;
import com.netease.android.flamingo.mail.viewmodels.ShareViewModel;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Share a mail to WeChat (its share link) and open a mail shared to WeChat or into a team. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedMailTest {
    /** One server for the class: the share and team apis keep the host they were first made with. */
    private static final MockWebServer server = new MockWebServer();
    /**
     * The email object reused in every shared and team reply; its subject "Quote" is what the
     * assertions read back.
     */
    private static final String MAIL = "{\"sentDate\":\"2024-05-02 10:00:00\",\"subject\":\"Quote\",\"requestReadReceipt\":false,"
            + "\"from\":[\"ann@corp.example\"],\"to\":[\"me@corp.example\"],\"priority\":3,\"html\":{\"content\":\"<p>hi</p>\"}}";

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        // Set once for the class, right after start, because server.url needs the bound port.
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        // currentUser is static and set by reflection, so every call runs as the same logged-in
        // account.
        user.set(null, new Gson().fromJson("{accountName:'me',email:'me@corp.example'}", User.class));
        com.netease.android.flamingo.router.RouteTables.INSTANCE.register(); // the team mail is fetched through the team service
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * observeForever with a no-op keeps the LiveData active, which is what makes a lazily started
     * LiveData begin its work. It polls up to 250 rounds of 20 ms and returns the value, which is
     * still null on timeout, so the caller's getData then throws.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void aMailSharedToWeChatGetsALinkAndOpensFromIt() throws Exception {
        // Queued responses are handed out in order, one per request, so each call here is preceded
        // by exactly one enqueue.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"shareUrl\":\"https://share.example/s/1\"}}"));
        Resource<QueryShareUrlResponse> link = await(new ShareViewModel(new com.netease.android.flamingo.mail.data.ShareRepository()).getShareToWeixinUrl("m1"));
        // takeRequest waits up to 5 s and returns the request the view model sent.
        RecordedRequest share = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/pub/mail-share/wechat", share.getRequestUrl().encodedPath());
        // The mail id travels in the JSON body's mid field, not in the query, so the body is
        // parsed to check it.
        assertEquals("m1", new Gson().fromJson(share.getBody().readUtf8(), com.google.gson.JsonObject.class).get("mid").getAsString());
        assertEquals("https://share.example/s/1", link.getData().getShareUrl());

        // The reply for the shared-mail info call: available true with MAIL.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"available\":true,\"email\":" + MAIL + "}}"));
        Resource<WxSharedMailDetail> opened = await(new SimpleMailDetailViewModel().loadWxSharedMailDetail("m1"));
        RecordedRequest info = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/pub/mail-share/email/info", info.getRequestUrl().encodedPath());
        assertEquals("m1", info.getRequestUrl().queryParameter("emailMid"));
        assertEquals("Quote", opened.getData().getEmail().getSubject());
    }

    @Test
    public void aTeamMailOpensAndAWithdrawnOneIsReportedGone() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"available\":true,\"email\":" + MAIL + "}}"));
        // The mail id and team id are sent as the emailMid and teamId query parameters.
        Resource<TeamDetailModel> opened = await(new SimpleMailDetailViewModel().loadMailInTeam("m1", "t1"));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/pub/e-team/e-msg", request.getRequestUrl().encodedPath());
        assertEquals("m1", request.getRequestUrl().queryParameter("emailMid"));
        assertEquals("t1", request.getRequestUrl().queryParameter("teamId"));
        assertTrue(opened.isSuccess());
        assertEquals("Quote", opened.getData().getEmail().getSubject());

        // Still code 0 and success true, but available is false and a message is given. The
        // assertions below require the view model to turn this into a failure with code "404".
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"message\":\"withdrawn\",\"data\":{\"available\":false,\"email\":" + MAIL + "}}"));
        Resource<TeamDetailModel> gone = await(new SimpleMailDetailViewModel().loadMailInTeam("m1", "t1"));
        // Drains the recorded request so the server's request queue stays in step; its content is
        // not checked here.
        server.takeRequest(5, TimeUnit.SECONDS);
        assertFalse(gone.isSuccess());
        assertEquals("404", gone.getCode());
    }
}
