/*
 * Exercises the account view model's password-rule and password-change calls against a
 * MockWebServer shared by the class, and tests LetterTypesChecker directly. Replies are consumed
 * in queue order, so each test queues exactly the replies for its own requests. The first test
 * queues the rule reply, then the change reply. It checks each request's path, the domain query
 * and the anti-CSRF header, and that the change body carries the new password as password and the
 * old one as old_pass. The second test shows a reply with code 400 and data false reaching the
 * caller as a failed Resource.
 */
package com.netease.android.flamingo.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.checker.LetterTypesChecker;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Change password (settings): the rule the new-password screen checks against, then changePwd with new and old password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChangePasswordTest {
    /** One server for the class: the app's client keeps the host it was first made with. */
    private static final MockWebServer server = new MockWebServer();

    /**
     * This runs before every test. The host property gets the same value each time, because there
     * is only one server.
     */
    @Before
    public void setUp() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        System.setProperty("sirius.server.host", server.url("/").toString()); // url() starts the server once
        AccountManager.INSTANCE.getCurrentUser(); // set up on the main thread, as the app's start does
    }

    @AfterClass
    public static void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Keeps the LiveData observed and advances the main looper 20 ms per pass, for at most about 5
     * s. It returns null if no value arrives.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return data.getValue();
    }

    @Test
    public void theNewPasswordIsSentWithTheOldOneAndTheAntiCsrfHeader() throws Exception {
        // The rule reply sets a minimum length of 8, a maximum of 16 and three character types.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"minLen\":8,\"maxLen\":16,\"charTypeNum\":3}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":true}"));

        // The domain passed here must appear as the domain query of the rule request.
        assertTrue(await(AccountManager.INSTANCE.getAccountViewModel().getChangePwdCheckRule("corp.example")).isSuccess());
        RecordedRequest rule = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/pwdRule", rule.getRequestUrl().encodedPath());
        assertEquals("corp.example", rule.getRequestUrl().queryParameter("domain"));
        assertEquals("anticsrf", rule.getHeader("Qiye-Header"));

        // The arguments are the new password, the old password and the domain, as the body check
        // below confirms.
        Resource<Boolean> changed = await(AccountManager.INSTANCE.getAccountViewModel().updatePassword("N3w-pass", "old-pass", "corp.example"));
        RecordedRequest change = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/changePwd", change.getRequestUrl().encodedPath());
        assertEquals("anticsrf", change.getHeader("Qiye-Header"));
        String body = change.getBody().readUtf8();
        assertTrue(body, body.contains("password=N3w-pass") && body.contains("old_pass=old-pass"));
        assertTrue(changed.isSuccess());
    }

    @Test
    public void aRefusedChangeIsReportedAsAFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":400,\"data\":false,\"message\":\"weak\"}"));
        Resource<Boolean> changed = await(AccountManager.INSTANCE.getAccountViewModel().updatePassword("a", "b", "corp.example"));
        // The request is taken off the server so that it is not left queued, although its content
        // is not checked.
        server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(false, changed.isSuccess());
    }

    @Test
    public void aTildeOrABackQuoteCountsAsTheSymbolTypeOfTheNewPassword() {
        // Each string has letters and digits plus one symbol character, so each check is true only
        // if that character counts as a further type.
        assertTrue(new LetterTypesChecker(3, "").check("abcd1234~"));
        assertTrue(new LetterTypesChecker(3, "").check("abcd1234`"));
    }
}
