/*
 * Checks that fetching the counts of a folder under a filter sends one mbox:statMessages call and
 * maps the reply's "all" block into MailCountResponse. setUp follows the same order as the other
 * view-model tests: start the mock server, publish its URL as the host, drop the cached HTTP
 * client so it is rebuilt against that host, then inject the current user by reflection. The test
 * then waits on the LiveData returned by fetchMailCount through await before reading the recorded
 * request.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.MailRepository;
import com.netease.android.flamingo.mail.data.model.MailCountResponse;
import com.netease.android.flamingo.mail.data.model.RedPriorityMailCount;
import java.util.Collections;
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

/** Unread and total counts of a folder with a filter (red-flag and priority badges) through the mailbox view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailCountTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.application = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        // Published before the client is destroyed below, so the rebuilt client targets this
        // test's server port.
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        login("hmail");
    }

    /**
     * Sets the static current user by reflection; the mail type chosen here decides which API path
     * requests use.
     */
    private static void login(String mailType) throws Exception {
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',mailType:'" + mailType + "'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Drains the main looper and sleeps 25 ms for up to 200 rounds, roughly five seconds,
     * returning null if the LiveData never gets a value.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return data.getValue();
    }

    @Test
    public void countsOfAFilteredFolderComeFromStatMessages() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":\"S_OK\",\"var\":{\"all\":{\"msgcnt\":12,\"msgsize\":900,\"newmsgcnt\":5,\"newmsgsize\":300}}}"));
        // Folder 1 with a label0 = 1 filter, the same key that the red-flag mark sets in the other
        // tests.
        RedPriorityMailCount query = new RedPriorityMailCount(1, Collections.singletonMap("label0", 1));
        Resource<MailCountResponse> res = await(new MailBoxViewModel(new MailRepository()).fetchMailCount(query));
        RecordedRequest req = server.takeRequest();
        assertEquals("mbox:statMessages", req.getRequestUrl().queryParameter("func"));
        // The query serialises as fid followed by the filter map unchanged; the raw string
        // comparison makes field order part of the check.
        assertEquals("{\"fid\":1,\"filter\":{\"label0\":1}}", req.getBody().readUtf8());
        // msgcnt 12 is read as the total and newmsgcnt 5 as the unread count; the size fields in
        // the reply are not checked.
        assertEquals(12, res.getData().getAll().getMsgcnt());
        assertEquals(5, res.getData().getAll().getNewmsgcnt());
    }
}
