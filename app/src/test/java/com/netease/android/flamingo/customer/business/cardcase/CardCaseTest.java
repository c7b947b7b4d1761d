/*
 * Covers the business-card flow. A photo or album picture is posted as multipart to the OCR
 * identify endpoint, recognised cards are saved in one batch, and the card case is paged. It also
 * checks phone splitting and how two screens handle cards passed over the LiveEventBus refresh
 * key. Network steps run against a local MockWebServer, with one response queued just before each
 * request, and LiveData results are awaited by a polling helper that runs the main looper. Screen
 * tests build activities with Robolectric and pass cards as the serializable EXTRA_OCR_RESULT
 * extra.
 */
package com.netease.android.flamingo.customer.business.cardcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.customer.business.cardcase.http.ListCardCasePostModel;
import com.netease.android.flamingo.customer.business.data.CardCaseRepo;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Business-card OCR and the card case (/trade/ocr): a photo is read by the server, the card is saved, the case lists it; a
 * picture picked from the album on a fresh install goes to the server too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class CardCaseTest {
    // One server for the class; each response is queued right before the call that consumes it, so
    // the order of steps matters.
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
        // Binds the context and key-value store again to this test's fresh application.
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
    }

    // Makes the LiveData active with a no-op observer, then polls up to 300 times at 10 ms,
    // running the main looper each time; it returns null if no value arrives within about 3
    // seconds.
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 300 && data.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void aCardPickedFromTheAlbumOnAFreshInstallIsSentToTheRecogniser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picked = new File(app.getFilesDir(), "album-card.jpg");
        // The content does not matter because the server's answer is queued; only the file's
        // presence and name are checked.
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        assertFalse(new File(app.getCacheDir(), "card").exists()); // only the camera made it so far
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"name\":\"Ann\"}}"));
        // setup() takes the activity through create, start and resume, so it is ready to receive a
        // result.
        OcrActivity ocr = Robolectric.buildActivity(OcrActivity.class, new Intent(app, OcrActivity.class)).setup().get();
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        // putIntentResult takes an ArrayList, so the singleton list is copied into one.
        ArrayList<LocalMedia> album = new ArrayList<>(Collections.singletonList(media));

        ocr.onActivityResult(14, Activity.RESULT_OK, PictureSelector.putIntentResult(album)); // the album picker's answer
        RecordedRequest identify = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/it-others/api/biz/ocr_card/identify", identify.getRequestUrl().encodedPath());
        // The multipart part keeps the picked file's own name.
        assertTrue(identify.getBody().readUtf8().contains("filename=\"album-card.jpg\""));
    }

    @Test
    public void aScannedCardIsReadSavedAndListed() throws Exception {
        // A temp file with a generated name, which the multipart body is checked for below.
        File photo = File.createTempFile("card", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"name\":\"Ann\",\"email\":\"ann@acme.example\",\"companyName\":\"Acme\"}}"));
        CardCaseViewModel vm = new CardCaseViewModel();
        // One path goes in and one list of cards comes out, with the recognised fields parsed into
        // CardCaseModel.
        Resource<List<CardCaseModel>> read = await(vm.fetchCardCaseOcrResult(Collections.singletonList(photo.getPath())));
        RecordedRequest identify = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/it-others/api/biz/ocr_card/identify", identify.getRequestUrl().encodedPath());
        // Identify is a multipart form upload, unlike the JSON posts of the other calls.
        assertTrue(identify.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertTrue(identify.getBody().readUtf8().contains("filename=\"" + photo.getName() + "\""));
        CardCaseModel card = read.getData().get(0);
        assertEquals("Ann", card.getName());

        // Queued before addCard so that the batch_add request finds it.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":[{\"id\":7,\"name\":\"Ann\"}]}"));
        assertTrue(await(vm.addCard(Collections.singletonList(card))).isSuccess());
        RecordedRequest add = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/it-others/api/biz/ocr_card/batch_add", add.getRequestUrl().encodedPath());
        // The body starts as a JSON array because the cards are sent in one batch.
        assertTrue(add.getBody().readUtf8().startsWith("[{"));

        // totalPage 2 with this being page 1 gives next key 2.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"content\":[{\"id\":7,\"name\":\"Ann\"}],"
                + "\"pageNo\":1,\"pageSize\":20,\"totalPage\":2,\"totalSize\":21}}"));
        PagingSource.LoadResult.Page page = (PagingSource.LoadResult.Page) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new ListCardCasePageSource(new CardCaseRepo(), new ListCardCasePostModel(null, 1, 20))
                        .load(new PagingSource.LoadParams.Refresh(null, 50, false), (Continuation) c));
        RecordedRequest list = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/it-others/api/biz/ocr_card/page", list.getRequestUrl().encodedPath());
        assertEquals("{\"pageNo\":1,\"pageSize\":20}", list.getBody().readUtf8());
        assertEquals("Ann", ((CardCaseModel) page.getData().get(0)).getName());
        assertEquals(2, page.getNextKey());
    }

    @Test
    public void aCountryCodeListedAfterTheBarePlusIsSplitOff() {
        // Parsing an empty object gives a card with no fields, which is enough to call splitPhone.
        CardCaseModel card = new Gson().fromJson("{}", CardCaseModel.class);
        // Example: +442071234567 splits into the code +44 and the remaining ten digits.
        kotlin.Pair<String, String> split = card.splitPhone("+442071234567");
        assertEquals("+44", split.getFirst());
        assertEquals("2071234567", split.getSecond());
    }

    @Test
    public void theDetailsScreenEditsTheCardPostedLastNotTheOneItOpenedWith() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, CardDetailsActivity.class)
                .putExtra("EXTRA_OCR_RESULT", new Gson().fromJson("{\"id\":7,\"name\":\"Ann\"}", CardCaseModel.class));
        CardDetailsActivity details = Robolectric.buildActivity(CardDetailsActivity.class, open).setup().get();
        LiveEventBus.get("EVENT_BUS_KEY_REFRESH_LIST").post(new Object()); // a plain reload signal from another screen
        // Next, an updated card with the same id is posted; the screen must keep this newer card
        // and ignore the plain signal before it.
        LiveEventBus.get("EVENT_BUS_KEY_REFRESH_LIST").post(new Gson().fromJson("{\"id\":7,\"name\":\"Ann Lee\"}", CardCaseModel.class));
        // Runs pending main-thread work so that both posts reach the screen before the click.
        ShadowLooper.idleMainLooper();

        details.onItemClick(1); // edit
        // Robolectric records the started intent instead of launching it, so its extra can be
        // read.
        Intent edit = shadowOf(details).getNextStartedActivity();
        // The edit screen receives the name from the second post.
        assertEquals("Ann Lee", ((CardCaseModel) edit.getSerializableExtra("EXTRA_OCR_RESULT")).getName());
    }

    @Test
    public void anEditedNumberIsSavedWithItsAreaCode() {
        Application app = RuntimeEnvironment.getApplication();
        // EXTRA_IS_EDIT opens the screen in edit mode, with both numbers carrying the +86 code.
        Intent open = new Intent(app, CardScanResultActivity.class).putExtra("EXTRA_IS_EDIT", true).putExtra("EXTRA_OCR_RESULT",
                new Gson().fromJson("{\"name\":\"Ann\",\"telephone\":\"+861088889999\",\"mobile\":\"+8613812345678\"}", CardCaseModel.class));
        CardScanResultActivity edit = Robolectric.buildActivity(CardScanResultActivity.class, open).setup().get();
        // A one-element array lets the lambda store the last posted value.
        Object[] saved = new Object[1];
        // Observing forever receives values without a lifecycle owner.
        LiveEventBus.get("EVENT_BUS_KEY_REFRESH_LIST").observeForever(value -> saved[0] = value);

        ((EditText) edit.findViewById(com.netease.android.flamingo.customer.business.R.id.telephone)).setText("1066667777");
        ((EditText) edit.findViewById(com.netease.android.flamingo.customer.business.R.id.mobile)).setText("13900000000");
        // Submitting posts the edited card to the refresh key.
        edit.findViewById(com.netease.android.flamingo.customer.business.R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        // The code split off the opened number is put back in front of the edited digits: +86 plus
        // 1066667777.
        assertEquals("+861066667777", ((CardCaseModel) saved[0]).getTelephone());
        assertEquals("+8613900000000", ((CardCaseModel) saved[0]).getMobile());
    }
}
