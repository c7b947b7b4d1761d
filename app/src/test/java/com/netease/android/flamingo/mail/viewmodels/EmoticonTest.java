/*
 * Checks the like (emoticon) view model against a mock server. markMailEmoticon posts a form and
 * returns the server's like record. refreshMailEmotionList and loadMoreEmotionList page through
 * the likers into one LiveData. Replies are queued in request order, and records builds a likers
 * list of any length. Requests are taken with a 5 s timeout, so a missing request yields null and
 * fails the test rather than hanging it.
 */
package com.netease.android.flamingo.mail.viewmodels;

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
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmotionMarkResponse;
import com.netease.android.flamingo.mail.data.model.post.emoticon.InvolvedRecord;
import com.netease.android.flamingo.mail.viewmodels.pagestate.PageResponse;
import com.netease.android.flamingo.mail.viewmodels.pagestate.PageStatus;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import okhttp3.HttpUrl;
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

/** Like a mail: the like is posted as a form, and the likers list is named and paged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmoticonTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        // Writes the static currentUser with a null target; its email is what the like form later
        // sends as my_email.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\"}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Activates the LiveData with a no-op observer and polls up to 250 times at 20 ms, idling the
     * main looper; returns null after about 5 s with no value.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    /**
     * Builds a JSON array of n likers numbered from 0, where only the first has a nick name (Ann);
     * records(2) gives u0 named Ann and u1 with an empty name.
     */
    private static String records(int n) {
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            s.append(i == 0 ? "" : ",").append("{\"acc_id\":\"").append(i).append("\",\"acc_email\":\"u").append(i)
                    .append("@corp.example\",\"nick_name\":\"").append(i == 0 ? "Ann" : "").append("\"}");
        }
        return s.append("]").toString();
    }

    @Test
    public void aLikeIsPostedAsAFormAndTheLikersAreNamed() throws Exception {
        // A reply for a like on thread t1 with two likers, which the current user has joined.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"email_tid\":\"t1\",\"count\":2,"
                + "\"participated\":true,\"email_id_type\":1,\"involvedRecords\":" + records(2) + "}}"));
        Resource<EmotionMarkResponse> result = await(new EmoticonViewModel()
                .markMailEmoticon("Plan", "ann@corp.example", "sm1", "t1", "m1", true));
        assertTrue(result.isSuccess());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/mail-enhance/api/biz/emoticon/create", request.getRequestUrl().encodedPath());
        // The body is form-encoded, so putting it after the '?' of a dummy URL lets HttpUrl decode
        // the fields as query parameters.
        HttpUrl form = HttpUrl.get("http://x/?" + request.getBody().readUtf8());
        assertEquals("t1", form.queryParameter("email_tid"));
        assertEquals("m1", form.queryParameter("email_mid"));
        // my_email is not an argument; it comes from the current user set in setUp.
        assertEquals("me@corp.example", form.queryParameter("my_email"));
        assertEquals("true", form.queryParameter("participated"));
        assertEquals("ann@corp.example", form.queryParameter("sender_email"));
        InvolvedRecord first = result.getData().getInvolvedRecords().get(0);
        InvolvedRecord second = result.getData().getInvolvedRecords().get(1);
        assertEquals("Ann", first.getDisplayName());
        // The second liker has no nick name, and the expected display name u1 is the part of its
        // email before the @.
        assertEquals("u1", second.getDisplayName());
    }

    @Test
    public void aFullPageOfLikersLetsTheNextPageLoad() throws Exception {
        // Total count 23 over two pages: 20 likers first, then 3.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"email_tid\":\"t1\",\"count\":23,"
                + "\"participated\":false,\"involvedRecords\":" + records(20) + "}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"email_tid\":\"t1\",\"count\":23,"
                + "\"participated\":false,\"involvedRecords\":" + records(3) + "}}"));
        EmoticonViewModel vm = new EmoticonViewModel();
        vm.refreshMailEmotionList("t1", "m1");
        PageResponse<InvolvedRecord> page = await(vm.getLiveData());
        assertEquals(PageStatus.RefreshSuccess, page.getPageStatus());
        assertEquals(20, page.getData().size());
        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/mail-enhance/api/biz/emoticon/info", first.getRequestUrl().encodedPath());
        assertEquals("t1", first.getRequestUrl().queryParameter("email_tid"));
        // Pages are numbered from 1.
        assertEquals("1", first.getRequestUrl().queryParameter("page"));

        // await stops at the first non-null value, so the old page is cleared here; otherwise it
        // would return the first page again at once.
        vm.getLiveData().setValue(null);
        vm.loadMoreEmotionList();
        page = await(vm.getLiveData());
        // 3 likers, fewer than the 20 of a full page, give LoadMoreNotFull; the page holds only
        // the new likers, not all 23.
        assertEquals(PageStatus.LoadMoreNotFull, page.getPageStatus());
        assertEquals(3, page.getData().size());
        assertEquals("2", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().queryParameter("page"));
    }
}
