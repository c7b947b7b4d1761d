/*
 * Checks MessageDetailViewModel.translate. The html body goes to the html translation endpoint and
 * the subject to the text endpoint as form-encoded posts, and the two results come back together
 * in one TranslateModel. A second call for the same mail and languages is answered without a
 * further request. setUp resets the HTTP client, its othersApiCache field and the message
 * database, so no translation or API instance left by an earlier test is reused. A refused
 * translation comes back as a failed Resource carrying the service code and message.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.MailRepository;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.data.model.TranslateModel;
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

/** Translate a mail: body and subject sent to the translation service, the result kept per language in the mail database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranslateMailTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The application is assigned through the field here, where the other tests call
        // setApplication.
        AppContext.application = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        // othersApiCache is nulled by reflection as well, so nothing cached in it by an earlier
        // test is reused.
        Field others = MailHttpClient.class.getDeclaredField("othersApiCache");
        others.setAccessible(true);
        others.set(null, null);
        // Drops the message database so a translation stored by an earlier test cannot answer this
        // one.
        MessageDatabase.Companion.destroy();
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        // Gson parses leniently by default, which accepts the unquoted keys and single quotes in
        // this user JSON; only this file sets mailType.
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Unlike the helpers in the other files, this drains the looper before sleeping, at 25 ms per
     * round for up to 400 rounds (about 10 s).
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 400 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return data.getValue();
    }

    @Test
    public void translationIsFetchedOnceAndThenServedFromTheDatabase() throws Exception {
        // Replies are used in request order: the html body is translated first, then the subject.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"translation\":[\"<p>Hello team</p>\"]}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"translation\":[\"Plan\"]}}"));
        MessageDetailViewModel vm = new MessageDetailViewModel(new MailRepository());
        // The arguments are mail id, subject, html body, source and target language, as the
        // recorded requests below confirm.
        TranslateModel first = await(vm.translate("m1", "Plan auf Deutsch", "<p>Hallo Team</p>", "auto", "en")).getData();
        RecordedRequest html = server.takeRequest();
        assertEquals("/api/mail/cloud-translate/html", html.getRequestUrl().encodedPath());
        // Form encoding percent-escapes the markup: '<' becomes %3C, '>' %3E, '/' %2F and a space
        // %20.
        assertEquals("q=%3Cp%3EHallo%20Team%3C%2Fp%3E&from=auto&to=en", html.getBody().readUtf8());
        RecordedRequest text = server.takeRequest();
        assertEquals("/api/mail/cloud-translate/text", text.getRequestUrl().encodedPath());
        // Only the subject request carries strict=true.
        assertEquals("q=Plan%20auf%20Deutsch&from=auto&to=en&strict=true", text.getBody().readUtf8());
        assertEquals("<p>Hello team</p>", first.getContent());
        assertEquals("Plan", first.getSubject());

        // Same id and languages as before; the request count staying at 2 shows this answer did
        // not come from the server.
        TranslateModel again = await(vm.translate("m1", "Plan auf Deutsch", "<p>Hallo Team</p>", "auto", "en")).getData();
        assertEquals("<p>Hello team</p>", again.getContent());
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aRefusedTranslationComesBackAsErrorWithTheServiceMessage() throws Exception {
        // A nonzero code marks the refusal, and the same text sits in both msg and message.
        server.enqueue(new MockResponse().setBody("{\"code\":1001,\"msg\":\"quota used up\",\"message\":\"quota used up\"}"));
        // Queued so that a subject request, if one is made after the refusal, gets an answer
        // instead of waiting.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"translation\":[\"Plan\"]}}"));
        Resource<TranslateModel> res = await(new MessageDetailViewModel(new MailRepository())
                .translate("m2", "Plan", "<p>Hallo</p>", "auto", "en"));
        assertFalse(res.isSuccess());
        // The numeric code comes back as the string "1001".
        assertEquals("1001", res.getCode());
        assertEquals("quota used up", res.getMessage());
    }
}
