/*
 * Checks the launcher's route for an account that is stored but not signed in. The test writes one
 * account into a file-backed account.db through the account view model's login path with a null
 * token, then loads users. It then builds EntryActivity and checks that it starts multi-account
 * login for that account and finishes. The class-wide mock server answers every request with
 * success and null data. Its URL goes into the server-host property once, before any test, after a
 * keystore provider is added to java.security.
 */
package com.netease.android.flamingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.room.Room;
import com.google.gson.Gson;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.MailType;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.model.data.UserInfo;
import com.netease.android.flamingo.login.verify.MultiAccountLoginActivity;
import device.keystore.AndroidKeyStoreProvider;
import java.lang.reflect.Field;
import java.security.Security;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The start's second rule (the app from the manifest): with an account stored but none signed in, the launcher opens multi-account login for it. */
@RunWith(RobolectricTestRunner.class)
public class EntryRouteTest {
    /**
     * Static, so one server serves the whole class; tearDownClass shuts it down.
     */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void setUpClass() throws Exception {
        Security.addProvider(new AndroidKeyStoreProvider());
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}");
            }
        });
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void tearDownClass() throws Exception {
        server.shutdown();
    }

    /** Stores ann's account (signed in when a token is given) in account.db, opened as AccountStoreTest does, and loads it as the start does. */
    private static void storeAccount(String token) throws Exception {
        Field f = AccountDatabase.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        // The instance already held is closed before the file under it is deleted and the field is
        // replaced.
        if (f.get(null) != null) ((AccountDatabase) f.get(null)).close(); // the app's own, under the release key
        // Deleting the file first makes every call start from an empty account.db.
        RuntimeEnvironment.getApplication().deleteDatabase("account.db");
        // A file-backed database rather than an in-memory one, under the same name.
        f.set(null, Room.databaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class, "account.db").build());
        // Gson's fromJson on a string parses leniently, which accepts the unquoted names and
        // single-quoted values here.
        UserInfo info = new Gson().fromJson("{redirect:'',uid:'ann@corp.example',nickname:'Ann',location:'hz',orgName:'Corp'}", UserInfo.class);
        // performCommonLogin$app is a suspend call, so runBlocking passes its continuation as the
        // last argument. The token is passed straight through, and null means signed out.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                AccountManager.INSTANCE.getAccountViewModel().performCommonLogin$app(info, token, MailType.HMAIL, false,
                        null, null, null, null, null, null, null, cont));
        // Loaded after the write, so hasUser and isLogin read the stored account.
        AccountManager.INSTANCE.loadAllUserBlocking();
    }

    @Test
    public void withAnAccountStoredButSignedOutTheLauncherOpensMultiAccountLogin() throws Exception {
        // A null token leaves the account stored but not signed in, which the next two asserts
        // confirm.
        storeAccount(null);
        assertTrue(AccountManager.INSTANCE.hasUser());
        assertFalse(AccountManager.INSTANCE.isLogin());

        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // Idling runs anything EntryActivity posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(entry).getNextStartedActivity();
        assertEquals(MultiAccountLoginActivity.class.getName(), next.getComponent().getClassName());
        // The account name extra carries the uid stored above.
        assertEquals("ann@corp.example", next.getStringExtra("EXTRA_ACCOUNT_NAME"));
        // The entry screen finishes itself once it has forwarded.
        assertTrue(entry.isFinishing());
    }
}
