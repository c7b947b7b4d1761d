/*
 * Drives ContactGroupViewModel's personal group calls against one MockWebServer shared by the
 * class. Each test saves a personal contact in the local database, enqueues the server reply
 * before making the call that consumes it, and waits on the returned LiveData while idling the
 * main looper. It then checks the recorded request path and exact JSON body, and what the local
 * group and member lists show afterwards. setUp drains requests that are still queued, so each
 * takeRequest in a test returns that test's own request.
 */
package com.netease.android.flamingo.contact.business.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.contact.business.GroupItem;
import com.netease.android.flamingo.contact.data.ContactDatabase;
import com.netease.android.flamingo.contact.data.ContactRepository;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.contact.data.PersonalContactDomainModel;
import com.netease.android.flamingo.contact.data.PersonalContactKtKt;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Personal groups (MyGroupActivity, GroupMembersActivity): create a group of personal contacts, edit and delete it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class PersonalGroupTest {
    // Started once before all tests and shut down after them. Its base URL goes into the
    // sirius.server.host system property before any test runs.
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        // url("/") yields the full base URL, including scheme, host and the randomly chosen port.
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',orgId:'1',token:'t',mailType:'hmail'}", User.class));
        AccountManager.INSTANCE.getEmail();
        // takeRequest returns null once no request arrives within 1 ms, which ends the loop. An
        // unread request would otherwise be returned to the next test's takeRequest and fail its
        // path check.
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) { } // requests of earlier tests
    }

    // Attaching an observer makes the LiveData active, which is needed before a lazily started
    // source produces a value; the observer is never removed. Polls up to 300 times at 10 ms,
    // about three seconds, idling the main looper so posted values are delivered. On timeout it
    // returns null, and the caller's next dereference throws.
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 300 && data.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    // Saves Mia as a personal contact and returns her as the database reads her back. The suspend
    // saveContacts call runs under runBlocking, and the read runs on a new worker thread whose
    // result get() waits for. The first contact found by her email is returned.
    private static ContactUiModel mia() throws Exception {
        PersonalContactDomainModel model = new Gson().fromJson("{qiyeAccountId:'m1',qiyeAccountName:'Mia',"
                + "email:['mia@else.example'],enableIM:false}", PersonalContactDomainModel.class);
        // Java calls the Kotlin suspend function by handing it the coroutine's continuation
        // directly; the raw cast lets the lambda's continuation type fit.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ContactRepository().saveContacts(
                Collections.singletonList(PersonalContactKtKt.asContact(model)), (Continuation) c));
        return Executors.newSingleThreadExecutor().submit(() ->
                ContactDatabase.Companion.get().contactDao().listPersonalContactByEmail("mia@else.example").get(0)).get();
    }

    // Builds a successful reply holding one group and its member ids. members is pasted in
    // unquoted, so callers pass ids that are already quoted. For example, "\"m1\"" gives [\"m1\"]
    // and "" gives an empty list.
    private static String group(String id, String name, String members) {
        return "{\"code\":200,\"data\":{\"personContactGroup\":{\"groupId\":\"" + id + "\",\"groupName\":\"" + name + "\"},"
                + "\"accountIdList\":[" + members + "]}}";
    }

    @Test
    public void createdGroupIsListedWithItsMembersThenDeleted() throws Exception {
        ContactUiModel mia = mia();
        ContactGroupViewModel vm = new ContactGroupViewModel();
        // The reply must be queued before the create call, because the server answers requests
        // from its queue in order.
        server.enqueue(new MockResponse().setBody(group("g1", "Team", "\"m1\"")));
        assertTrue(await(vm.createPersonalGroup(Collections.singletonList(mia), "Team")).isSuccess());
        RecordedRequest create = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/person/saveContactGroup", create.getRequestUrl().encodedPath());
        // The body must match exactly: the group name, plus the accountIdList built from Mia's
        // qiyeAccountId m1.
        assertEquals("{\"groupName\":\"Team\",\"accountIdList\":[\"m1\"]}", create.getBody().readUtf8());
        // The first listed entry is cast to GroupItem. Its member count of 1 matches the one id in
        // the create reply.
        GroupItem listed = (GroupItem) await(vm.listMyGroupData()).get(0);
        assertEquals("Team", listed.getContactGroup().getGroupName());
        assertEquals(1, listed.getContactGroup().getMemberCount());
        // Member id m1 from the reply resolves to the locally saved contact named Mia.
        assertEquals("Mia", await(vm.listGroupMembers("g1")).getData().get(0).getName());

        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":true}"));
        // The false argument reaches the server as deletePersonContact:false.
        assertTrue(await(vm.deleteGroup("g1", false)).isSuccess());
        RecordedRequest delete = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/person/deleteContactGroups", delete.getRequestUrl().encodedPath());
        assertEquals("{\"groupIdList\":[\"g1\"],\"deletePersonContact\":false}", delete.getBody().readUtf8());
        // Once the delete succeeds, the local member list for g1 is empty.
        assertTrue(await(vm.listGroupMembers("g1")).getData().isEmpty());
    }

    @Test
    public void removingAMemberFromOneGroupKeepsThemInTheOther() throws Exception {
        ContactUiModel mia = mia();
        ContactGroupViewModel vm = new ContactGroupViewModel();
        server.enqueue(new MockResponse().setBody(group("g1", "Team", "\"m1\"")));
        server.enqueue(new MockResponse().setBody(group("g2", "Club", "\"m1\"")));
        // The create results are not asserted. Awaiting each one makes both creates finish, in
        // queue order, before the update.
        await(vm.createPersonalGroup(Collections.singletonList(mia), "Team"));
        await(vm.createPersonalGroup(Collections.singletonList(mia), "Club"));
        // The update's reply carries an empty accountIdList, which is the membership the test then
        // expects locally for g1.
        server.enqueue(new MockResponse().setBody(group("g1", "Team", "")));
        assertTrue(await(vm.updatePersonalGroup("g1", Collections.emptyList(), "Team")).isSuccess());
        assertTrue(await(vm.listGroupMembers("g1")).getData().isEmpty());
        List<ContactUiModel> club = await(vm.listGroupMembers("g2")).getData();
        assertEquals(1, club.size());
    }
}
