/*
 * Opens the contact picker through ContactSelector.startSelect, builds the Activity it asked to
 * start from the same Intent, waits until the OK button shows one ticked contact, clicks it and
 * checks what the callback received. The two tests differ only in how the preselection is given:
 * by address or by IM account id. Each saves its contact into the repository first so the picker
 * can find it locally, since the mock server answers every request with empty data.
 */
package com.netease.android.flamingo.contact;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.contact.data.Contact;
import com.netease.android.flamingo.contact.data.ContactRepository;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.contact.data.PersonalContactDomainModel;
import com.netease.android.flamingo.contact.data.PersonalContactKtKt;
import com.netease.android.flamingo.contact.selector.ContactSelector;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Pick contacts (ContactSelectActivity): the picker opens with the caller's chosen addresses ticked and hands them back on OK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ContactPickTest {
    // Static and shared by both tests; every request gets an empty success envelope.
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
    }

    @Test
    public void preselectedAddressesComeBackOnOk() throws Exception {
        // A personal contact parsed from relaxed JSON and turned into a storable Contact by
        // asContact.
        PersonalContactDomainModel mia = new Gson().fromJson("{qiyeAccountId:'m1',qiyeAccountName:'Mia',"
                + "email:['mia@else.example'],enableIM:false}", PersonalContactDomainModel.class);
        // runBlocking makes the save synchronous, so the contact is stored before the picker
        // queries it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ContactRepository().saveContacts(
                Collections.singletonList(PersonalContactKtKt.asContact(mia)), (Continuation) c));
        ContactSelector.SelectParams params = new ContactSelector.SelectParams();
        params.setSingleChoice(false);
        params.setReturnPrimitiveData(true);
        // The preset names only Mia's address, so exactly one contact should end up ticked.
        params.setSelectedEmailList(Collections.singletonList("mia@else.example"));
        // Lets the callback hand its result back to the test thread; it stays null if the callback
        // never fires.
        AtomicReference<List<ContactUiModel>> picked = new AtomicReference<>();
        // A real Activity is needed only as the context that startSelect starts the picker from.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The callback receives five arguments and keeps only contacts; it returns Unit because
        // the parameter is a Kotlin function type.
        ContactSelector.INSTANCE.startSelect(caller, params, null, (android.view.View) null, (contacts, teams, departments, groups, copy) -> {
            picked.set(contacts);
            return Unit.INSTANCE;
        });
        // Robolectric records the start instead of launching it, so the test takes the recorded
        // Intent and builds ContactSelectActivity from it, carrying the params as in the app.
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        ContactSelectActivity picker = Robolectric.buildActivity(ContactSelectActivity.class, started).setup().get();
        android.widget.TextView ok = picker.findViewById(R.id.ok);
        for (int i = 0; i < 300 && !ok.getText().toString().contains("1"); i++) { // the count of ticked contacts
            // Each round runs queued main-thread work, then sleeps so background loading can
            // finish, for up to about three seconds.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Clicked even if the wait ran out; then picked stays null or the size check fails.
        ok.performClick();
        // Runs the work posted by the click so the callback has filled picked before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, picked.get().size());
        // The returned contact's main address is the one that was preselected.
        assertEquals("mia@else.example", picked.get().get(0).getMainEmail());
    }

    @Test
    public void contactsPresetByImIdAreTickedAndComeBackOnOk() throws Exception {
        // A company contact with IM enabled and IM account id yx-noa, built directly as a Contact
        // rather than from a domain model.
        Contact noa = new Gson().fromJson("{qiyeAccountId:'n1',unitId:'u1',name:'Noa',localPart:'noa',mainEmail:'noa@corp.example',"
                + "emailList:['noa@corp.example'],personal:false,enableIm:true,yunxinAccountId:'yx-noa',"
                + "firstLetter:'N',searchStr:'',priority:'1',sortType:4,rank:0,showCode:0}", Contact.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ContactRepository().saveContacts(
                Collections.singletonList(noa), (Continuation) c));
        ContactSelector.SelectParams params = new ContactSelector.SelectParams();
        params.setSingleChoice(false);
        params.setReturnPrimitiveData(true);
        // Preset by IM account id only, with no address, so the picker must match yx-noa to Noa's
        // stored row.
        params.setSelectedYunxinIdList(Collections.singletonList("yx-noa"));
        AtomicReference<List<ContactUiModel>> picked = new AtomicReference<>();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactSelector.INSTANCE.startSelect(caller, params, null, (android.view.View) null, (contacts, teams, departments, groups, copy) -> {
            picked.set(contacts);
            return Unit.INSTANCE;
        });
        // Same launch path as above: the Intent recorded on the caller starts the picker.
        ContactSelectActivity picker = Robolectric.buildActivity(ContactSelectActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        android.widget.TextView ok = picker.findViewById(R.id.ok);
        for (int i = 0; i < 300 && !ok.getText().toString().contains("1"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ok.performClick();
        ShadowLooper.idleMainLooper();
        // The null check turns a callback that never fired into a count of 0 instead of a
        // NullPointerException.
        assertEquals(1, picked.get() == null ? 0 : picked.get().size());
        // The contact comes back identified by its main address although it was preselected by IM
        // id.
        assertEquals("noa@corp.example", picked.get().get(0).getMainEmail());
    }
}
