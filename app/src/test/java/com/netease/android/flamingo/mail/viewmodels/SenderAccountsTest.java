/*
 * Checks that RelatedAccountViewModel turns the server's alias list and POP account list into
 * addresses that AccountManager accepts as the current user's related accounts. Each test points
 * the mail HTTP client at a local MockWebServer through a system property and injects a logged-in
 * user by reflection. It then queues canned replies and polls AccountManager until the
 * asynchronous update shows. MockWebServer hands out queued replies in request order, so the alias
 * reply must be queued before the POP reply to match the request order asserted at the end.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.MailRepository;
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

import java.util.function.BooleanSupplier;

/** Sender addresses: the aliases and POP accounts the server lists become the addresses the user may send from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SenderAccountsTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own server, port and reply
     * queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        // Requests are aimed at the mock server through this property, and destroying the client
        // afterwards discards any instance built in an earlier test.
        System.setProperty("sirius.server.host", server.url("/").toString());
        // currentUser is a private static field, so it is set by reflection with a null target;
        // the Gson-built User carries only an account name and an email.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\"}", User.class));
        MailHttpClient.INSTANCE.destroy();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * A no-op observer makes the LiveData active, then 20 ms sleeps alternate with draining the
     * Robolectric main looper for up to 250 rounds (about 5 s); on timeout it returns null.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    /**
     * readUtf8 drains the recorded body buffer, so a request body can be parsed only once.
     */
    private static JsonObject json(RecordedRequest request) {
        return new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
    }


    /**
     * Same polling as await but for any condition; it returns quietly on timeout, so the
     * assertions after it carry the actual check.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aliasesAndPopAccountsBecomeTheUsersOtherSenders() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"name\":\"Me\",\"id\":\"alias@corp.example\"}]}"));
        // The second POP entry has no username; the assertions look only at addresses that are
        // present.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"id\":1,\"username\":\"pop@other.example\"},{\"id\":2}]}"));
        new RelatedAccountViewModel(new MailRepository()).listAllRelatedAccount();
        // Waits on the POP address because it comes from the second reply; once it is present, the
        // alias assertion below is expected to hold too.
        waitFor(() -> AccountManager.INSTANCE.isCurrentUserRelatedAccount("pop@other.example"));
        assertTrue(AccountManager.INSTANCE.isCurrentUserRelatedAccount("alias@corp.example"));
        assertTrue(AccountManager.INSTANCE.isCurrentUserRelatedAccount("pop@other.example"));
        assertFalse(AccountManager.INSTANCE.isCurrentUserRelatedAccount("stranger@x.example"));
        // takeRequest returns requests in arrival order, so these two lines also check that
        // aliases are asked for before POP accounts.
        assertEquals("user:getAliasWithSeed", server.takeRequest().getRequestUrl().queryParameter("func"));
        assertEquals("user:getPOPAccounts", server.takeRequest().getRequestUrl().queryParameter("func"));
    }

    @Test
    public void aFailedLookupKeepsTheKnownSendersAndAddsNoPartialList() throws Exception {
        // Seeds a known sender before the lookup so the test can check that it survives the
        // failure.
        AccountManager.INSTANCE.setCurrentUserRelatedAccount(java.util.Arrays.asList("old@corp.example"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[{\"name\":\"Me\",\"id\":\"alias@corp.example\"}]}"));
        // The alias lookup succeeds but the POP lookup fails with HTTP 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        new RelatedAccountViewModel(new MailRepository()).listAllRelatedAccount();
        // Blocks until both requests have reached the server, so the lookup has run before polling
        // starts.
        server.takeRequest();
        server.takeRequest();
        // The alias is not expected to appear, so this usually runs the full 5 s, giving any
        // partial update time to land before the assertions.
        waitFor(() -> AccountManager.INSTANCE.isCurrentUserRelatedAccount("alias@corp.example"));
        assertTrue(AccountManager.INSTANCE.isCurrentUserRelatedAccount("old@corp.example"));
        assertFalse(AccountManager.INSTANCE.isCurrentUserRelatedAccount("alias@corp.example"));
    }
}
