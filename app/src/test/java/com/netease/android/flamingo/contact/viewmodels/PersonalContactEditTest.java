/*
 * Drives ContactViewModel's create, update and delete of a personal contact against a
 * MockWebServer. Each step checks both the form the call posts and what the contact database then
 * holds for the email. The server's URL is published in the "sirius.server.host" system property
 * before any test runs. setUp plants a logged-in User into AccountManager by reflection and drains
 * leftover requests, so each takeRequest sees only the current test's calls. Each step enqueues
 * one canned reply, awaits the returned LiveData, reads the recorded request and then queries the
 * database through stored.
 */
package com.netease.android.flamingo.contact.viewmodels;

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
import com.netease.android.flamingo.contact.data.ContactDatabase;
import com.netease.android.flamingo.contact.data.ContactGroupRepo;
import com.netease.android.flamingo.contact.data.ContactRepository;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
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

/** Personal contacts: add, edit and delete one (CreateContactActivity, contact details), kept in the contact DB. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalContactEditTest {
    /**
     * One server is shared by every test in the class; it is started once and shut down once.
     */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        // The published value is the server's root URL, ending in "/".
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
        // Setting the field with a null target works only because currentUser is static. Gson
        // parses the unquoted, single-quoted JSON into the User that the calls below run as.
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',orgId:'1',token:'t',mailType:'hmail'}", User.class));
        AccountManager.INSTANCE.getEmail();
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) { } // requests of earlier tests
    }

    /**
     * Same polling as elsewhere, but with a 10 ms step up to 300 times, about 3 s in all. It
     * returns null if no value arrives.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 300 && data.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    /**
     * Runs the DAO query on a fresh single-thread executor and blocks on get, so the query runs
     * off the test's main thread while the test still gets the rows.
     */
    private static List<ContactUiModel> stored(String email) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() ->
                ContactDatabase.Companion.get().contactDao().listPersonalContactByEmail(email)).get();
    }

    /**
     * Decodes the form body so assertions read plain text. Both "+" and "%20" decode to a space,
     * so a name sent as "Mia+Lee" is compared as "Mia Lee".
     */
    private static String form(RecordedRequest r) throws Exception {
        return URLDecoder.decode(r.getBody().readUtf8(), "UTF-8");
    }

    /**
     * A success reply for account m1 with the given name, one email, one phone and group g1. The
     * id m1 is the one that update and delete later send.
     */
    private static String mia(String name) {
        return "{\"code\":200,\"data\":{\"qiyeAccountId\":\"m1\",\"qiyeAccountName\":\"" + name + "\",\"email\":[\"mia@else.example\"],"
                + "\"mobileList\":[\"123\"],\"enableIM\":false,\"personContactGroupList\":[{\"groupId\":\"g1\"}]}}";
    }

    @Test
    public void addedThenEditedThenDeletedContactFollowsTheServer() throws Exception {
        ContactViewModel vm = new ContactViewModel(new ContactRepository(), new ContactGroupRepo());
        // MockWebServer serves queued replies in order, so each reply is enqueued before the call
        // it answers.
        server.enqueue(new MockResponse().setBody(mia("Mia")));
        Resource<?> created = await(vm.createContact("note", Collections.singletonList("mia@else.example"), "Mia",
                Collections.singletonList("123"), Collections.singletonList("g1")));
        assertTrue(created.isSuccess());
        RecordedRequest add = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/person/addPersonContact", add.getRequestUrl().encodedPath());
        // The assertion fixes the field order and shows each single-item list sent as one plain
        // value.
        assertEquals("comment=note&emailList=mia@else.example&name=Mia&phoneList=123&groupIdList=g1", form(add));
        assertEquals("Mia", stored("mia@else.example").get(0).getName());

        server.enqueue(new MockResponse().setBody(mia("Mia Lee")));
        // The comment is empty and the phone list is empty. The expected form below keeps
        // "comment=" but has no phoneList field at all.
        Resource<?> updated = await(vm.updateContact("m1", "", Arrays.asList("mia@else.example"), "Mia Lee",
                Collections.singletonList("g1"), Collections.emptyList()));
        assertTrue(updated.isSuccess());
        RecordedRequest edit = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/person/updatePersonContact", edit.getRequestUrl().encodedPath());
        assertEquals("accountId=m1&comment=&emailList=mia@else.example&name=Mia Lee&groupIdList=g1", form(edit));
        assertEquals("Mia Lee", stored("mia@else.example").get(0).getName());

        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":\"success\"}"));
        // The reply carries only code 200 and the string "success"; isSuccess must still be true.
        assertTrue(await(vm.deleteContact(Collections.singletonList("m1"))).isSuccess());
        RecordedRequest delete = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/person/deletePersonContact", delete.getRequestUrl().encodedPath());
        assertEquals("accountIdList=m1", form(delete));
        // Once the server accepts the delete, no row is left for the email.
        assertTrue(stored("mia@else.example").isEmpty());
    }

    @Test
    public void aRefusedDeleteKeepsTheContact() throws Exception {
        ContactViewModel vm = new ContactViewModel(new ContactRepository(), new ContactGroupRepo());
        server.enqueue(new MockResponse().setBody(mia("Mia")));
        // The phone list here is null rather than empty, and the call must still store the
        // contact.
        await(vm.createContact("", Collections.singletonList("mia@else.example"), "Mia", null, Collections.emptyList()));
        // Consumes the add request so it is not left queued on the shared server.
        server.takeRequest(5, TimeUnit.SECONDS);
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"message\":\"busy\",\"data\":null}"));
        assertEquals(false, await(vm.deleteContact(Collections.singletonList("m1"))).isSuccess());
        assertEquals(1, stored("mia@else.example").size());
    }
}
