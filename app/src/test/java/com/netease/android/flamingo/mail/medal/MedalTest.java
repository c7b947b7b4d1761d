/*
 * Exercises the medal feature against one mock HTTP server shared by the whole class. It lists
 * awarded medals and sets a pendant through MedalViewModel, and sends a praise letter through
 * MedalRepository. It also loads the medal list and single-medal screens with Robolectric and
 * checks a praise-letter row's label. Because the server outlives each test, setUp only
 * re-initialises the key-value store, the application context and the reflected current user. The
 * tests expect that user's qiyeAccountId in query parameters and in the letter's operator.
 * Responses are enqueued in the order the requests are made, since MockWebServer answers its queue
 * first in, first out.
 */
package com.netease.android.flamingo.mail.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.account.db.User;
import com.netease.android.flamingo.common.export.mail.MedalAwardedResponse;
import com.netease.android.flamingo.mail.data.model.post.ComposeMailAttrs;
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModel;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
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

/** Praise letters and medals: my medals are listed, one is worn as avatar pendant, and a praise letter is sent with its medal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MedalTest {
    /** One server for the class: the medal api keeps the host it was first made with. */
    private static final MockWebServer server = new MockWebServer();

    /**
     * Runs once before any test, so the host property holds this server's port for every test in
     * the class.
     */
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
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\","
                + "\"qiyeAccountId\":\"acc9\"}", User.class));
    }

    /**
     * Attaches a do-nothing observer first, so a LiveData that only works while it has an active
     * observer starts producing; the observer is never removed. Then it polls up to 250 times with
     * 20 ms sleeps, about 5 s, and returns whatever value is present, which may still be null.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void myMedalsAreListedAndOneIsWornAsPendant() throws Exception {
        // This first queued body answers the medal-list request; count 2 and name are what the
        // assertions below read back.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"medals\":[{\"id\":42,\"name\":\"Helper\","
                + "\"description\":\"d\",\"count\":2,\"status\":1,\"imageUrl\":\"i\",\"grayImageUrl\":\"g\",\"pendantImageUrl\":\"p\","
                + "\"praiseLetters\":[],\"asPendant\":false}]}}"));
        MedalViewModel vm = new MedalViewModel(new MedalRepository(MedalOkHttpClient.INSTANCE.getMedalApi()));
        vm.getAwardedMedalsInfo("acc9");
        Resource<MedalAwardedResponse> mine = await(vm.getAwardedMedalListFlow());
        // takeRequest with a timeout returns null if no request arrived in 5 s, which makes the
        // next line throw.
        RecordedRequest list = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/person/medals", list.getRequestUrl().encodedPath());
        assertEquals("acc9", list.getRequestUrl().queryParameter("accountId"));
        assertEquals("Helper", mine.getData().getMedals().get(0).getName());
        assertEquals(2, mine.getData().getMedals().get(0).getCount());

        // Enqueued only after the list request was consumed, so this body answers the pendant call
        // and not the list call.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"pendantImageUrl\":\"https://img.example/p.png\"}}"));
        Resource<PendantResponse> worn = await(vm.setPendant(42));
        assertTrue(worn.isSuccess());
        RecordedRequest set = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/person/pendant/set", set.getRequestUrl().encodedPath());
        // The chosen medal id travels in the JSON request body as "id", not in the URL.
        assertEquals(42, new Gson().fromJson(set.getBody().readUtf8(), JsonObject.class).get("id").getAsInt());
        assertEquals("https://img.example/p.png", worn.getData().getPendantImageUrl());
    }

    @Test
    public void aPraiseLetterIsSentWithItsMedalAndTypedWords() throws Exception {
        // A mail-style S_OK answer; the test requires the repository to report success from it and
        // expects exactly one request.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":\"m1\"}"));
        CommendComposeViewModel compose = new CommendComposeViewModel();
        CommendModel model = compose.getCommendModel();
        model.setMedalInfo(new MedalInfo(42, "Helper", "d", "i", "gi", "g", "p"));
        model.setPresentationWords("well done");
        model.getWinners().add(new CommendUserInfo("Bob", "bob@corp.example", "acc2"));
        // The post model is parsed from JSON with action "deliver", an id and a subject attribute.
        ComposeMailPostModel post = new Gson().fromJson("{\"action\":\"deliver\",\"id\":\"c1\",\"attrs\":{\"subject\":\"Thanks\"}}",
                ComposeMailPostModel.class);
        // runBlocking runs the Kotlin suspend function on this thread; the lambda's cont argument
        // is the continuation the suspend function takes as its last Java parameter.
        Resource<?> sent = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                new MedalRepository(MedalOkHttpClient.INSTANCE.getMedalApi()).sendMessageWithPraise("Empty", post, model, cont));
        assertTrue(sent.isSuccess());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/person/praise", request.getRequestUrl().encodedPath());
        JsonObject letter = new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class).getAsJsonObject("praiseLetter");
        assertEquals(42, letter.get("medalId").getAsLong());
        assertEquals("well done", letter.get("presentationWords").getAsString());
        assertEquals("bob@corp.example", letter.getAsJsonArray("winners").get(0).getAsJsonObject().get("email").getAsString());
        // The operator's accountId is not set on the model; it is expected to come from the user
        // planted in setUp.
        assertEquals("acc9", letter.getAsJsonObject("operator").get("accountId").getAsString());
    }

    @Test
    public void theMedalScreenListsTheMedalsToChooseFrom() throws Exception {
        // Two medals are queued, so the list's adapter is expected to hold exactly two items.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":{\"medals\":[{\"id\":42,\"name\":\"Helper\","
                + "\"description\":\"d\",\"imageUrl\":\"i\",\"gifImageUrl\":\"gi\",\"grayImageUrl\":\"g\",\"pendantImageUrl\":\"p\"},"
                + "{\"id\":43,\"name\":\"Mentor\",\"description\":\"d\",\"imageUrl\":\"i\",\"gifImageUrl\":\"gi\",\"grayImageUrl\":\"g\","
                + "\"pendantImageUrl\":\"p\"}]}}"));
        // setup() drives the activity through create, start and resume, which is expected to issue
        // the /medals request checked next.
        MedalListActivity screen = org.robolectric.Robolectric.buildActivity(MedalListActivity.class).setup().get();
        assertEquals("/medals", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(com.netease.android.flamingo.mail.R.id.listView);
        // The adapter is attached only once the response is handled, so the loop waits for it for
        // at most about 5 s.
        for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theSingleMedalScreenShowsTheMedalGifStill() throws Exception {
        // a GIF of two 1x1 frames, 100 ms each
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(android.util.Base64.decode(
                "R0lGODlhAQABAIAAAAAAAP///yH5BAAKAAAALAAAAAABAAEAAAICRAEAIfkEAAoAAAAsAAAAAAEAAQAAAgJEAQA7", 0))));
        // The fifth argument points at the mock server, so the screen's download of that image
        // hits the GIF body queued above.
        MedalInfo medal = new MedalInfo(42, "Helper", "d", "i", server.url("/medal.gif").toString(), "g", "p");
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), SingleMedalActivity.class)
                .putExtra("extra_medal_details", new MedalDetails(medal, null, null, null, null));
        SingleMedalActivity screen = org.robolectric.Robolectric.buildActivity(SingleMedalActivity.class, open).setup().get();
        assertEquals("/medal.gif", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        android.widget.ImageView logo = screen.findViewById(com.netease.android.flamingo.mail.R.id.medal_logo);
        // Loops until the ImageView holds a decoded GifDrawable rather than a placeholder, for
        // about 5 s at most.
        for (int i = 0; i < 250 && !(logo.getDrawable() instanceof pl.droidsonroids.gif.GifDrawable); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        pl.droidsonroids.gif.GifDrawable gif = (pl.droidsonroids.gif.GifDrawable) logo.getDrawable();
        assertEquals("Helper", ((android.widget.TextView) screen.findViewById(com.netease.android.flamingo.mail.R.id.medal_name)).getText().toString());
        assertEquals(1, gif.getIntrinsicWidth());
        // A width of 1 matches the frame size, and a GIF that is not running is shown as a still.
        assertFalse(gif.isRunning());
    }

    @Test
    public void aPraiseLetterLabelsItsPresenterAsTheGiver() {
        // The row holder is built straight from the adapter, with an empty list and a bare
        // FrameLayout as parent, so no activity is needed; the label is read from the app's
        // resources.
        MultiMedalActivity.LetterViewHolder row = new MultiMedalActivity.PraiseLetterAdapter(new ArrayList<>())
                .onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        assertEquals("Awarded by: ", row.getBinding().letterCommendPerson.getText().toString());
    }
}
