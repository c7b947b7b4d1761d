/*
 * Robolectric tests that run SearchViewModel's paging source directly instead of through a Pager,
 * checking the search request it sends and the LoadResult it builds. The load helper makes a
 * SearchPageDataSource for a key starting at page 1. It then runs the source's suspending load
 * inside runBlocking as a refresh for 50 items. The server setup matches the other disk tests: one
 * static MockWebServer with replies queued per test. The cases cover a hit list with a next page,
 * a refusal that carries a message (an Error result), and a refusal without one (an empty last
 * page).
 */
package com.netease.android.flamingo.clouddisk.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.paging.PagingSource;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.modeldata.SearchModel;
import com.netease.android.flamingo.common.account.AccountManager;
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

/** Disk: search the disk by name, page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDiskSearchTest {
    private static MockWebServer server;

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        if (server == null) {
            server = new MockWebServer();
            server.start();
            System.setProperty("sirius.server.host", server.url("/").toString());
        }
    }

    /**
     * Returns whatever the source's load produced: a Page or an Error.
     */
    private PagingSource.LoadResult<Integer, SearchModel> load(String key) throws InterruptedException {
        // SearchPageDataSource is an inner class, so it needs an enclosing SearchViewModel
        // instance. The 1 is the start page, which the first test sees as page=1 in the query.
        SearchViewModel.SearchPageDataSource source = new SearchViewModel().new SearchPageDataSource(key, 1);
        // runBlocking returns Object, hence the unchecked cast. The lambda's continuation c is
        // passed to load so that Java can call the Kotlin suspend function. Refresh(null, 50,
        // false) means no key, a load size of 50 and no placeholders.
        @SuppressWarnings("unchecked")
        PagingSource.LoadResult<Integer, SearchModel> result = (PagingSource.LoadResult<Integer, SearchModel>) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (s, c) -> source.load(new PagingSource.LoadParams.Refresh<Integer>(null, 50, false), c));
        return result;
    }

    @Test
    public void aSearchAsksForTheKeyAndListsTheHitsWithANextPage() throws Exception {
        // The reply has page 1 and a single hit, with no total count.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"page\":1,\"detailList\":[{\"id\":4,\"name\":\"plan 2024.xlsx\"}]}}"));
        PagingSource.LoadResult.Page<Integer, SearchModel> page = (PagingSource.LoadResult.Page<Integer, SearchModel>) load("plan");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/search/searchDirAndFileList", request.getRequestUrl().encodedPath());
        assertEquals("plan", request.getRequestUrl().queryParameter("key"));
        assertEquals("1", request.getRequestUrl().queryParameter("page"));
        assertEquals("plan 2024.xlsx", page.getData().get(0).getName());
        // The next key is the current page plus one: 1 + 1 = 2.
        assertEquals(Integer.valueOf(2), page.getNextKey());
    }

    @Test
    public void aRefusalWithAMessageIsAnErrorAndOneWithoutIsNoHits() throws Exception {
        // success false with a message must surface as an Error whose throwable carries that
        // message.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"success\":false,\"message\":\"search busy\",\"data\":null}"));
        PagingSource.LoadResult<Integer, SearchModel> failed = load("plan");
        assertTrue(failed instanceof PagingSource.LoadResult.Error);
        assertEquals("search busy", ((PagingSource.LoadResult.Error<Integer, SearchModel>) failed).getThrowable().getMessage());

        // The same refusal without a message must yield an empty page whose null next key ends
        // paging.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"success\":false,\"data\":null}"));
        PagingSource.LoadResult.Page<Integer, SearchModel> empty = (PagingSource.LoadResult.Page<Integer, SearchModel>) load("plan");
        assertTrue(empty.getData().isEmpty());
        assertNull(empty.getNextKey());
    }
}
