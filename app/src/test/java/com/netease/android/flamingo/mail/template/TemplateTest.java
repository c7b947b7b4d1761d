/*
 * Exercises mail templates against one MockWebServer shared by the whole class: listing, opening,
 * saving, deleting and recording a use. It also covers composing from a template, the emptiness
 * check on a cut-off body, and the fragment's tab list after a delete. Most tests queue their
 * replies in order, call a TemplateViewModel method and wait on the returned LiveData, then read
 * back the recorded requests. Because the server lives for the whole class, each test has to
 * consume exactly the requests it causes, or a later takeRequest would see them.
 */
package com.netease.android.flamingo.mail.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.android.core.AppContext;
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.mail.template.model.CreateTemplate;
import com.netease.android.flamingo.mail.template.model.TemplateDetails;
import com.netease.android.flamingo.mail.template.model.TemplateListModel;
import com.netease.android.flamingo.mail.template.model.TemplateTabModel;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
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

/** Mail templates: list, open, save and delete templates on the template server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateTest {
    // The template api keeps the host it was first built with, so one server serves the whole class.
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // The host property is set once, before any template api exists.
        server.start();
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() {
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail(); // the app sets up its account state on the main thread at start
    }

    /**
     * Attaches an observer to activate the LiveData, then drains the main looper for up to 250
     * rounds of 20 ms; null is returned on timeout.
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
     * A generic success reply, used for save, delete and use-time calls.
     */
    private static final String OK = "{\"code\":200,\"success\":true,\"message\":\"\",\"data\":true}";

    @Test
    public void theListShowsEachTabWithItsTemplates() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":[{\"tab\":\"Mine\",\"tabId\":1,\"templateList\":["
                + "{\"templateId\":\"t1\",\"templateName\":\"Weekly\",\"thumbnail\":{},\"templateType\":\"PERSONAL\"}]}]}"));
        List<TemplateTabModel> shown = await(new TemplateViewModel().listTemplate()).getData();
        assertEquals("Mine", shown.get(0).getTab());
        assertEquals("Weekly", shown.get(0).getTemplateList().get(0).getTemplateName());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/biz/mailTemplate/list", request.getRequestUrl().encodedPath());
        // The list request carries the template category value that this test expects.
        assertEquals("LX", request.getRequestUrl().queryParameter("templateCategory"));
    }

    @Test
    public void openingATemplateGivesItsSubjectBodyAndRecipients() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"templateId\":\"t1\",\"subject\":\"Weekly report\","
                + "\"content\":\"<p>Done:</p>\",\"to\":[\"boss@corp.example\"]}}"));
        // Opening a template requests its details by id, and the reply's subject and recipients
        // come back unchanged.
        TemplateDetails shown = await(new TemplateViewModel().fetchTemplateDetails("t1")).getData();
        assertEquals("Weekly report", shown.getSubject());
        assertEquals("boss@corp.example", shown.getTo().get(0));
        assertEquals("t1", server.takeRequest().getRequestUrl().queryParameter("templateId"));
    }

    @Test
    public void writingFromATemplateKeepsItsCcAndBccApart() {
        android.app.Activity from = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The to, cc and bcc lists each hold one different address, so a swap or merge of cc and
        // bcc would show in the checks below.
        com.netease.android.flamingo.mail.message.writemessage.ComposeStater.INSTANCE.composeMailByTemplate(from, "Weekly report", "<p>Done:</p>",
                com.netease.android.flamingo.common.model.MailAddress.Companion.parse(Arrays.asList("boss@corp.example")),
                com.netease.android.flamingo.common.model.MailAddress.Companion.parse(Arrays.asList("team@corp.example")),
                com.netease.android.flamingo.common.model.MailAddress.Companion.parse(Arrays.asList("hr@corp.example")));
        // Robolectric records the compose intent started from the activity instead of launching
        // it.
        android.content.Intent compose = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals("team@corp.example", ((com.netease.android.flamingo.common.model.MailAddress)
                compose.getParcelableArrayExtra(com.netease.android.flamingo.mail.message.writemessage.ComposeStater.EXTRA_CC)[0]).getAddress());
        assertEquals("hr@corp.example", ((com.netease.android.flamingo.common.model.MailAddress)
                compose.getParcelableArrayExtra(com.netease.android.flamingo.mail.message.writemessage.ComposeStater.EXTRA_BCC)[0]).getAddress());
    }

    @Test
    public void saveSendsTheTemplateAndDeleteSendsItsIdAsAFormField() throws Exception {
        // Two replies are queued in call order: the first answers the save, the second the delete.
        server.enqueue(new MockResponse().setBody(OK));
        server.enqueue(new MockResponse().setBody(OK));
        CreateTemplate template = new CreateTemplate(null, "Weekly", "<p>x</p>", "Report", Arrays.asList("boss@corp.example"), null, null, "LX");
        TemplateViewModel vm = new TemplateViewModel();
        assertTrue(await(vm.saveTemplate(template)).isSuccess());
        // The save is sent as a JSON body; its name and category fields must match the
        // CreateTemplate built above.
        JsonObject saved = new Gson().fromJson(server.takeRequest().getBody().readUtf8(), JsonObject.class);
        assertEquals("Weekly", saved.get("templateName").getAsString());
        assertEquals("LX", saved.get("templateCategory").getAsString());
        Resource<Boolean> deleted = await(vm.deleteTemplate("t1"));
        assertTrue(deleted.isSuccess());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/biz/mailTemplate/delete", request.getRequestUrl().encodedPath());
        // The delete sends its id as a form body, not as JSON and not in the URL.
        assertEquals("templateId=t1", request.getBody().readUtf8());
    }

    /** A body cut off inside a tag still counts as content, and the check returns. */
    @Test
    public void aBodyCutOffInsideATagIsNotEmpty() throws Exception {
        // Only the content is set, and it ends inside an unclosed tag.
        CreateTemplate template = new CreateTemplate(null, null, "<p><b", null, null, null, null, "LX");
        // Checked on a daemon thread, so a check that never returns fails here instead of hanging the run.
        FutureTask<Boolean> empty = new FutureTask<>(template::isEmpty);
        Thread check = new Thread(empty);
        check.setDaemon(true);
        check.start();
        assertFalse(empty.get(5, TimeUnit.SECONDS));
    }

    /** Using a template in a mail records its use time on the template server. */
    @Test
    public void usingATemplateRecordsItsUseTime() throws Exception {
        server.enqueue(new MockResponse().setBody(OK));
        new TemplateViewModel().trackUse("t1", 1714600000000L);
        RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("/api/biz/mailTemplate/useTime", request.getRequestUrl().encodedPath());
        // The id and the time go as form fields, with the time written exactly as the long passed
        // in.
        assertEquals("templateId=t1&time=1714600000000", request.getBody().readUtf8());
    }

    /** Deleting a tab's last template on a tab with a description, then switching tabs and back, leaves that tab empty. */
    @Test
    public void aTabEmptiedByDeleteStaysEmptyAfterSwitchingAwayAndBack() throws Exception {
        // The first reply lists two tabs: the first holds one personal template and a tail
        // description, the second holds one system template. The second reply answers the delete.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":["
                + "{\"tab\":\"Mine\",\"tabId\":2,\"tailDesc\":\"Only you see these\",\"templateList\":["
                + "{\"templateId\":\"t1\",\"templateName\":\"Weekly\",\"thumbnail\":{},\"templateType\":\"PERSONAL\"}]},"
                + "{\"tab\":\"Shared\",\"tabId\":3,\"templateList\":["
                + "{\"templateId\":\"t2\",\"templateName\":\"Memo\",\"thumbnail\":{},\"templateType\":\"SYSTEM\"}]}]}"));
        server.enqueue(new MockResponse().setBody(OK));
        // The activity is driven to visible so the fragment goes through its full lifecycle and
        // loads its list.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().resume().visible().get();
        TemplateFragment page = TemplateFragment.Companion.newInstance(false, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        BaseRecyclerAdapter<TemplateListModel> shown = (BaseRecyclerAdapter<TemplateListModel>) page.getBinding().rvTemplate.getAdapter();
        // Waits until the adapter holds two items, which is the count this test expects for the
        // first tab once it has loaded.
        for (int i = 0; i < 250 && shown.getItemCount() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The fragment's private delete is called directly, skipping the sheet and its
        // confirmation.
        Method delete = TemplateFragment.class.getDeclaredMethod("deleteTemplate", TemplateListModel.class); // the sheet's delete, confirmed
        delete.setAccessible(true);
        delete.invoke(page, shown.getItem(0));
        // Waits for the item count to move off two, which happens once the delete reply has been
        // handled.
        for (int i = 0; i < 250 && shown.getItemCount() == 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Takes the list request and the delete request, so the shared server holds no leftover
        // requests for later tests.
        server.takeRequest();
        server.takeRequest();
        // Switches to the second tab and back to the first, which rebuilds the first tab's list
        // from the fragment's state.
        page.getBinding().tab.setCurrentItem(1, true, true);
        page.getBinding().tab.setCurrentItem(0, true, true);
        ShadowLooper.idleMainLooper();
        // The emptied tab shows no items, not even its description.
        assertEquals(0, shown.getItemCount());
    }
}
