/*
 * Checks MessageComposeViewModel against a mock mail server. A plain send and a scheduled send
 * both post mbox:compose, with the action in the query and in the body. A refused send carries the
 * server's reason, and the undo-send delay is posted only when a cloud-config switch is stored for
 * the user. Other tests run without the mail function: verify rules, and EditableMailModel adding
 * cloud attachment cards to a scheduled body. Two tests use other endpoints, adding a cloud-disk
 * file through ARouter and assembling cloud attachment card html. Each test points the HTTP client
 * at a fresh server and injects the current user by reflection.
 */
package com.netease.android.flamingo.mail.viewmodels.compose;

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
import com.netease.android.flamingo.mail.data.MailRepository;
import com.netease.android.flamingo.mail.data.http.MailHttpClient;
import com.netease.android.core.util.mmkv.KV;
import com.netease.android.flamingo.common.account.SettingHelper;
import com.netease.android.flamingo.mail.data.model.post.ComposeMailAttrs;
import com.netease.android.flamingo.mail.data.model.post.ComposeSchedulerMailAttrs;
import com.netease.android.flamingo.mail.data.model.post.SendActionType;
import com.netease.android.flamingo.mail.data.model.post.SendMailType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachInfo;
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile;
import java.lang.reflect.Field;
import java.util.List;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

