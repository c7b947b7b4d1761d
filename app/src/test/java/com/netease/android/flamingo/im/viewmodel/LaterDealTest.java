/*
 * Exercises LaterDealViewModel's add, list and finish calls against a shared MockWebServer,
 * checking the method, path and form body each call posts and how each reply becomes a Resource.
 * Each call returns LiveData; await observes it and pumps the main looper until a value arrives,
 * so work done off the main thread can post back. The listing test also feeds its result to
 * LaterDealHelper and checks convertToIdSessionTypeMap. server() is public and static, so a single
 * server serves the whole run.
 */
package com.netease.android.flamingo.im.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.http.Status;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.im.bean.LaterDealResult;
import com.netease.android.flamingo.im.utils.LaterDealHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The chat session list's "deal with later" group: adding a chat, listing the group, finishing it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaterDealTest {
    /** One server for every IM test in the run: the IM http clients read their host once. */
    private static MockWebServer server;
    /**
     * JUnit makes a new test instance per test, so each test gets its own view model and
     * repository; they are built before setUp runs.
     */
    private final LaterDealViewModel viewModel = new LaterDealViewModel(new com.netease.android.flamingo.im.repository.LaterDealRepository());

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        server();
    }

    /** Prepares the app as it starts (accounts loaded on the main thread) and gives the IM server. */
    public static synchronized MockWebServer server() throws Exception {
        // Called on the test's thread, this loads the accounts on the main thread, as the app does
        // at start.
        AccountManager.INSTANCE.getEmail();
        // Created and started lazily, once; synchronized so concurrent callers cannot start two
        // servers.
        if (server == null) {
            server = new MockWebServer();
            server.start();
        }
        // The property is set again on every call because other test classes in the run point it
        // at their own servers.
        System.setProperty("sirius.server.host", server.url("/").toString());
        return server;
    }

    public static <T> T await(LiveData<T> data) throws InterruptedException {
        // An active observer starts LiveData that only does its work while observed; this observer
        // is never removed.
        data.observeForever(v -> { });
        // Up to 500 rounds of a main-looper idle plus a 10 ms sleep, about 5 s; on timeout the
        // null value is returned.
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return data.getValue();
    }

    @Test
    public void addingAGroupChatSendsItsIdAndServerType() throws Exception {
        // Reply listing the added team session.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"count\":1,"
                + "\"sessions\":[{\"session_id\":\"team42\",\"session_type\":\"team\"}]}}"));

        Resource<LaterDealResult> res = await(viewModel.addLaterDeal("team42", SessionTypeEnum.Team));

        assertTrue(res.isSuccess());
        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", req.getMethod());
        assertEquals("/api/biz/session/later/add", req.getRequestUrl().encodedPath());
        // SessionTypeEnum.Team is sent in the form body as the server type team.
        assertEquals("session_id=team42&session_type=team", req.getBody().readUtf8());
    }

    @Test
    public void listedSessionsAreWhatTheSessionListMarksAsLater() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"count\":2,"
                + "\"sessions\":[{\"session_id\":\"bob\",\"session_type\":\"p2p\"},{\"session_id\":\"team42\",\"session_type\":\"team\"}]}}"));

        Resource<LaterDealResult> res = await(viewModel.getLaterDeal());
        // Loads the listed sessions into the helper that answers isInLaterDeal.
        LaterDealHelper.INSTANCE.setLaterDealData(res.getData());

        assertEquals("/api/biz/session/later/list", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertTrue(LaterDealHelper.INSTANCE.isInLaterDeal("bob"));
        // carol was not listed, so the helper must report false for it.
        assertFalse(LaterDealHelper.INSTANCE.isInLaterDeal("carol"));
        // Each listed session_type string maps back to the SDK enum: team to Team, p2p to P2P.
        assertEquals(SessionTypeEnum.Team, res.getData().convertToIdSessionTypeMap().get("team42"));
        assertEquals(SessionTypeEnum.P2P, res.getData().convertToIdSessionTypeMap().get("bob"));
    }

    @Test
    public void finishingSendsOnlyTheSessionAndAFailureIsReported() throws Exception {
        // A reply with success false and code 500 must end as an ERROR status rather than as
        // success with null data.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":500,\"message\":\"busy\",\"data\":null}"));

        Resource<LaterDealResult> res = await(viewModel.finishLaterDeal("bob"));

        RecordedRequest req = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/session/later/delete", req.getRequestUrl().encodedPath());
        // Finishing sends only session_id, with no session type.
        assertEquals("session_id=bob", req.getBody().readUtf8());
        assertEquals(Status.ERROR, res.getStatus());
    }
}
