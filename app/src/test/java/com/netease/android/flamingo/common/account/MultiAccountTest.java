/*
 * Seeds two stored accounts, the first active and the second inactive, into an in-memory database
 * before each test. Each test then exercises account switching through the AccountManager
 * singleton. One class-level MockWebServer routes by path: it serves pre-login, refresh-login,
 * account-relation and switch-login replies, and records refresh and switch requests in per-test
 * queues. The first test switches to the inactive account, expects a re-login by its refresh token
 * and the first account marked inactive, then deletes the first account. The second expects a
 * shared mailbox to appear under the active account and opens it through a switch login with the
 * parent's credentials.
 */
package com.netease.android.flamingo.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.room.Room;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.core.util.EasyJson;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.Dispatcher;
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

/** Multiple accounts: switch to another stored account (re-login by its refresh token), then remove the first one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiAccountTest {
    // One server for the class: the account manager keeps the host it was first given.
    private static final MockWebServer server = new MockWebServer();
    /**
     * These queues are instance fields, so each test gets empty ones. The dispatcher installed in
     * setUp writes into them.
     */
    private final BlockingQueue<RecordedRequest> logins = new LinkedBlockingQueue<>();
    private final BlockingQueue<RecordedRequest> switches = new LinkedBlockingQueue<>();
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // The dispatcher is installed again before each test so that its captures land in this
        // instance's queues. The server itself keeps running across tests.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // The pre-login reply carries key parameters, a temporary sid and system hmail.
                if (path.equals("/preLogin")) {
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"pubid\":\"p1\",\"modulus\":\"00c1\","
                            + "\"exponent\":\"010001\",\"sys\":\"hmail\",\"sid\":\"tmp\",\"node\":\"hz\"}}");
                }
                // The refresh login is recorded. Its reply gives the second account a new session
                // SB2 and refresh token RB2.
                if (path.equals("/mobile/refreshLogin")) {
                    logins.add(request);
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"redirect\":\"\",\"uid\":\"bob@corp.example\","
                            + "\"location\":\"hz\",\"nickname\":\"Bob\",\"sid\":\"SB2\",\"token\":\"TB2\",\"refreshToken\":\"RB2\"}}");
                }
                // The relation reply lists one enabled shared mailbox under the first account.
                if (path.equals("/commonweb/account/getAccountRelation")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"email\":\"ann@corp.example\","
                            + "\"sharedAccounts\":[{\"email\":\"sam@corp.example\",\"nickName\":\"Sam\",\"enabled\":true}]}}");
                }
                // The switch login is recorded. Its reply carries a session and token but no
                // refresh token.
                if (path.equals("/switchLogin")) {
                    switches.add(request);
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"redirect\":\"\",\"uid\":\"sam@corp.example\","
                            + "\"location\":\"hz\",\"nickname\":\"Sam\",\"sid\":\"SS\",\"token\":\"TS\"}}");
                }
                // Any other path gets a bare success body.
                return new MockResponse().setBody("{\"code\":200}");
            }
        });
        // This is the same server each time, so the URL repeats across tests.
        System.setProperty("sirius.server.host", server.url("/").toString());
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
        // The first account has session SA and refresh token RA. The second has refresh token RB1
        // and no session.
        for (String json : new String[] {
                "{\"accountName\":\"ann@corp.example\",\"email\":\"ann@corp.example\",\"active\":true,\"sessionId\":\"SA\",\"refreshToken\":\"RA\",\"mailType\":\"hmail\"}",
                "{\"accountName\":\"bob@corp.example\",\"email\":\"bob@corp.example\",\"active\":false,\"refreshToken\":\"RB1\",\"mailType\":\"hmail\"}"}) {
            // Each JSON text has exactly one opening brace, so the replace puts the qiyeAccountId
            // field at the start of each object.
            User user = EasyJson.INSTANCE.gson(null).fromJson(json.replace("{", "{\"qiyeAccountId\":\"\","), User.class);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().insert(user, cont));
        }
        // Loads both rows into the manager before any test runs; the active row becomes the
        // current user.
        AccountManager.INSTANCE.loadAllUserBlocking();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @After
    public void tearDown() throws Exception {
        db.close();
    }

    /**
     * Wraps the blocking read so it can be called inside BooleanSupplier lambdas, which cannot
     * throw checked exceptions.
     */
    private List<User> stored() {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().listAll(cont));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A linear match on account name that returns null when no user matches. A caller that reads a
     * field from a missing account therefore throws.
     */
    private static User find(List<User> users, String name) {
        for (User u : users) if (u.getAccountName().equals(name)) return u;
        return null;
    }

    /**
     * Runs up to 250 rounds of a 20 ms sleep plus 20 ms of looper time. On timeout it returns
     * without error, leaving the assertions that follow to fail.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void switchingSignsInTheOtherAccountAndRemovingDeletesTheFirst() throws Exception {
        assertEquals("ann@corp.example", AccountManager.INSTANCE.getAccountName());
        User bob = find(AccountManager.INSTANCE.getAllUser(), "bob@corp.example");

        // Switching to the inactive account, which has a refresh token but no session. The test
        // expects this to go through the refresh-login path.
        AccountManager.INSTANCE.changeUser(bob);
        waitFor(() -> !logins.isEmpty());
        RecordedRequest relogin = logins.poll();
        // The re-login sends the stored refresh token RB1 as the token query parameter.
        assertEquals("RB1", relogin.getRequestUrl().queryParameter("token"));
        assertEquals("bob@corp.example", relogin.getRequestUrl().queryParameter("account_name"));
        // Waits for both the manager's current name and the stored active flag, since the two are
        // checked separately below.
        waitFor(() -> "bob@corp.example".equals(AccountManager.INSTANCE.getAccountName())
                && !find(stored(), "ann@corp.example").getActive());
        assertEquals("bob@corp.example", AccountManager.INSTANCE.getAccountName());
        // SB2 from the refresh reply must now be the stored session of the switched-to account.
        assertEquals("SB2", find(stored(), "bob@corp.example").getSessionId());
        assertFalse(find(stored(), "ann@corp.example").getActive());

        // Removes the first account, now inactive. The switched-to account must stay current, and
        // it must be the only row and the only user left.
        AccountManager.INSTANCE.deleteUser(find(AccountManager.INSTANCE.getAllUser(), "ann@corp.example"));
        waitFor(() -> stored().size() == 1);
        assertEquals(1, AccountManager.INSTANCE.getAllUser().size());
        assertEquals("bob@corp.example", stored().get(0).getAccountName());
        assertEquals("bob@corp.example", AccountManager.INSTANCE.getAccountName());
    }

    @Test
    public void aMailboxSharedWithTheAccountIsOfferedAndOpensThroughTheSwitch() throws Exception {
        User ann = AccountManager.INSTANCE.getCurrentUser();
        // The current user's shared-mailbox list fills asynchronously. The relation reply is the
        // only response here that names a shared mailbox.
        waitFor(() -> !ann.getPublicUserList().isEmpty());
        User sam = ann.getPublicUserList().get(0);
        assertEquals("sam@corp.example", sam.getAccountName());
        // The shared mailbox's parent is the account whose relation listed it.
        assertEquals("ann@corp.example", sam.getParentAccount());

        // as the drawer's shared-mailbox row does: the parent's token, refresh token and cookies
        AccountManager.INSTANCE.publicAccountLogin(sam.getAccountName(), ann.getAccountName(), ann.getToken(),
                ann.getRefreshToken(), ann.getCookies());
        waitFor(() -> "sam@corp.example".equals(AccountManager.INSTANCE.getAccountName()));
        // Waits up to one second for the recorded switch. The form body URL-encodes the at sign as
        // %40.
        String body = switches.poll(1, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("account_name=sam%40corp.example"));
        assertEquals("sam@corp.example", AccountManager.INSTANCE.getAccountName());
        assertEquals("ann@corp.example", AccountManager.INSTANCE.getCurrentUser().getParentAccount());
        // SS comes from the switch reply, so the opened mailbox carries the session the switch
        // returned.
        assertEquals("SS", AccountManager.INSTANCE.getCurrentUser().getSessionId());
    }
}
