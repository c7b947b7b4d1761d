/*
 * Drives StarContactViewModel against a MockWebServer: Mia is saved locally as a personal contact,
 * starred, listed and then un-starred. Each call's reply is enqueued before the call, and the
 * returned LiveData is awaited while the main looper idles. The test checks the exact JSON body
 * the server receives for each mark change and the star list seen after each step.
 */
package com.netease.android.flamingo.contact.business.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.export.ContactItemType;
import com.netease.android.flamingo.contact.data.ContactDatabase;
import com.netease.android.flamingo.contact.data.ContactRepository;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.contact.data.PersonalContactDomainModel;
import com.netease.android.flamingo.contact.data.PersonalContactKtKt;
import com.netease.android.flamingo.contact.viewmodels.StarContactViewModel;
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

/** Star contacts (/contact/star_manager): star a personal contact, list the stars, un-star it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class StarContactTest {
    // One server is shared by the class, with its base URL published through the
    // sirius.server.host property. Unlike the group test, setUp drains no leftover requests.
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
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
    }

    // Observing activates the LiveData; the loop idles the main looper for up to about three
    // seconds and returns null if no value arrives.
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 300 && data.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void aStarredContactIsListedFirstMarkThenUnstarred() throws Exception {
        // Mia is stored through the suspend saveContacts call under runBlocking and read back by
        // email on a worker thread. The resulting model is what the star calls receive.
        PersonalContactDomainModel model = new Gson().fromJson("{qiyeAccountId:'m1',qiyeAccountName:'Mia',"
                + "email:['mia@else.example'],enableIM:false}", PersonalContactDomainModel.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ContactRepository().saveContacts(
                Collections.singletonList(PersonalContactKtKt.asContact(model)), (Continuation) c));
        ContactUiModel mia = Executors.newSingleThreadExecutor().submit(() ->
                ContactDatabase.Companion.get().contactDao().listPersonalContactByEmail("mia@else.example").get(0)).get();
        StarContactViewModel vm = new StarContactViewModel();

        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":true}"));
        // Starring succeeds only if the call completes with the queued code 200 reply.
        assertTrue(await(vm.addStarContact(mia)).isSuccess());
        RecordedRequest add = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/person/addMark", add.getRequestUrl().encodedPath());
        // The id is Mia's qiyeAccountId m1, and type is sent as the string "1". marked is 2 when
        // starring, compared with -100 when un-starring below.
        assertEquals("{\"operateList\":[{\"id\":\"m1\",\"type\":\"1\",\"marked\":2}]}", add.getBody().readUtf8());
        List<ContactItemType> stars = await(vm.listAllStarContact()).getData();
        // Star entries are typed as ContactItemType, so the first one is cast to ContactUiModel to
        // read the name.
        assertEquals("Mia", ((ContactUiModel) stars.get(0)).getName());

        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":true}"));
        // deleteStarContact takes a list, so one contact is wrapped as a singleton.
        assertTrue(await(vm.deleteStarContact(Collections.singletonList(mia))).isSuccess());
        // Only the body is checked for the un-star request. It differs from the star request only
        // in marked.
        assertEquals("{\"operateList\":[{\"id\":\"m1\",\"type\":\"1\",\"marked\":-100}]}",
                server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        // After un-starring, the star list must be empty rather than null.
        assertTrue(await(vm.listAllStarContact()).getData().isEmpty());
    }
}
