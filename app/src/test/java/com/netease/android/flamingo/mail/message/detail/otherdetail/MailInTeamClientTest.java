package com.netease.android.flamingo.mail.message.detail.otherdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.EasyJson;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.Cookie;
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

/** Images of a mail shared to a team or to WeChat, fetched by the page's web client with the account's cookies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailInTeamClientTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        User user = new Gson().fromJson("{accountName:'u',email:'u@corp.example'}", User.class);
        user.setCookie(EasyJson.INSTANCE.gson(null).toJson(Collections.singletonList(
                new Cookie.Builder().name("QIYE_SESS").value("S1").hostOnlyDomain("127.0.0.1").build())));
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues exactly one "img" body per call, so each load consumes one response. takeRequest
     * waits up to 5 s and returns null if nothing came, which makes getHeader throw in the test.
     */
    private RecordedRequest load(String url) throws InterruptedException {
        server.enqueue(new MockResponse().setBody("img"));
        // A fresh client and WebView for every call. The request is a GET with no headers and is
        // neither main-frame nor a redirect, so only the URL differs between calls.
        new MailInTeamClient().shouldInterceptRequest(new WebView(RuntimeEnvironment.getApplication()), new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void theSessionCookieGoesOnlyToItsOwnHost() throws Exception {
        // Same host as the cookie, so the header must be exactly that one cookie and nothing more.
        assertEquals("QIYE_SESS=S1", load("http://127.0.0.1:" + server.getPort() + "/api/pub/e-team/e-msg/attach?part=1").getHeader("Cookie"));
        // Same port, but host "localhost".
        String other = load("http://localhost:" + server.getPort() + "/x/api/pub/e-team/e-msg/attach.png").getHeader("Cookie");
        // String.valueOf turns a missing Cookie header (null) into "null", so the contains check
        // still works when no header is sent.
        assertFalse(other, String.valueOf(other).contains("S1"));
    }
}
