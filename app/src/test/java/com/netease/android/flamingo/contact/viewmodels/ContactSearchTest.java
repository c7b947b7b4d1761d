/*
 * Covers contact search. Local search runs through ContactViewModel over company and personal
 * contacts saved in the local database, with a tab argument narrowing the results. A personal
 * contact is matched by the pinyin of its name, two team searches run at once on separate threads,
 * and a server search is checked for its query parameters and for keeping its hits locally.
 * Contacts are saved through suspend repository calls run under runBlocking, and LiveData results
 * are awaited while the main looper idles.
 */
package com.netease.android.flamingo.contact.viewmodels;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.contact.data.CompanyContactKt;
import com.netease.android.flamingo.contact.data.ContactDomainModel;
import com.netease.android.flamingo.contact.data.ContactGroupRepo;
import com.netease.android.flamingo.contact.data.ContactRepository;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.contact.data.TeamData;
import com.netease.android.flamingo.contact.data.TeamRepository;
import com.netease.android.flamingo.contact.data.PersonalContactDomainModel;
import com.netease.android.flamingo.contact.data.PersonalContactKtKt;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceStandIn;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Search contacts (/contact/search): the local search over both address books by tab, and the server search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ContactSearchTest {
    // Shared by the class and used only by the server search test; its URL goes into the
    // sirius.server.host property.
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

    // Activates the LiveData by observing it, then polls about three seconds; it returns null on
    // timeout.
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 300 && data.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    // Joins the names in list order, marking personal contacts with "(p)". For example, Mia
    // (personal) followed by Miles (company) gives "Mia(p) Miles"; trim drops the trailing space.
    private static String names(List<ContactUiModel> list) {
        StringBuilder b = new StringBuilder();
        for (ContactUiModel c : list) b.append(c.getName()).append(c.getPersonal() ? "(p) " : " ");
        return b.toString().trim();
    }

    @Test
    public void localSearchFindsBothBooksAndTheTabNarrowsIt() throws Exception {
        // A company contact in unit u1 with orgId 1. asContact receives the same unit id.
        ContactDomainModel peer = new Gson().fromJson("{qiyeAccountId:'q1',unitIdList:['u1'],orgId:1,email:'miles@corp.example',"
                + "qiyeNickName:'Miles',enableIM:true,showCode:0}", ContactDomainModel.class);
        PersonalContactDomainModel mine = new Gson().fromJson("{qiyeAccountId:'m1',qiyeAccountName:'Mia',"
                + "email:['mia@else.example'],enableIM:false}", PersonalContactDomainModel.class);
        // Both contacts are saved in one call, so a single search sees both address books.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ContactRepository().saveContacts(Arrays.asList(
                CompanyContactKt.asContact(peer, "u1"), PersonalContactKtKt.asContact(mine)), (Continuation) c));
        ContactViewModel vm = new ContactViewModel(new ContactRepository(), new ContactGroupRepo());
        // Tab 0 returns both contacts, with the personal one first. Tab 3 keeps only the personal
        // one. Tab 1, given the list ["1"], keeps only Miles, who was saved with orgId 1.
        assertEquals("Mia(p) Miles", names(await(vm.search("mi", 0, 2000, null))));
        assertEquals("Mia(p)", names(await(vm.search("mi", 3, 2000, null))));
        assertEquals("Miles", names(await(vm.search("mi", 1, 2000, Collections.singletonList("1")))));
    }

    @Test
    public void aPersonalContactSavedWithoutPinyinIsFoundByItsNamesPinyin() throws Exception {
        // Only the company contact carries pinyinName; the personal one is saved with none.
        ContactDomainModel peer = new Gson().fromJson("{qiyeAccountId:'q8',unitIdList:['u1'],orgId:1,email:'zs@corp.example',"
                + "qiyeNickName:'张三',pinyinName:['zhang','san'],enableIM:true,showCode:0}", ContactDomainModel.class);
        PersonalContactDomainModel mine = new Gson().fromJson("{qiyeAccountId:'m8',qiyeAccountName:'张伟',"
                + "email:['zw@else.example'],enableIM:false}", PersonalContactDomainModel.class);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ContactRepository().saveContacts(Arrays.asList(
                CompanyContactKt.asContact(peer, "u1"), PersonalContactKtKt.asContact(mine)), (Continuation) c));
        ContactViewModel vm = new ContactViewModel(new ContactRepository(), new ContactGroupRepo());
        // "zhang" must reach 张伟 through pinyin worked out from the name itself, since none was
        // stored. Tab 3 restricts the results to personal contacts, so the company contact 张三
        // cannot satisfy the assertion.
        assertEquals("张伟(p)", names(await(vm.search("zhang", 3, 2000, null))));
    }

    @Test
    public void twoTeamSearchesRunningAtOnceEachFindTheirOwnTeam() throws Exception {
        // The searches below expect to find the two teams named in these calls, made after the
        // login.
        NIMClient.getService(AuthService.class).login(new LoginInfo("me", "token"));
        NIMClient.getService(TeamService.class).applyJoinTeam("alpha team", "");
        NIMClient.getService(TeamService.class).applyJoinTeam("beta team", "");
        TeamViewModel vm = new TeamViewModel(new TeamRepository());
        String[] queries = {"alpha", "beta"};
        // Each thread writes only its own slot n. join() makes those writes visible to this thread
        // before the asserts read them.
        String[] found = new String[2];
        Thread[] searches = new Thread[2];
        // The sleep runs inside the block, so the monitor stays held for at least 500 ms while
        // both threads start.
        synchronized (TeamServiceStandIn.get()) { // both searches start before either reads the team list
            for (int i = 0; i < 2; i++) {
                // A per-iteration copy, because the lambda can only capture an effectively final
                // variable.
                int n = i;
                searches[n] = new Thread(() -> {
                    StringBuilder b = new StringBuilder();
                    try {
                        // Each thread runs the suspend getSearchTeamResult under its own
                        // runBlocking and appends every returned team name. An interrupt leaves
                        // the builder as it was.
                        for (TeamData t : (List<TeamData>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                                (scope, c) -> vm.getSearchTeamResult(queries[n], (Continuation) c))) b.append(t.getTeamName());
                    } catch (InterruptedException e) { }
                    // The string equals "alpha team" only if exactly that one team came back. Any
                    // extra or missing team changes the joined text.
                    found[n] = b.toString();
                });
                searches[n].start();
            }
            Thread.sleep(500);
        }
        // Waits up to 5 s for each thread. A thread still running leaves its slot null, and the
        // assertion fails.
        for (Thread t : searches) t.join(5000);
        assertEquals("alpha team", found[0]);
        assertEquals("beta team", found[1]);
    }

    @Test
    public void serverSearchAsksForTheKeyAndKeepsTheHits() throws Exception {
        // The reply holds one company contact named Zoe with an empty unit list.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"itemList\":[{\"qiyeAccountId\":\"q7\",\"unitIdList\":[],"
                + "\"email\":\"zoe@corp.example\",\"qiyeNickName\":\"Zoe\",\"enableIM\":true,\"showCode\":0}]}}"));
        ContactViewModel vm = new ContactViewModel(new ContactRepository(), new ContactGroupRepo());
        List<ContactUiModel> hits = (List<ContactUiModel>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> vm.remoteSearch("zoe", (Continuation) c));
        HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
        assertEquals("/api/biz/enter/search", url.encodedPath());
        assertEquals("zoe", url.queryParameter("searchKey"));
        // The limit of 50 is sent with every search; this test pins it.
        assertEquals("50", url.queryParameter("limit"));
        assertEquals("Zoe", names(hits));
        // A later local search on tab 1 finds Zoe, which shows the remote hit was stored in the
        // local database.
        assertEquals("Zoe", names(await(vm.search("zoe", 1, 2000, null))));
    }
}
