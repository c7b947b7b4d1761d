/*
 * Checks two server lookups against a MockWebServer. First, IMContactManager resolves an unknown
 * chat account id through a POST, reports the contact to a listener, and then answers the email
 * for that id without a second request. Second, the mail-list members call sends the list name and
 * domain as GET query parameters and exposes members with full addresses. Each test waits by
 * idling the main looper until a result shows up.
 */
package com.netease.android.flamingo.contact.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.commweb.data.MailGroup;
import com.netease.android.flamingo.contact.ContactManager;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.HttpUrl;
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

/** IM identity lookup (who is behind a chat account) and the members of a mail list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImIdentityLookupTest {
    /**
     * One server is shared by both tests; its URL is published through the sirius.server.host
     * property before they run.
     */
    private static final MockWebServer server = new MockWebServer();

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
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',orgId:'1',token:'t',mailType:'hmail'}", User.class));
        AccountManager.INSTANCE.getEmail();
    }

    /**
     * Polls up to 300 times, sleeping 10 ms and idling the main looper each time, about three
     * seconds in all. It returns quietly on timeout and leaves the assertions to fail.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void anUnknownChatAccountIsAskedOfTheServerThenServedFromCache() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"itemList\":[{\"qiyeAccountId\":\"q9\","
                + "\"qiyeNickName\":\"Ivy\",\"email\":\"ivy@corp.example\",\"yunxinAccountId\":\"y9\"}]}}"));
        AtomicReference<ContactUiModel> found = new AtomicReference<>();
        // onError does nothing, so a failed lookup leaves found null, and the later getName call
        // throws.
        IMContactManager.INSTANCE.getContact("y9", new IMContactManager.QueryContactListener() {
            @Override public void onSuccess(ContactUiModel contact) { found.set(contact); }
            @Override public void onError(Throwable throwable) { }
        });
        idleUntil(() -> found.get() != null);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/enter/getContactByYnxin", request.getRequestUrl().encodedPath());
        // The id travels as a form-encoded body, yunxinAccIdList=y9, not as a query parameter.
        assertEquals("yunxinAccIdList=y9", request.getBody().readUtf8());
        assertEquals("Ivy", found.get().getName());
        // This email can only come from what the earlier lookup stored.
        assertEquals("ivy@corp.example", IMContactManager.INSTANCE.getUserEmail("y9"));
        // Seeing no further request within 100 ms shows that getUserEmail did not go back to the
        // server.
        assertNull(server.takeRequest(100, TimeUnit.MILLISECONDS));
    }

    @Test
    public void mailListMembersComeFromTheMailServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"data\":{\"account_name\":\"team\",\"domain\":\"corp.example\","
                + "\"member_list\":[{\"account_name\":\"ann\",\"domain\":\"corp.example\",\"nickname\":\"Ann\"}]}}}"));
        // The view model is taken from ContactManager's singleton. The observer below activates
        // the LiveData so the request is sent.
        LiveData<Resource<MailGroup>> data = ContactManager.INSTANCE.getViewModel().listMailListMember("team", "corp.example");
        data.observeForever(v -> { });
        idleUntil(() -> data.getValue() != null);
        HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/commonweb/maillist/getMaillistMember", url.encodedPath());
        assertEquals("team", url.queryParameter("account_name"));
        assertEquals("corp.example", url.queryParameter("domain"));
        assertEquals("ann@corp.example", data.getValue().getData().getMemberList().get(0).getEmail());
    }
}
