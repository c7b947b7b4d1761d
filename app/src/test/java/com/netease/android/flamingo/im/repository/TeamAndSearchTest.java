/*
 * Checks TeamRepository's public-group setting and public-group search, and SearchRepository's
 * assistant listing, against a MockWebServer. Each test queues one canned JSON reply and makes one
 * repository call. It then takes the request that call sent through request() and checks its path,
 * query or body, along with the parsed result. The setting calls go through LaterDealTest.await
 * and yield an ActionResult. The two searches are suspend functions driven from Java with
 * runBlocking and yield a Resource.
 */
package com.netease.android.flamingo.im.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.contact.im.data.bean.TeamInfoBean;
import com.netease.android.flamingo.im.ActionResult;
import com.netease.android.flamingo.im.bean.SearchAssistantItem;
import com.netease.android.flamingo.im.viewmodel.LaterDealTest;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Groups: making a group searchable and finding a public group to join; searching chat assistants. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeamAndSearchTest {
    /**
     * Taken from LaterDealTest.server() for each test; every test queues exactly one response on
     * it before making its call.
     */
    private MockWebServer server;

    /**
     * Each test gets the Robolectric application as AppContext and an initialised KV store before
     * it takes the server.
     */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        server = LaterDealTest.server();
    }

    /**
     * Waits at most 5 seconds for the next request the repository sent. MockWebServer returns null
     * on timeout, so a call that never reached the server fails on the first read instead of
     * hanging the run.
     */
    private RecordedRequest request() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void ownerMakesTheGroupSearchable() throws Exception {
        // The success flag of the reply envelope is what the test reads back through
        // result.getSuccess(); public_team inside data is not checked.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"public_team\":true}}"));

        ActionResult result = LaterDealTest.await(TeamRepository.INSTANCE.setPermitJoinTeamBySearch("team42", true));

        assertTrue(result.getSuccess());
        RecordedRequest req = request();
        assertEquals("/api/biz/team/public/setting", req.getRequestUrl().encodedPath());
        // The flag goes as a form-style body with tid first: setting true for team42 must read
        // exactly tid=team42&public_team=true, so a change of field order or encoding fails here.
        assertEquals("tid=team42&public_team=true", req.getBody().readUtf8());
    }

    @Test
    public void refusedSettingCarriesTheServersMessage() throws Exception {
        // A refusal: success false, code 403 and a message, which the ActionResult must carry
        // unchanged.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":403,\"message\":\"not the owner\",\"data\":null}"));

        ActionResult result = LaterDealTest.await(TeamRepository.INSTANCE.setPermitJoinTeamBySearch("team42", false));

        // Taken only so the call is known to have reached the server; its path and body are not
        // checked in this case.
        request();
        assertFalse(result.getSuccess());
        assertEquals("not the owner", result.getMessage());
    }

    @Test
    public void publicGroupIsFoundByItsId() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":{\"tid\":\"team42\",\"tname\":\"Design\",\"size\":8}}"));

        // searchPublicTeam is a suspend function, so from Java it takes the coroutine's
        // Continuation c as its last argument; runBlocking blocks this thread until it completes
        // and hands back the Resource.
        Resource<TeamInfoBean> res = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> TeamRepository.INSTANCE.searchPublicTeam("team42", c));

        RecordedRequest req = request();
        assertEquals("/api/biz/team/public/search", req.getRequestUrl().encodedPath());
        // The id travels as the tid query parameter on the search path.
        assertEquals("team42", req.getRequestUrl().queryParameter("tid"));
        // tname and size come from the reply's data object, here Design and 8.
        assertEquals("Design", res.getData().getTname());
        assertEquals(8, res.getData().getSize());
    }

    @Test
    public void assistantsAreListedForTheChatSearch() throws Exception {
        // Here data is an array; each element becomes a SearchAssistantItem, and only the first
        // one's accId is checked.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":200,\"data\":[{\"accId\":\"bot1\",\"name\":\"Helper\"}]}"));

        Resource<List<SearchAssistantItem>> res = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> SearchRepository.INSTANCE.searchAssistants(c));

        // searchAssistants takes no query argument and goes to the user notify path.
        assertEquals("/api/biz/user/notify", request().getRequestUrl().encodedPath());
        assertEquals("bot1", res.getData().get(0).getAccId());
    }
}
