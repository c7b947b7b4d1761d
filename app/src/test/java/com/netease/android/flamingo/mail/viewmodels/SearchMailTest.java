/*
 * Covers mail search three ways. MailSearchViewModel sends a subject search limited to sent mail
 * and publishes the server's rows. SearchViewModel keeps a searched word as history for the
 * account. MailRepository's id-only cloud search sends the subject field. The network tests point
 * the HTTP client at a MockWebServer, and setUp also destroys the message database and plants a
 * current user by reflection. The history test swaps in a user with an account id and initialises
 * WorkManager itself before saving.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.MailRepository;
import com.netease.android.flamingo.mail.data.db.MessageDatabase;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.message.mailsearch.viewmodel.SearchRequest;
import java.lang.reflect.Field;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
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

/** Search mail: the search screen's words and filters go to the server's search, whose answer shows as result rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchMailTest {
    /**
     * Created in setUp and shut down in tearDown, so queued responses never carry over from one
     * test to another.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.application = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        // The database is destroyed so rows or history stored by an earlier test cannot leak into
        // this one.
        MessageDatabase.Companion.destroy();
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',mailType:'hmail'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void sentMailSearchedBySubjectListsTheServersHits() throws Exception {
        // Two hits, both in folder 3, listed with s1 first. The rows are expected back in this
        // order.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":["
                + "{\"id\":\"s1\",\"fid\":3,\"flags\":{},\"subject\":\"Budget 2024\",\"sentDate\":\"2024-05-02 10:00:00\"},"
                + "{\"id\":\"s2\",\"fid\":3,\"flags\":{},\"subject\":\"Re: Budget\",\"sentDate\":\"2024-05-01 10:00:00\"}]}"));
        MailSearchViewModel vm = new MailSearchViewModel(new MailRepository());
        // The sent filter is expected to become fid [3] in the body, and setField sets fts.fields.
        vm.setHasSendFilter();
        vm.setField("subj");
        vm.searchRefresh("Budget");
        // Polls up to 400 rounds of 25 ms until the search result LiveData holds a value.
        for (int i = 0; i < 400 && vm.getMutableLiveData().getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        RecordedRequest req = server.takeRequest();
        assertEquals("mbox:searchMessages", req.getRequestUrl().queryParameter("func"));
        // The raw body is kept and passed as each assertion's message, so a failure shows exactly
        // what was sent.
        String sent = req.getBody().readUtf8();
        JsonObject body = JsonParser.parseString(sent).getAsJsonObject();
        assertEquals(sent, "Budget", body.get("pattern").getAsString());
        // fid is compared as JSON text, so it must be an array holding the number 3, not a bare
        // number or a string.
        assertEquals(sent, "[3]", body.get("fid").toString());
        assertEquals(sent, "subj", body.get("fts.fields").getAsString());
        List<MessageListModel> rows = vm.getMutableLiveData().getValue().getData();
        assertEquals(2, rows.size());
        assertEquals("Budget 2024", rows.get(0).getSubject());
        assertEquals(ListLoadState.RefreshNotFull, vm.getMutableLiveData().getValue().getSearchState());
    }

    /** Search history: a searched word is kept for the account and listed first when the search screen opens again. */
    @Test
    public void aSearchedWordIsListedInTheHistoryNextTime() throws Exception {
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        // The user gains a qiyeAccountId on top of setUp's fields before anything is saved.
        f.set(null, new Gson().fromJson("{accountName:'u',qiyeAccountId:'acc-1',email:'u@corp.example',mailType:'hmail'}", User.class));
        // the app's start-up provider initialises WorkManager, which keeps the history trimmed
        androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        // The word is saved through one view model and read back by a second, new one. It must
        // therefore come from storage, not from the first instance's memory.
        new SearchViewModel().saveHistory(new com.netease.android.flamingo.mail.message.mailsearch.DefaultSearchItem(
                com.netease.android.flamingo.mail.message.mailsearch.PreSearchType.ALL, "budget", -1));
        SearchViewModel later = new SearchViewModel();
        later.getListData().observeForever(v -> { });
        // getValue is used without a null check, so the list must start non-null. The loop waits
        // until it holds an entry, up to 250 rounds of 20 ms.
        for (int i = 0; i < 250 && later.getListData().getValue().isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The cast holds only if the first entry is a history item. The saved word is expected at
        // the top.
        com.netease.android.flamingo.mail.message.mailsearch.HistorySearchItem first =
                (com.netease.android.flamingo.mail.message.mailsearch.HistorySearchItem) later.getListData().getValue().get(0);
        assertEquals("budget", first.getKey());
    }

    /** Cloud search with the subject filter: the server is asked to match the subject field. */
    @Test
    public void theSubjectFilterSearchesTheSubjectFieldInTheCloud() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[]}"));
        SearchRequest request = new SearchRequest();
        request.setSubjectFilter();
        // From Java, runBlocking runs the suspend function by passing it the continuation the
        // lambda receives. It returns once the empty hit list has been handled, so the request is
        // already recorded.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new MailRepository().searchMessageJustId(request, cont));
        String sent = server.takeRequest().getBody().readUtf8();
        // The subject filter alone must set fts.fields, with no pattern set on the request.
        assertEquals(sent, "subj", JsonParser.parseString(sent).getAsJsonObject().get("fts.fields").getAsString());
    }
}
