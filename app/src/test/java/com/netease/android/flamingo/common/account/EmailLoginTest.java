/*
 * Checks email-and-password sign-in against a MockWebServer that is started fresh for each test.
 * The flow is a pre-login with uid and domain, then domainEntLogin with the temporary sid and the
 * password encrypted under the RSA key the pre-login answer gave. Each test generates a 1024-bit
 * key pair and hands its modulus to the client in hex. The happy path decrypts the sent password
 * with the private key to prove it round-trips. The refusal test checks that the server's message
 * code reaches the error LiveData and that no login result is set.
 */
package com.netease.android.flamingo.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.concurrent.TimeUnit;
import javax.crypto.Cipher;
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

/** Sign in with email + password: pre-login, then domainEntLogin with the password under the server's RSA key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmailLoginTest {
    /**
     * Per test instance, started in setUp and shut down after each test.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Set by enqueuePreLogin and kept so the test can decrypt what the client sent.
     */
    private KeyPair keys;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls without observing, up to 400 rounds of a 20 ms sleep plus 20 ms of looper time.
     * Returns null on timeout.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 400 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return data.getValue();
    }

    /**
     * Finds a form field in the request body and URL-decodes it, returning null when the field is
     * absent. readUtf8 consumes the buffer, so a second read sees an empty body.
     */
    private static String form(RecordedRequest request, String name) throws Exception {
        for (String pair : request.getBody().readUtf8().split("&")) {
            // The limit of 2 keeps any '=' that appears inside the value.
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return URLDecoder.decode(kv[1], "UTF-8");
        }
        return null;
    }

    /** The pre-login answer: the server's RSA public key (hex) and a temporary sid. */
    private void enqueuePreLogin() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        keys = gen.generateKeyPair();
        // The modulus goes out as hex with 00 in front. The exponent 010001 is hex for 65537,
        // which matches the public exponent KeyPairGenerator uses by default for RSA.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"pubid\":\"p1\",\"modulus\":\"00"
                + ((RSAPublicKey) keys.getPublic()).getModulus().toString(16)
                + "\",\"exponent\":\"010001\",\"sys\":\"hmail\",\"sid\":\"tmp\",\"node\":\"hz\"}}"));
    }

    @Test
    public void passwordLoginSendsPreLoginThenTheRsaEncryptedPassword() throws Exception {
        enqueuePreLogin();
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"redirect\":\"\",\"uid\":\"alice@corp.example\","
                + "\"location\":\"hz\",\"nickname\":\"Alice\",\"sid\":\"S1\",\"token\":\"T1\",\"refreshToken\":\"R1\"}}"));

        AccountViewModel vm = new AccountViewModel();
        vm.login("alice@corp.example", "secret", null, null, null, null);
        await(vm.getError());

        RecordedRequest pre = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/preLogin", pre.getRequestUrl().encodedPath());
        assertEquals("alice@corp.example", pre.getRequestUrl().queryParameter("uid"));
        assertEquals("corp.example", pre.getRequestUrl().queryParameter("domain"));
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/domainEntLogin", login.getRequestUrl().encodedPath());
        assertEquals("tmp", login.getRequestUrl().queryParameter("sid"));
        // Read from a clone, so the original body is left intact for the form lookup below.
        String body = login.getBody().clone().readUtf8();
        assertTrue(body, body.contains("account_name=alice%40corp.example"));
        // PKCS#1 v1.5 padding: decryption yields the password only if the client encrypted with
        // this public key under the same padding.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        // The hex number as the 128-byte cipher block: toByteArray adds a sign byte when the top bit is set and drops
        // leading zero bytes.
        byte[] value = new BigInteger(form(login, "password"), 16).toByteArray();
        // Right-aligns the value in 128 bytes. A 129-byte value with a sign byte copies its last
        // 128 bytes, and a 127-byte value lands at offset 1 behind a zero byte.
        byte[] block = new byte[128];
        int n = Math.min(128, value.length);
        System.arraycopy(value, value.length - n, block, 128 - n, n);
        assertEquals("secret", new String(rsa.doFinal(block)));

    }

    @Test
    public void aRefusedLoginReportsTheServersMessageCode() throws Exception {
        enqueuePreLogin();
        server.enqueue(new MockResponse().setBody("{\"code\":400,\"msgCode\":\"ERR_PASSWORD\",\"data\":null}"));

        AccountViewModel vm = new AccountViewModel();
        vm.login("alice@corp.example", "x", null, null, null, null);
        Resource<?> error = await(vm.getError());

        // Exactly two requests: the pre-login and the refused login.
        assertEquals(2, server.getRequestCount());
        assertEquals("ERR_PASSWORD", error.getCode());
        // A refusal posts no login result.
        assertEquals(null, vm.getLoginResult().getValue());
    }
}
