/*
 * Drives AccountViewModel's mobile-code sign-in against a per-test MockWebServer whose replies are
 * queued in call order. An in-memory Room database is placed into the AccountDatabase singleton.
 * The main test sends a code, verifies it, then signs in the returned account by its token. It
 * checks each recorded request's path and parameters, and that the signed-in user is stored with
 * its refresh token. Two shorter tests check that a server message code becomes a local error code
 * and that an empty token fails without any request. Every LiveData result is read through await,
 * which pumps the main looper until a value appears.
 */
package com.netease.android.flamingo.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.room.Room;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.db.AccountDatabase;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.account.model.data.MobileLoginVerifyCodeResponse;
import com.netease.android.flamingo.common.account.model.data.SendVerifyCodeModel;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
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

/** Sign in with a mobile SMS code (login sheet, mobile tab): code sent, code verified, chosen account signed in by token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileLoginTest {
    /**
     * A new server per test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        // The app context and key-value store are initialised here, before any test constructs an
        // AccountViewModel.
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        // The database is in memory, so each test starts with no stored accounts and nothing
        // survives db.close().
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // The singleton now points at this test's database, so account code that reads it uses
        // this one.
        instance.set(null, db);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        db.close();
    }

    /**
     * Observing forever makes the LiveData active, so work that starts on activation gets to run.
     * It then polls up to 400 rounds of a 20 ms sleep plus 20 ms of looper time. It returns null
     * if no value arrived in that time.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 400 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return data.getValue();
    }

    @Test
    public void codeSentThenVerifiedThenTheChosenAccountSignsInByToken() throws Exception {
        // Replies are served strictly in enqueue order, so these three must match the order of the
        // send, verify and token-login calls below.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msgCode\":null}"));
        // The verify reply lists one account, and its token MT is what the token login must send
        // back.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"unq_code\":\"U1\",\"accounts\":[{\"account_id\":7,"
                + "\"domain\":\"corp.example\",\"account_name\":\"carl\",\"status\":0,\"mobile_login_enable\":true,"
                + "\"mobile_login_time\":3,\"token\":\"MT\",\"mobile\":\"13800000000\",\"area\":\"86\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"redirect\":\"\",\"uid\":\"carl@corp.example\","
                + "\"location\":\"hz\",\"nickname\":\"Carl\",\"sid\":\"S3\",\"token\":\"T3\",\"refreshToken\":\"R3\"}}"));
        AccountViewModel vm = new AccountViewModel();

        Resource<SendVerifyCodeModel> sent = await(vm.fetchMobileCodeForMobileLogin("13800000000"));
        // takeRequest waits up to 5 seconds and hands back requests in arrival order, so this one
        // is the send-code call.
        RecordedRequest send = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/sendMobileCode", send.getRequestUrl().encodedPath());
        assertEquals("13800000000", send.getRequestUrl().queryParameter("mobile"));
        // The send-code call carries type=1 alongside the mobile number.
        assertEquals("1", send.getRequestUrl().queryParameter("type"));
        assertEquals(200, sent.getData().getCode());

        Resource<MobileLoginVerifyCodeResponse> verified = await(vm.verifyMobileCodeLogin("123456"));
        RecordedRequest verify = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mobile/verifyCode", verify.getRequestUrl().encodedPath());
        // The code travels as a form body, not as a query parameter.
        assertEquals("code=123456", verify.getBody().readUtf8());
        assertEquals("carl", verified.getData().getAccounts().get(0).getAccountName());

        // This call returns nothing. Its outcome arrives on getLoginResult, and failures arrive on
        // getError.
        vm.prepareCookieAndMobileTokenLogin("corp.example", "carl", null, "MT", null);
        Resource<User> result = await(vm.getLoginResult());
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mobile/tokenLogin", login.getRequestUrl().encodedPath());
        assertEquals("MT", login.getRequestUrl().queryParameter("token"));
        assertEquals("carl", login.getRequestUrl().queryParameter("account_name"));
        // The failure message is the view model's current error value, so a failed run shows what
        // was reported.
        assertTrue(String.valueOf(vm.getError().getValue()), result != null && result.isSuccess());
        List<User> saved = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().listAll(cont));
        assertEquals("carl@corp.example", saved.get(0).getAccountName());
        // R3 comes only from the third reply, which shows that the token login's refresh token is
        // persisted.
        assertEquals("R3", saved.get(0).getRefreshToken());
    }

    @Test
    public void aWrongCodeIsReportedAsTheLoginTipForIt() throws Exception {
        // Only one reply is queued, because the verify call is the only request in this test.
        server.enqueue(new MockResponse().setBody("{\"code\":400,\"msgCode\":\"MOBILE.CODE.WRONG\",\"data\":null}"));
        Resource<MobileLoginVerifyCodeResponse> verified = await(new AccountViewModel().verifyMobileCodeLogin("000000"));
        // The server's msgCode is translated into the view model's own error code string.
        assertEquals("ERR_PLEASE_ENTER_RIGHT_CODE", verified.getCode());
    }

    @Test
    public void anEmptyAccountTokenFailsWithoutARequest() throws Exception {
        AccountViewModel vm = new AccountViewModel();
        // The token argument is empty here. The test expects an error to be posted and the server
        // to record zero requests.
        vm.prepareCookieAndMobileTokenLogin("corp.example", "carl", null, "", null);
        Resource<?> error = await(vm.getError());
        assertEquals("LOCAL__OTHER", error.getCode());
        assertEquals(0, server.getRequestCount());
    }
}
