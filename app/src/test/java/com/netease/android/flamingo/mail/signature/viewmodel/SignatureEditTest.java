/*
 * Tests the signature edit view model and repository against a MockWebServer. setUp points the
 * host property at the mock and installs a current user with a nickname by reflection. It also
 * destroys the mail http client and resets its static signatureApi field before each test. Tests
 * either enqueue replies in order, or install a dispatcher that answers by path suffix. Each
 * starts a view model action, waits on its LiveData with await, then inspects the recorded
 * request's path and JSON body. The view model's save goes to the store path for id -1 and to the
 * update path for an existing id.
 */
package com.netease.android.flamingo.mail.signature.viewmodel;

import static org.junit.Assert.assertEquals;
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
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel;
import com.netease.android.flamingo.mail.signature.model.SignatureNameModel;
import com.netease.android.flamingo.mail.signature.model.SignatureResponse;
import com.netease.android.flamingo.mail.signature.repository.SignatureRepositoryImpl;
import java.lang.reflect.Field;
import java.util.List;
import okhttp3.mockwebserver.Dispatcher;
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

/** Signatures: create a signature on the edit screen's view model and save it on the signature server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureEditTest {
    /**
     * A fresh server for each test instance; it is started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\",\"nickname\":\"Me\"}", User.class));
        // The client and its static signatureApi field are reset before each test, which runs
        // against a newly started server and host.
        MailHttpClient.INSTANCE.destroy();
        Field signatureApi = MailHttpClient.class.getDeclaredField("signatureApi");
        signatureApi.setAccessible(true);
        signatureApi.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * A no-op observer keeps the LiveData active. The loop polls up to 250 times with 20 ms
     * sleeps, idling the main looper, and returns null if nothing arrived.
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
    public void aNewSignatureIsStoredWithTheNameTheUserTyped() throws Exception {
        // Enqueued replies are served in request order: this first one answers templateAndProfile
        // with an empty profile and template picture id 3.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"message\":\"\",\"data\":"
                + "{\"profile\":\"\",\"templatePics\":[{\"id\":3,\"picUrl\":\"https://pic.example/3.png\"}]}}"));
        // This second reply answers the store call with signId 41.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"message\":\"\",\"data\":{\"signId\":41}}"));
        SignatureDetailEditViewModel vm = new SignatureDetailEditViewModel(SignatureRepositoryImpl.Companion.getSInstance());
        // Starting an empty client signature makes the view model fetch templateAndProfile, as
        // checked two steps below.
        vm.createEmptyClientDetail();
        List<SignatureDetailEditModel> shown = await(vm.getSignatureDetail());
        assertEquals("/api/biz/mail/sign/templateAndProfile", server.takeRequest().getRequestUrl().encodedPath());
        // The name is changed through the SignatureNameModel's own model id, the one the view
        // model produced.
        for (SignatureDetailEditModel model : shown) {
            if (model instanceof SignatureNameModel) {
                vm.modifySignatureNameEditing(((SignatureNameModel) model).getModelId(), "Bob Lee");
            }
        }
        // An id of -1 saves a new signature, so the request goes to the store path and signId 41
        // comes back.
        vm.trySaveEditResult(-1L);
        Resource<SignatureResponse> saved = await(vm.getSignatureIdModel());
        assertTrue(saved.isSuccess());
        assertEquals(41L, saved.getData().getSignId());
        RecordedRequest store = server.takeRequest();
        assertEquals("/api/biz/mail/sign/store", store.getRequestUrl().encodedPath());
        JsonObject body = new Gson().fromJson(store.getBody().readUtf8(), JsonObject.class);
        assertEquals("Bob Lee", body.get("name").getAsString());
        // The stored email address is the current user's, as set in setUp.
        assertEquals("me@corp.example", body.get("emailAddr").getAsString());
    }

    /** Edit a signature: what the server holds (default use, style, footer) is what an unchanged save sends back. */
    @Test
    public void editingASignatureKeepsItsDefaultUseStyleAndFooter() throws Exception {
        // The shared success envelope; each reply appends its data value and the closing brace.
        String ok = "{\"code\":200,\"success\":true,\"message\":\"\",\"data\":";
        // Answers by path suffix. /sign/get returns signature 5 with template 4 and its
        // default-use flags, and /sign/update echoes id 5. Every other path gets the two template
        // pictures.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.endsWith("/sign/get")) {
                    return new MockResponse().setBody(ok + "{\"signId\":5,\"profilePhoto\":\"\",\"name\":\"Bob\",\"position\":\"\",\"companyName\":\"Acme\","
                            + "\"emailAddr\":\"me@corp.example\",\"phoneNo\":\"\",\"addr\":\"\",\"signTemplateId\":4,\"showAppVipTag\":false,"
                            + "\"defaultItem\":{\"control\":true,\"compose\":false,\"reply\":true,\"forward\":false}}}");
                }
                if (path.endsWith("/sign/update")) {
                    return new MockResponse().setBody(ok + "{\"signId\":5,\"divContent\":\"\",\"htmlContent\":\"\",\"isFromApp\":true}}");
                }
                String pics = "[{\"id\":3,\"picUrl\":\"https://pic.example/3.png\"},{\"id\":4,\"picUrl\":\"https://pic.example/4.png\"}]";
                // Only templateAndProfile gets the pictures wrapped with an empty profile; any
                // other path gets the bare picture array as data.
                return new MockResponse().setBody(ok + (path.endsWith("/templateAndProfile") ? "{\"profile\":\"\",\"templatePics\":" + pics + "}}" : pics + "}"));
            }
        });
        SignatureDetailEditViewModel vm = new SignatureDetailEditViewModel(SignatureRepositoryImpl.Companion.getSInstance());
        // runBlocking runs the suspend loader to completion on the test thread before the view
        // model's detail is awaited.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new SignatureDetailLoader(vm, 5L).run(cont)); // as the edit screen loads it
        await(vm.getSignatureDetail());
        // Saving with the existing id 5 sends an update rather than a store.
        vm.trySaveEditResult(5L);
        assertTrue(await(vm.getSignatureItemModel()).isSuccess());
        RecordedRequest update = null;
        // Takes up to four requests, blocking on each, until one is the update; the loader's
        // requests arrive first. If none of the four is the update, the body below is read from
        // the last one taken.
        for (int i = 0; i < 4 && (update == null || !update.getPath().contains("/sign/update")); i++) {
            update = server.takeRequest();
        }
        JsonObject body = new Gson().fromJson(update.getBody().readUtf8(), JsonObject.class);
        // Each checked field equals what /sign/get returned: id 5, the company name, compose
        // false, reply true, template 4 and the app tag off.
        assertEquals(5, body.get("signId").getAsInt());
        assertEquals("Acme", body.get("companyName").getAsString());
        assertEquals(false, body.getAsJsonObject("defaultItem").get("compose").getAsBoolean());
        assertEquals(true, body.getAsJsonObject("defaultItem").get("reply").getAsBoolean());
        assertEquals(4, body.get("signTemplateId").getAsInt());
        assertEquals(false, body.get("showAppVipTag").getAsBoolean());
    }

    /** Edit a signature loaded by the view model itself: an unchanged save keeps its default use, style and footer. */
    @Test
    public void aSignatureLoadedByTheViewModelKeepsItsSettingsOnSave() throws Exception {
        String ok = "{\"code\":200,\"success\":true,\"message\":\"\",\"data\":";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.endsWith("/sign/get")) {
                    return new MockResponse().setBody(ok + "{\"signId\":5,\"profilePhoto\":\"\",\"name\":\"Bob\",\"position\":\"\",\"companyName\":\"\","
                            + "\"emailAddr\":\"me@corp.example\",\"phoneNo\":\"\",\"addr\":\"\",\"signTemplateId\":4,\"showAppVipTag\":false,"
                            + "\"defaultItem\":{\"control\":true,\"compose\":false,\"reply\":true,\"forward\":false}}}");
                }
                if (path.endsWith("/sign/update")) {
                    return new MockResponse().setBody(ok + "{\"signId\":5,\"divContent\":\"\",\"htmlContent\":\"\",\"isFromApp\":true}}");
                }
                // Every path other than get and update gets the same templateAndProfile-shaped
                // reply.
                return new MockResponse().setBody(ok + "{\"profile\":\"\",\"templatePics\":[{\"id\":3,\"picUrl\":\"https://pic.example/3.png\"},"
                        + "{\"id\":4,\"picUrl\":\"https://pic.example/4.png\"}]}}");
            }
        });
        SignatureDetailEditViewModel vm = new SignatureDetailEditViewModel(SignatureRepositoryImpl.Companion.getSInstance());
        // Here the view model loads signature 5 itself instead of through SignatureDetailLoader.
        vm.loadSignature(5L);
        await(vm.getSignatureDetail());
        vm.trySaveEditResult(5L);
        assertTrue(await(vm.getSignatureItemModel()).isSuccess());
        RecordedRequest update = null;
        for (int i = 0; i < 4 && (update == null || !update.getPath().contains("/sign/update")); i++) {
            update = server.takeRequest();
        }
        JsonObject body = new Gson().fromJson(update.getBody().readUtf8(), JsonObject.class);
        // The false flags compose and forward, the template and the tag must survive a save that
        // changed nothing.
        assertEquals(false, body.getAsJsonObject("defaultItem").get("compose").getAsBoolean());
        assertEquals(false, body.getAsJsonObject("defaultItem").get("forward").getAsBoolean());
        assertEquals(4, body.get("signTemplateId").getAsInt());
        assertEquals(false, body.get("showAppVipTag").getAsBoolean());
    }

    /** Preview a signature: the edited signature is sent for rendering and the server's html comes back for the page. */
    @Test
    public void thePreviewSendsTheSignatureAndGetsItsHtml() throws Exception {
        // The one reply answers the preview call with both a div fragment and a full html page.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"message\":\"\",\"data\":{\"divHtml\":\"<div>Bob</div>\",\"html\":\"<html>Bob</html>\"}}"));
        // The signature is parsed directly from lenient JSON, so the test needs no fetch from the
        // server.
        com.netease.android.flamingo.mail.signature.model.SignatureDetailModel sign = new Gson().fromJson("{signId:5,profilePhoto:'',name:'Bob',position:'',"
                + "companyName:'Acme',emailAddr:'me@corp.example',phoneNo:'',addr:'',signTemplateId:4,showAppVipTag:true}",
                com.netease.android.flamingo.mail.signature.model.SignatureDetailModel.class);
        // fetchSignaturePreview is a suspend function run with runBlocking; its result is cast to
        // Resource to read the data.
        Resource<?> preview = (Resource<?>) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, c) -> SignatureRepositoryImpl.Companion.getSInstance().fetchSignaturePreview(sign, c));
        assertEquals("<html>Bob</html>", ((com.netease.android.flamingo.mail.signature.model.SignaturePreviewResponse) preview.getData()).getHtml());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/biz/mail/sign/view", request.getRequestUrl().encodedPath());
        JsonObject body = new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
        // The request asks for html content and nests the signature under signInfo.
        assertTrue(body.get("needHtmlContent").getAsBoolean());
        assertEquals("Bob", body.getAsJsonObject("signInfo").get("name").getAsString());
    }
}