/** Write and send a mail, schedule send and the undo-send delay: the compose screen's view model and the mail server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComposeSendTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        server.start();
        // Requests go to the mock server through this property; the destroy call below discards a
        // client built for an earlier test's server.
        System.setProperty("sirius.server.host", server.url("/").toString());
        // The logged-in user is injected into the private static field; its email also forms the
        // cloud-config key used below.
        Field user = AccountManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, new Gson().fromJson("{\"accountName\":\"me@corp.example\",\"email\":\"me@corp.example\"}", User.class));
        MailHttpClient.INSTANCE.destroy();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Activates the LiveData with a no-op observer, then alternates 20 ms sleeps with main-looper
     * drains for up to 250 rounds, returning null on timeout.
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
    public void sendDeliversTheMailToTheServer() throws Exception {
        // var holds the new mail's id as a string.
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":\"mail-1\"}"));
        // The constructor arguments are positional, and the assertions below check only the first
        // recipient and the subject; the recipient list is wrapped in a mutable ArrayList.
        ComposeMailAttrs attrs = new ComposeMailAttrs("c1", "me@corp.example", new ArrayList<>(Arrays.asList("bob@corp.example")),
                "Hello", "<p>Hi Bob</p>", false, true, new ArrayList<>(), 3, "");
        MessageComposeViewModel vm = new MessageComposeViewModel(new MailRepository());
        // An empty attachment list and null for the last two arguments are enough for a plain
        // deliver.
        Resource<?> result = await(vm.sendMessage(SendMailType.Empty, SendActionType.Deliver, attrs,
                Collections.emptyList(), null, null));
        assertTrue(result.isSuccess());
        RecordedRequest request = server.takeRequest();
        // Compose calls go to /js6/s, and the func query parameter selects the server function.
        assertEquals("/js6/s", request.getRequestUrl().encodedPath());
        assertEquals("mbox:compose", request.getRequestUrl().queryParameter("func"));
        // The action appears both in the query and in the JSON body, and both are checked.
        assertEquals("deliver", request.getRequestUrl().queryParameter("action"));
        JsonObject body = new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
        assertEquals("deliver", body.get("action").getAsString());
        assertEquals("bob@corp.example", body.getAsJsonObject("attrs").getAsJsonArray("to").get(0).getAsString());
        assertEquals("Hello", body.getAsJsonObject("attrs").get("subject").getAsString());
    }

    /**
     * Queues one reply, sends a Deliver with the given attrs, stores the Resource in lastResult
     * and returns the recorded request; nothing else should be queued first, since replies are
     * handed out in order.
     */
    private RecordedRequest sendAndTake(ComposeMailAttrs attrs, String reply) throws Exception {
        server.enqueue(new MockResponse().setBody(reply));
        Resource<?> result = await(new MessageComposeViewModel(new MailRepository()).sendMessage(SendMailType.Empty,
                SendActionType.Deliver, attrs, Collections.emptyList(), null, null));
        lastResult = result;
        return server.takeRequest();
    }

    /**
     * Set by sendAndTake and only meaningful after a call to it in the same test.
     */
    private Resource<?> lastResult;

    /**
     * Builds new attrs on each call, so each send gets its own instance and recipient list.
     */
    private static ComposeMailAttrs mail() {
        return new ComposeMailAttrs("c1", "me@corp.example", new ArrayList<>(Arrays.asList("bob@corp.example")),
                "Hello", "<p>Hi Bob</p>", false, true, new ArrayList<>(), 3, "");
    }

    @Test
    public void scheduleSendPostsTheDateAsAScheduleAction() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"S_OK\",\"var\":{}}"));
        // The scheduled attrs take a plain list and a date string in yyyy-MM-dd HH:mm:ss form,
        // posted unchanged as scheduleDate.
        ComposeSchedulerMailAttrs attrs = new ComposeSchedulerMailAttrs("c2", "me@corp.example", Arrays.asList("bob@corp.example"),
                "Later", "<p>x</p>", false, true, new ArrayList<>(), true, "2030-01-02 08:00:00");
        Resource<?> result = await(new MessageComposeViewModel(new MailRepository()).scheduleSendMessage(attrs));
        assertTrue(result.isSuccess());
        RecordedRequest request = server.takeRequest();
        assertEquals("mbox:compose", request.getRequestUrl().queryParameter("func"));
        assertEquals("schedule", request.getRequestUrl().queryParameter("action"));
        JsonObject body = new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
        assertEquals("schedule", body.get("action").getAsString());
        // For a scheduled send the compose id is posted at top level as id.
        assertEquals("c2", body.get("id").getAsString());
        assertEquals("2030-01-02 08:00:00", body.getAsJsonObject("attrs").get("scheduleDate").getAsString());
    }

    @Test
    public void aScheduledMailKeepsItsCloudAttachmentCardsInTheBody() {
        // This test makes no request; it checks only the model conversion.
        com.netease.android.flamingo.mail.message.writemessage.EditableMailModel model =
                new com.netease.android.flamingo.mail.message.writemessage.EditableMailModel();
        model.setFrom("me@corp.example");
        model.setContent("<p>x</p>");
        model.setCloudAttachmentsContent("<div class='cloud'>plan.pdf</div>");
        // The card html is appended right after the body content, with nothing in between.
        assertEquals("<p>x</p><div class='cloud'>plan.pdf</div>", model.convertSchedulerModel().getContent());
    }

    @Test
    public void undoWindowIsSentAsDelayOnlyWhenTheCloudSwitchIsOn() throws Exception {
        // Sets the undo window to 10, the value delayTime should carry once the switch is on.
        SettingHelper.INSTANCE.resetComposeCancelState(10);
        // The switch is read from a per-user key, the account email followed by
        // _config_cloud_config; an items object without track_back means the switch is off.
        KV.put("me@corp.example_config_cloud_config", "{\"items\":{}}");
        JsonObject off = new Gson().fromJson(sendAndTake(mail(), "{\"code\":\"S_OK\",\"var\":\"m\"}").getBody().readUtf8(), JsonObject.class);
        // With the switch off, delayTime is still posted, with the value 0.
        assertEquals(0, off.get("delayTime").getAsInt());
        // Setting track_back to "1" turns the switch on, so the next send posts delayTime 10 and
        // mailTrace true.
        KV.put("me@corp.example_config_cloud_config", "{\"items\":{\"track_back\":\"1\"}}");
        JsonObject on = new Gson().fromJson(sendAndTake(mail(), "{\"code\":\"S_OK\",\"var\":\"m\"}").getBody().readUtf8(), JsonObject.class);
        assertEquals(10, on.get("delayTime").getAsInt());
        assertTrue(on.get("mailTrace").getAsBoolean());
    }

    @Test
    public void aRefusedSendIsAFailureWithTheServersReason() throws Exception {
        // A code other than S_OK with an overflowReason field; the assertions check that the
        // reason is copied into the result's extra map.
        sendAndTake(mail(), "{\"code\":\"FA_OVERFLOW\",\"err_msg\":\"too big\",\"overflowReason\":\"size\"}");
        assertFalse(lastResult.isSuccess());
        assertEquals("size", lastResult.getExtraMap().get("overflowReason"));
    }

    @Test
    public void verifyRefusesBadRecipientsAndAReplyWithoutComposeId() {
        // verify runs synchronously on the fields set below and makes no request.
        MessageComposeViewModel vm = new MessageComposeViewModel(new MailRepository());
        vm.setFrom("me@corp.example");
        vm.setTo(Arrays.asList("bob@corp.example"));
        vm.setSubject("s");
        vm.setContent("c");
        // With from, to, subject and content set, the mail passes.
        assertTrue(vm.verify());
        vm.setCc(Arrays.asList("not-an-address"));
        // One malformed Cc address is enough to fail.
        assertFalse(vm.verify());
        // Clearing Cc restores the passing state, so the next failure comes from the reply type
        // alone.
        vm.setCc(null);
        vm.setType(MessageComposeViewModel.ACTION_REPLY);
        assertFalse(vm.verify());
    }

    /** Add a cloud-disk file to a mail: the compose view model asks the disk (via ARouter) to make it a cloud attachment. */
    @Test
    public void aPickedDiskFileBecomesACloudAttachmentWithItsLink() throws Exception {
        // ARouter's init returns early once its static hasInit flag is set, so the flag is reset
        // to let each Robolectric test initialise it again with the current application.
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(null, false);
        // Route tables are registered first, then ARouter is initialised.
        com.netease.android.flamingo.router.RouteTables.INSTANCE.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        // One attachment entry, with code 0 and success true; downloadUrl is the field checked
        // below.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"success\":true,\"data\":[{\"downloadUrl\":\"https://dl.local/9\","
                + "\"expireTime\":1,\"fileName\":\"plan.pdf\",\"fileSize\":2048,\"identity\":\"id-9\"}]}"));
        // The picked file has id 9, which the request below carries as the string "9" in an id
        // query parameter.
        CloudDiskFile file = new Gson().fromJson("{\"bizCode\":\"PERSONAL\",\"fileName\":\"plan.pdf\",\"id\":9,\"size\":2048}", CloudDiskFile.class);
        Resource<List<CloudAttachInfo>> added = await(new MessageComposeViewModel(new MailRepository()).addCloudDiskFileAsCloudAttach(Arrays.asList(file)));
        assertTrue(added.isSuccess());
        assertEquals("https://dl.local/9", added.getData().get(0).getDownloadUrl());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/biz/personal/addAsCloudAttachments", request.getRequestUrl().encodedPath());
        assertEquals(Arrays.asList("9"), request.getRequestUrl().queryParameterValues("id"));
    }

    /** Cloud attachments in the body: the compose view model gets their card html from the server by their identities. */
    @Test
    public void cloudAttachmentsAreAssembledIntoTheBodyHtml() throws Exception {
        // othersApiCache is nulled so no instance cached in it by an earlier test is used for this
        // request.
        Field others = MailHttpClient.class.getDeclaredField("othersApiCache");
        others.setAccessible(true);
        others.set(null, null);
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"<div class='cloud'>plan.pdf</div>\"}"));
        // The card html in data is returned unchanged as the LiveData value.
        String html = await(new MessageComposeViewModel(new MailRepository()).assembleCloudAttach(Arrays.asList("id-9", "id-10")));
        assertEquals("<div class='cloud'>plan.pdf</div>", html);
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/mail/cloud-attachment/assemble-cloud-attachment", request.getRequestUrl().encodedPath());
        // Each identity becomes its own repeated identity query parameter, in list order.
        assertEquals(Arrays.asList("id-9", "id-10"), request.getRequestUrl().queryParameterValues("identity"));
    }
}
