/*
 * Covers SMS steps around password sign-in in AccountViewModel. A second-factor code is sent and
 * verified against a pre-login session id. An account whose pre-login reports system cm is
 * expected to be stored with mail type coremail. A phone is bound and two-factor sign-in turned
 * on. Each test gets a fresh MockWebServer whose replies are queued in the order the view model
 * calls it, and a fresh in-memory database in the AccountDatabase singleton. Requests are read
 * back in that same order to check paths, query parameters and form bodies.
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

/** Second sign-in (2FA) with an SMS code after the password, and binding a phone at first login (sendBindCode, addBindInfo, bindMobile). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecondSignInTest {
    private final MockWebServer server = new MockWebServer();
    private AccountDatabase db;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        // Started here so that the host property on the next line carries this test's port.
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AccountDatabase.class).build();
        Field instance = AccountDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, db);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        db.close();
    }

    /**
     * Observes forever so the LiveData becomes active, then pumps the looper for up to 400 rounds.
     * Returns null if no value appeared.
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
    public void theSmsCodeCompletesTheSignInOfThePasswordSession() throws Exception {
        // The first reply answers the send-code call and the second answers the login, whose sid
        // S4 replaces the temporary one.
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"redirect\":\"\",\"uid\":\"dan@corp.example\","
                + "\"location\":\"hz\",\"nickname\":\"Dan\",\"sid\":\"S4\",\"token\":\"T4\",\"refreshToken\":\"R4\"}}"));
        AccountViewModel vm = new AccountViewModel();

        // The last argument is the temporary session id and is sent as the sid query parameter.
        Resource<SendVerifyCodeModel> sent = await(vm.fetchMobileCode("corp.example", "dan", "tmp"));
        RecordedRequest send = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/sendMobileCode", send.getRequestUrl().encodedPath());
        assertEquals("dan", send.getRequestUrl().queryParameter("account_name"));
        assertEquals("tmp", send.getRequestUrl().queryParameter("sid"));
        assertEquals(200, sent.getData().getCode());

        // This call returns nothing, and its outcome arrives on getLoginResult.
        vm.verifyMobileCode("corp.example", "dan", "654321", "tmp");
        Resource<User> result = await(vm.getLoginResult());
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mobileLogin", login.getRequestUrl().encodedPath());
        assertEquals("tmp", login.getRequestUrl().queryParameter("sid"));
        String body = login.getBody().readUtf8();
        // The login is a form post: pass_2fa=1 marks the second factor, alongside the code and the
        // account name.
        assertTrue(body, body.contains("pass_2fa=1") && body.contains("code=654321") && body.contains("account_name=dan"));
        assertTrue(String.valueOf(vm.getError().getValue()), result != null && result.isSuccess());
        List<User> saved = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().listAll(cont));
        assertEquals("dan@corp.example", saved.get(0).getAccountName());
        // S4 from the login reply is stored, not the temporary sid that was sent.
        assertEquals("S4", saved.get(0).getSessionId());
    }

    @Test
    public void aCoreMailAccountSignedInByItsSmsCodeIsStoredAsCoreMail() throws Exception {
        // A pre-login reply that reports system cm with a temporary sid.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"pubid\":\"p1\",\"modulus\":\"00ab\","
                + "\"exponent\":\"010001\",\"sys\":\"cm\",\"sid\":\"tmp\",\"node\":\"hz\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"redirect\":\"\",\"uid\":\"carol@corp.example\","
                + "\"location\":\"hz\",\"nickname\":\"Carol\",\"sid\":\"S5\",\"token\":\"T5\",\"refreshToken\":\"R5\"}}"));
        AccountViewModel vm = new AccountViewModel();
        // The pre-login runs first. Verification then follows with no send-code step, so the
        // second queued reply answers the login.
        assertTrue(await(vm.preLoginAsLiveData("carol@corp.example", "corp.example")).isSuccess());

        vm.verifyMobileCode("corp.example", "carol", "654321", "tmp");
        Resource<User> result = await(vm.getLoginResult());
        assertTrue(String.valueOf(vm.getError().getValue()), result != null && result.isSuccess());
        List<User> saved = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> db.userDao().listAll(cont));
        // The stored mail type follows the pre-login's system value, not the login reply.
        assertEquals("coremail", saved.get(0).getMailType());
    }

    @Test
    public void aPhoneIsBoundAndTwoFactorSignInTurnedOn() throws Exception {
        // Three identical replies, one for each of the three calls below.
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":true}"));
        AccountViewModel vm = new AccountViewModel();

        // The bind-code request puts the domain in the query and the mobile number in the body.
        assertTrue(await(vm.getSecondSignInVerifyCode("13800000000", "corp.example")).isSuccess());
        RecordedRequest send = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/sendBindCode", send.getRequestUrl().encodedPath());
        assertEquals("corp.example", send.getRequestUrl().queryParameter("domain"));
        // The mobile number is sent with the area code 86 in parentheses in front, and the
        // parentheses are URL-encoded as %28 and %29.
        assertEquals("mobile=%2886%2913800000000", send.getBody().readUtf8());

        assertTrue(await(vm.bindPhone("13800000000", "112233", "corp.example")).isSuccess());
        RecordedRequest bind = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/addBindInfo", bind.getRequestUrl().encodedPath());
        // The bind body carries the bare number and the code, with no area prefix.
        assertEquals("mobile=13800000000&code=112233", bind.getBody().readUtf8());

        // getData is the boolean result from the server's reply.
        assertEquals(Boolean.TRUE, await(vm.bindMobileAuth("corp.example")).getData());
        assertEquals("/bindMobile", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
    }
}
