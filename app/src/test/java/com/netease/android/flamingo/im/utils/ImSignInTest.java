/*
 * Runs IMAccountManager.checkLogin against a MockWebServer and checks the contact request it
 * sends, the login it reports to a registered listener, the IM SDK's login state, and the chat id
 * and token it stores. The server starts once per class and its URL goes into the host property
 * before any test runs. setUp puts a user into AccountManager's private static currentUser by
 * reflection, marks IM start-up as done and registers the listener. tearDown unregisters the
 * listener and logs the SDK out. The test waits on the listener's result rather than on the
 * server.
 */
package com.netease.android.flamingo.im.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.core.util.mmkv.config.KVString;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceStandIn;
import com.netease.nimlib.sdk.auth.LoginInfo;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** IM sign-in: with no chat account stored, the user's chat id and token are asked of the server, kept, and signed in with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImSignInTest {
    private static final MockWebServer server = new MockWebServer();
    /**
     * Written by the listener and polled by the test thread; an AtomicReference makes the value
     * visible across threads.
     */
    private final AtomicReference<LoginInfo> signedIn = new AtomicReference<>();
    /**
     * Only the success callback is overridden; it records the LoginInfo that the manager signed in
     * with.
     */
    private final IMAccountManager.YunxinLoginStatusListener listener = new IMAccountManager.YunxinLoginStatusListener() {
        @Override public void onYunxinLoginSuccess(LoginInfo info) { signedIn.set(info); }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        // Gson's lenient parsing accepts this single-quoted JSON. The email's domain part is what
        // the request later sends as its domain field.
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',orgId:'1',token:'t',mailType:'hmail'}", User.class));
        AccountManager.INSTANCE.getEmail();
        IMInitializer.INSTANCE.setInit(true); // the IM start-up has run
        // true registers the listener; the same call with false in tearDown removes it.
        IMAccountManager.INSTANCE.registerYunxinLoginListener(listener, true);
    }

    @After
    public void tearDown() {
        IMAccountManager.INSTANCE.registerYunxinLoginListener(listener, false);
        NIMClient.getService(AuthService.class).logout();
    }

    @Test
    public void theChatAccountIsFetchedKeptAndSignedIn() throws Exception {
        // A single queued reply whose item list carries one entry with the chat account id y1 and
        // token tok1.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"itemList\":[{\"qiyeAccountId\":\"q1\","
                + "\"qiyeNickName\":\"U\",\"email\":\"u@corp.example\",\"yunxinAccountId\":\"y1\",\"yunxinToken\":\"tok1\"}]}}"));
        IMAccountManager.INSTANCE.checkLogin();
        // Up to 300 rounds of a 10 ms sleep plus a main-looper idle, about 3 s, ending as soon as
        // the listener has fired.
        for (int i = 0; i < 300 && signedIn.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/enter/emailContactList", request.getRequestUrl().encodedPath());
        // The form body is URL-decoded so the @ in the address compares as a plain character;
        // domain and emailList both come from the user set in setUp.
        assertEquals("domain=corp.example&emailList=u@corp.example", URLDecoder.decode(request.getBody().readUtf8(), "UTF-8"));
        assertEquals("y1", signedIn.get().getAccount());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // The account last handed to the SDK's login is y1, the same one the listener received.
        assertEquals("y1", AuthServiceStandIn.get().getAccount());
        // Both values are kept under these KVString keys; the empty default would show if nothing
        // had been stored.
        assertEquals("y1", new KVString("IM_KEYS_YUNXIN_ID", "").get());
        assertEquals("tok1", new KVString("IM_KEYS_YUNXIN_TOKEN", "").get());
    }
}
