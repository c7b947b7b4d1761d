/*
 * Tests sharing mails into IM teams against one class-wide MockWebServer: sharing a mail, listing
 * a team's shared mails, withdrawing a share and creating a team, plus two screen checks. setUp
 * writes a User into AccountManager's private static currentUser field by reflection, so code that
 * needs an account sees one. Repository and view-model calls return LiveData; await keeps it
 * observed and pumps the main looper until a value arrives. Each test queues the reply before
 * making its call, then reads the recorded request to check its path, query and JSON body.
 */
package com.netease.android.flamingo.im.mail_team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.im.mail_team.bean.MailByTeamResponse;
import com.netease.android.flamingo.im.mail_team.bean.MailTeamCancelResponse;
import com.netease.android.flamingo.im.utils.IMAccountManager;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Share a mail into IM teams: the share is posted from my IM id, a team's shared mails are listed, and a share is withdrawn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailTeamTest {
    /** One server for the class: the team api keeps the host it was first made with. */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts on any free port; the property is written afterwards so the URL carries the bound
        // port.
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // A static field, so set(null, ...) replaces the user seen by every caller in this JVM.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        // Gson's String fromJson parses leniently, so the single-quoted JSON is accepted.
        user.set(null, new Gson().fromJson("{accountName:'me',email:'me@corp.example'}", User.class));
    }

    /**
     * observeForever makes the LiveData active, since its source may only start work once
     * observed. Polls up to 250 times at 20 ms (about 5 s), idling the main looper each time so
     * posted values are delivered. Returns null on timeout.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void aMailIsSharedIntoTeamsFromMyImId() throws Exception {
        // The saved IM id should come back as the body's "from".
        IMAccountManager.INSTANCE.saveIMUserInfo("yx-me", "token");
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":true}"));
        Resource<Object> shared = await(new MailTeamViewModel()
                .shareMailToTeam(Collections.singletonList("yx-bob"), Arrays.asList("team1", "team2"), "tid1", "mid1"));
        assertTrue(shared.isSuccess());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/pub/e-share/create", request.getRequestUrl().encodedPath());
        JsonObject body = new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
        assertEquals("yx-me", body.get("from").getAsString());
        assertEquals("yx-bob", body.getAsJsonArray("tos").get(0).getAsString());
        assertEquals("team2", body.getAsJsonArray("teamIds").get(1).getAsString());
        assertEquals("mid1", body.get("emailMid").getAsString());
        assertEquals("tid1", body.get("emailTid").getAsString());

        // Counting requests before and after shows the failed share below sends nothing once the
        // IM id is cleared.
        int sent = server.getRequestCount();
        IMAccountManager.INSTANCE.saveIMUserInfo(null, null);
        assertFalse(await(new MailTeamViewModel()
                .shareMailToTeam(Collections.singletonList("yx-bob"), Collections.emptyList(), "tid1", "mid1")).isSuccess());
        assertEquals(sent, server.getRequestCount());
    }

    @Test
    public void aTeamsSharedMailsAreListedAndOneIsWithdrawn() throws Exception {
        // The sender is "Ann <ann@...>" and the subject is empty; the asserts expect the address
        // taken from the angle brackets and a non-empty subject in its place.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"total\":1,\"msgs\":[{\"msgId\":\"s1\","
                + "\"email\":\"me@corp.example\",\"emailMid\":\"mid1\",\"from\":\"Ann <ann@corp.example>\",\"subject\":\"\"}]}}"));
        MailTeamViewModel vm = new MailTeamViewModel();
        MailByTeamResponse list = await(vm.getMailListByTeamId("team1")).getData();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/pub/e-team/e-msgs", request.getRequestUrl().encodedPath());
        assertEquals("team1", request.getRequestUrl().queryParameter("teamId"));
        assertEquals("mid1", list.getMsgs().get(0).getEmailMid());
        assertEquals("ann@corp.example", list.getMsgs().get(0).getSenderEmail());
        assertFalse(list.getMsgs().get(0).getSubject().isEmpty());

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"result\":true}}"));
        // Withdraws by msgId "s1", the id of the listed share, sent in the JSON body.
        Resource<MailTeamCancelResponse> withdrawn = await(vm.cancelMailShare("s1"));
        RecordedRequest cancel = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/pub/e-share/cancel", cancel.getRequestUrl().encodedPath());
        assertEquals("s1", new Gson().fromJson(cancel.getBody().readUtf8(), JsonObject.class).get("msgId").getAsString());
        assertTrue(withdrawn.getData().getResult());
    }

    @Test
    public void theAboutScreenOpensWithItsTitle() {
        // setup drives the activity through create, start and resume, so the title view is bound.
        MailTeamAboutActivity screen = org.robolectric.Robolectric.buildActivity(MailTeamAboutActivity.class).setup().get();
        assertEquals(screen.getString(com.netease.android.flamingo.im.R.string.im__team_mail_about),
                ((android.widget.TextView) screen.findViewById(com.netease.android.flamingo.im.R.id.tvTitle)).getText().toString());
    }

    /** Create a team for a mail: the mail's ids, its people and the team name go to the team server with me as owner. */
    @Test
    public void aTeamIsCreatedForAMailWithMeAsOwner() throws Exception {
        IMAccountManager.INSTANCE.saveIMUserInfo("yx-me", "token");
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"teamId\":\"t9\"}}"));
        assertTrue(await(MailTeamRepository.INSTANCE.createMailTeam("mid1", "tid1", "Budget", Arrays.asList("ann@corp.example", "bob@corp.example"))).isSuccess());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/pub/e-team/create", request.getRequestUrl().encodedPath());
        JsonObject body = new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
        assertEquals("mid1", body.get("emailMid").getAsString());
        assertEquals("tid1", body.get("emailTid").getAsString());
        assertEquals("Budget", body.get("name").getAsString());
        // Members keep their order, so index 1 is the second address given.
        assertEquals("bob@corp.example", body.getAsJsonArray("members").get(1).getAsString());
        assertEquals("yx-me", body.get("owner").getAsString());
    }

    @Test
    public void theOutsideContactsSheetClosesWhenTheScreenIsRecreated() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ContactUiModel outsider = new ContactUiModel("", "", "ann", "", "ann@other.example",
                Collections.singletonList("ann@other.example"), null, null, true, "#", null, null,
                null, null, null, null, null, "", null, false, null, null);
        new CreateTeamExcludeContactBottomDialog(Collections.singletonList(outsider))
                .show(screen.get().getSupportFragmentManager(), "null");
        // Runs pending main-thread work so the show transaction is committed before the recreate.
        ShadowLooper.idleMainLooper();

        screen.recreate(); // rotation: the sheet is rebuilt through its no-argument constructor
        ShadowLooper.idleMainLooper();

        // No fragment under the tag after recreation means the rebuilt sheet removed itself.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("null"));
    }
}
