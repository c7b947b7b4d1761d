/*
 * Exercises ContactDetailsActivity against stored contacts: each test opens the page with one
 * Intent extra, an id or an address, waits until the activity has resolved a contact, and reads
 * the data-bound views. setUp saves personal contact Mia with two addresses, a repeated phone
 * number and a note; one test also saves company contact Bob with IM enabled. The mock server
 * returns empty data for every request, so the details shown come from local storage or from the
 * address itself.
 */
package com.netease.android.flamingo.contact.business;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.contact.business.databinding.CbActivityContactDetailsBinding;
import com.netease.android.flamingo.contact.data.ContactRepository;
import com.netease.android.flamingo.contact.data.PersonalContactDomainModel;
import com.netease.android.flamingo.contact.data.PersonalContactKtKt;
import java.lang.reflect.Field;
import java.util.Collections;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.Dispatcher;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Contact details (/contact/details): a stored contact opened by id or by address shows its name, addresses, phones and note; an unknown address shows itself, to be added. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactDetailsTest {
    /**
     * Static and shared; every request gets an empty success envelope.
     */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":null}");
            }
        });
        server.start();
        // Set after start because the port is assigned only then.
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
        // mobileList holds 123 twice, and the test expects one phone row, so repeats are shown
        // once; the first of the two addresses is the main one.
        PersonalContactDomainModel mia = new Gson().fromJson("{qiyeAccountId:'m1',qiyeAccountName:'Mia',remark:'met at fair',"
                + "email:['mia@else.example','mia2@else.example'],mobileList:['123','123'],enableIM:false}", PersonalContactDomainModel.class);
        // Saved synchronously before every test, so Mia is in storage whatever order the tests run
        // in.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ContactRepository()
                .saveContacts(Collections.singletonList(PersonalContactKtKt.asContact(mia)), (Continuation) c));
    }

    /**
     * Opens the page with one extra and polls up to 300 rounds of 10 ms until getContact is
     * non-null; the binding is returned even if the wait ran out, and the asserts then fail on the
     * views.
     */
    private static CbActivityContactDetailsBinding open(String extra, String value) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailsActivity.class).putExtra(extra, value);
        ContactDetailsActivity activity = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && activity.getContact() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return activity.getBinding();
    }

    @Test
    public void storedPersonalContactOpenedByIdShowsItsDetails() throws Exception {
        CbActivityContactDetailsBinding page = open(ContactDetailsActivity.EXTRA_ID, "m1");
        assertEquals("Mia", page.nickName.getText().toString());
        // One row per address, in stored order, so child 1 is the second address.
        assertEquals(2, page.emailContainer.getChildCount());
        assertEquals("mia2@else.example", ((TextView) page.emailContainer.getChildAt(1)).getText().toString());
        assertEquals(1, page.phoneContainer.getChildCount());
        assertEquals("met at fair", page.remarkContent.getText().toString());
        // For a stored contact more is visible and addContact1 hidden, the opposite of the
        // stranger case below.
        assertEquals(View.VISIBLE, page.more.getVisibility());
        assertEquals(View.GONE, page.addContact1.getVisibility());
    }

    @Test
    public void theHeaderShowsTheContactsMainAddress() throws Exception {
        // The header address field shows the first stored address.
        assertEquals("mia@else.example", open(ContactDetailsActivity.EXTRA_ID, "m1").email.getText().toString());
    }

    @Test
    public void openedByAddressFindsTheSameContactOrShowsAStrangerToAdd() throws Exception {
        // Looking up by the second address still finds Mia, not only by her main one.
        assertEquals("Mia", open(ContactDetailsActivity.EXTRA_EMAIL, "mia2@else.example").nickName.getText().toString());
        CbActivityContactDetailsBinding stranger = open(ContactDetailsActivity.EXTRA_EMAIL, "zed@far.example");
        // For an address not in storage the name shown is the part before @, here zed, and the add
        // button is visible.
        assertEquals("zed", stranger.nickName.getText().toString());
        assertEquals(View.VISIBLE, stranger.addContact1.getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theChatButtonOpensTheChatWithTheColleague() throws Exception {
        // A company contact in unit u1 whose IM account id equals its address, with IM enabled.
        com.netease.android.flamingo.contact.data.ContactDomainModel bob = new Gson().fromJson("{qiyeAccountId:'q2',unitIdList:['u1'],orgId:1,"
                + "email:'bob@corp.example',qiyeNickName:'Bob Li',yunxinAccountId:'bob@corp.example',enableIM:true,showCode:0}",
                com.netease.android.flamingo.contact.data.ContactDomainModel.class);
        // asContact with unit id u1 turns the domain model into a storable Contact, saved
        // synchronously before the page opens.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ContactRepository().saveContacts(
                Collections.singletonList(com.netease.android.flamingo.contact.data.CompanyContactKt.asContact(bob, "u1")), (Continuation) c));
        CbActivityContactDetailsBinding page = open(ContactDetailsActivity.EXTRA_ID, "q2");

        page.chat1.performClick();

        // The chat Intent is read from the application's record of started activities.
        Intent chat = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.netease.android.flamingo.im.ui.activity.ChatActivity.class.getName(), chat.getComponent().getClassName());
        // contact_list is a serializable list; its first entry must carry Bob's IM account id.
        java.util.List<com.netease.android.flamingo.contact.data.ContactUiModel> with =
                (java.util.List<com.netease.android.flamingo.contact.data.ContactUiModel>) chat.getSerializableExtra("contact_list");
        assertEquals("bob@corp.example", with.get(0).getYunxinAccountId());
    }
}
