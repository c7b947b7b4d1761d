/*
 * Checks the tag view model against the mock server: listing tags parses array-shaped entries into
 * TagModel and keeps them for the account, a failed listing falls back to that stored copy, and
 * creating or applying tags sends mbox:manageTags and mbox:updateMessageTags bodies.
 * MailTagViewModel is a shared singleton, so fetchTags clears its LiveData before each call;
 * otherwise await would return an earlier value at once without waiting. Setup repeats the server,
 * host, client-reset and reflected-login steps of the other view-model tests.
 */
package com.netease.android.flamingo.mail.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.mail.data.model.post.tag.CreateTagPostModel;
import com.netease.android.flamingo.mail.data.model.post.tag.SetTagsPostModel;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.message.tag.TagModel;
import com.netease.android.flamingo.mail.message.tag.TagPersistent;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.lang.reflect.Field;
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

/** Mail tags: list the tags with their counts, create a tag, tag mails, through the tag view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailTagTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.application = RuntimeEnvironment.getApplication();
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
        // Set before the client is destroyed on the next line, so the rebuilt client talks to this
        // test's server.
        System.setProperty("sirius.server.host", server.url("/").toString());
        MailHttpClient.INSTANCE.destroy();
        login("hmail");
    }

    private static void login(String mailType) throws Exception {
        Field f = AccountManager.class.getDeclaredField("currentUser");
        f.setAccessible(true);
        f.set(null, new Gson().fromJson("{accountName:'u',email:'u@corp.example',mailType:'" + mailType + "'}", User.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Drains the main looper with 25 ms sleeps for up to 200 rounds and stops at the first
     * non-null value, so a stale value ends the wait immediately.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return data.getValue();
    }

    /**
     * Each tag is an array: name, an options object, then numeric stats. For Urgent the tests read
     * position 2 as the message count (10) and position 5 as the unread count (3); Later has only
     * a name and options, and its missing show comes out as 0.
     */
    private static final String TAGS = "{\"code\":\"S_OK\",\"var\":[[\"Urgent\",{\"color\":2,\"show\":1},10,2048,4,3,512,1],"
            + "[\"Later\",{\"color\":5}]]}";

    private static List<TagModel> fetchTags() throws Exception {
        // Needed because the singleton keeps its last value across tests and await returns as soon
        // as the value is non-null.
        MailTagViewModel.INSTANCE.getMutableLiveData().setValue(null);
        return await(MailTagViewModel.INSTANCE.fetchMailTagList()).getData();
    }

    @Test
    public void tagListShowsNamesColoursAndCountsAndIsKeptForTheAccount() throws Exception {
        server.enqueue(new MockResponse().setBody(TAGS));
        List<TagModel> tags = fetchTags();
        RecordedRequest req = server.takeRequest();
        assertEquals("mbox:listTags", req.getRequestUrl().queryParameter("func"));
        // The listing asks for both stats and threads; the body is compared as a raw string, so
        // field order counts.
        assertEquals("{\"stats\":true,\"threads\":true}", req.getBody().readUtf8());
        assertEquals(2, tags.size());
        assertEquals("Urgent", tags.get(0).getName());
        assertEquals(2, tags.get(0).getColor());
        assertEquals(1, tags.get(0).getShow());
        assertEquals(10, tags.get(0).getMessageCount());
        assertEquals(3, tags.get(0).getUnreadMessageCount());
        assertEquals("Later", tags.get(1).getName());
        assertEquals(0, tags.get(1).getShow());
        // TagPersistent.fetchTags reads the stored copy, showing that the listing was saved in
        // server order.
        assertEquals(Arrays.asList("Urgent", "Later"), names(TagPersistent.fetchTags()));
    }

    @Test
    public void unreachableServerFallsBackToTheStoredTags() throws Exception {
        server.enqueue(new MockResponse().setBody(TAGS));
        fetchTags();
        // A bare 500 with no body; the result must equal the tags stored by the fetch just before.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(Arrays.asList("Urgent", "Later"), names(fetchTags()));
    }

    @Test
    public void createTagSendsNameAndColour() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}"));
        // Name Team, colour 4 and null as the third argument; only color appears in the options
        // object of the sent body.
        CreateTagPostModel model = new CreateTagPostModel(MailTagViewModel.INSTANCE.buildRequestBody("Team", 4, null));
        assertTrue(await(MailTagViewModel.INSTANCE.createTag(model)).isSuccess());
        RecordedRequest req = server.takeRequest();
        assertEquals("mbox:manageTags", req.getRequestUrl().queryParameter("func"));
        assertEquals("{\"add\":[[\"Team\",{\"color\":4}]]}", req.getBody().readUtf8());
    }

    @Test
    public void taggingMailsAddsThenRemoves() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}"));
        // Mail ids m1 and m2, an empty second list, Urgent to add and Later to remove; two replies
        // are queued because the add and the removal go out as separate requests, add first.
        SetTagsPostModel model = new SetTagsPostModel(new ArrayList<>(Arrays.asList("m1", "m2")), new ArrayList<>(),
                new ArrayList<>(Arrays.asList("Urgent")), new ArrayList<>(Arrays.asList("Later")));
        assertTrue(await(MailTagViewModel.INSTANCE.setTagsToMails(model)).isSuccess());
        RecordedRequest add = server.takeRequest();
        assertEquals("mbox:updateMessageTags", add.getRequestUrl().queryParameter("func"));
        assertEquals("{\"add\":[\"Urgent\"],\"ids\":[\"m1\",\"m2\"]}", add.getBody().readUtf8());
        RecordedRequest del = server.takeRequest();
        assertEquals("mbox:updateMessageTags", del.getRequestUrl().queryParameter("func"));
        assertEquals("{\"delete\":[\"Later\"],\"ids\":[\"m1\",\"m2\"]}", del.getBody().readUtf8());
    }

    /** List the conversations of a tag with only unread shown: the unread filter goes with the request. */
    @Test
    public void aTaggedConversationListKeepsTheUnreadFilter() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":[]}"));
        // The map reaches the server as filterFlags; only that fragment of the body is checked.
        java.util.Map<String, Object> unread = new java.util.HashMap<>();
        unread.put("read", false);
        // Calls listThreadsData directly for tag Urgent with 1, 0 and 20; the empty reply is
        // ignored and only the request is inspected.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> com.netease.android.flamingo.mail.data.ListThreadsDataKt.listThreadsData("Urgent", 1, 0, 20, unread, cont));
        RecordedRequest req = server.takeRequest();
        assertEquals("mbox:listConvs", req.getRequestUrl().queryParameter("func"));
        assertTrue(req.getBody().readUtf8().contains("\"filterFlags\":{\"read\":false}"));
    }

    @Test
    public void aFailedTagRequestIsReportedAsAFailure() throws Exception {
        // The first request fails with 500; the success queued after it does not rescue the call,
        // whose result must still be a failure.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}"));
        SetTagsPostModel model = new SetTagsPostModel(new ArrayList<>(Arrays.asList("m1")), new ArrayList<>(),
                new ArrayList<>(Arrays.asList("Urgent")), new ArrayList<>(Arrays.asList("Later")));
        assertFalse(await(MailTagViewModel.INSTANCE.setTagsToMails(model)).isSuccess());
    }

    /**
     * Collects names in list order so two tag lists can be compared by order as well as content.
     */
    private static List<String> names(List<TagModel> tags) {
        List<String> names = new ArrayList<>();
        for (TagModel t : tags) {
            names.add(t.getName());
        }
        return names;
    }
}
