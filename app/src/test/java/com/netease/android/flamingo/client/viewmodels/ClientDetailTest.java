/*
 * Drives the client view models, the detail repository and the mail service against one
 * MockWebServer shared by the class. It checks both the HTTP requests they build (path, query,
 * form or JSON body) and the values they expose. Each test queues its responses with enqueue
 * before making the call, so they are served in order. await observes a LiveData and pumps the
 * looper until it holds a value, and request blocks for the next recorded request. The cases cover
 * a detail fetch that succeeds and one that fails, a delete answered with success and then with a
 * 500, the mail-list JSON, and the form bodies for adding and deleting labels.
 */
package com.netease.android.flamingo.client.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.client.export.CostumerMailServiceImpl;
import com.netease.android.flamingo.client.model.ClientDetailModel;
import com.netease.android.flamingo.client.model.ClientLabelModel;
import com.netease.android.flamingo.client.repository.ClientDetailRepositoryImpl;
import com.netease.android.flamingo.client.repository.ClientListRepository;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.export.customer.MailRequest;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.HttpUrl;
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

/** Client detail, delete, client mails and client labels: what the client screens send and show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientDetailTest {
    private static final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail(); // its account observers attach on the main thread, as at app start
        // With a 1 ms timeout, takeRequest returns null as soon as the queue is empty, which ends
        // the loop with no real wait.
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) { } // requests of earlier tests
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // One port for the whole run: the app's http clients keep the host they were first made with.
        String host = System.getProperty("sirius.server.host");
        // Reuses the port of an address already in the property; with none, port 0 picks a free
        // one and the new address is written back for the classes that follow.
        server.start(host == null ? 0 : HttpUrl.get(host).port());
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Pumping the main looper delivers values set with postValue. The empty observer makes the
     * LiveData active, so sources that start work on becoming active begin. After 250 rounds of 20
     * ms, about five seconds, it returns null if no value arrived.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    /**
     * Blocks up to five seconds; null means the call never reached the server.
     */
    private RecordedRequest request() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void detailShowsNameLabelsAndContactsOfTheAskedCompany() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"company_id\":\"c7\",\"company_name\":\"Acme\","
                + "\"exchange_cnt\":4,\"label_list\":[{\"label_id\":\"l1\",\"label_name\":\"VIP\",\"label_color_id\":\"2\",\"label_color\":\"#f00\"}],"
                + "\"contact_list\":[{\"contact_id\":\"p1\",\"contact_name\":\"Ann\",\"email\":\"ann@acme.example\"}]}}"));
        // Uses the repository's shared instance rather than a new one.
        ClientDetailViewModel vm = new ClientDetailViewModel(ClientDetailRepositoryImpl.Companion.getSInstance());
        vm.fetchClientDetail("c7");
        ClientDetailModel shown = await(vm.getClientDetail());
        RecordedRequest request = request();
        assertEquals("/api/biz/business/company_detail", request.getRequestUrl().encodedPath());
        assertEquals("c7", request.getRequestUrl().queryParameter("company_id"));
        assertEquals("Acme", shown.getName());
        assertEquals(4, shown.getEmailCount());
        // The response has no remark, so this checks that the model shows the comment as an empty
        // string rather than null.
        assertEquals("", shown.getComment());
        assertEquals("VIP", shown.getLabels().get(0).getLabel_name());
        assertEquals("ann@acme.example", shown.getContacts().get(0).getEmail());
    }

    @Test
    public void failedDetailRaisesFailureAndShowsNothing() throws Exception {
        // HTTP status is 200 but the JSON code is 500, so the failure must come from the body's
        // code.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"message\":\"no such company\"}"));
        ClientDetailViewModel vm = new ClientDetailViewModel(ClientDetailRepositoryImpl.Companion.getSInstance());
        vm.fetchClientDetail("gone");
        assertTrue(await(vm.getFailure()));
        // Once failure is true, the detail LiveData must still have no value.
        assertEquals(null, vm.getClientDetail().getValue());
    }

    @Test
    public void deleteSendsTheIdsAsOneFormFieldAndAFailedCallGivesFalse() throws Exception {
        // The body's data of true becomes the delete LiveData's value.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":true}"));
        assertTrue(await(new ClientDetailViewModel().deleteClientDetail("c1,c2")));
        RecordedRequest request = request();
        assertEquals("/api/biz/business/delete_company", request.getRequestUrl().encodedPath());
        // The comma-joined IDs travel as a single form field, with the comma percent-encoded as
        // %2C.
        assertEquals("company_id_list=c1%2Cc2", request.getBody().readUtf8());

        // Here the HTTP status itself is 500 with no body, and the delete LiveData still resolves,
        // to false rather than staying null.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertFalse(await(new ClientDetailViewModel().deleteClientDetail("c3")));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void clientMailsAskForTheCompanyContactsAndPage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"total\":1}}"));
        // Matched by value against the JSON asserted below: c7 is company_id, 1700000000 the
        // timestamp, 20 page_size, 40 offset, the list contact_list and ALL the email_category.
        MailRequest mails = new MailRequest("c7", "1700000000", 20, 40, Arrays.asList("ann@acme.example"), "ALL");
        // loadMailData is a suspend function, so Java calls it with the continuation that
        // runBlocking supplies, and runBlocking holds the thread until the Resource comes back.
        // The raw Continuation cast lets the lambda pass that continuation through.
        Resource<?> result = (Resource<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new CostumerMailServiceImpl().loadMailData(mails, (kotlin.coroutines.Continuation) c));
        RecordedRequest request = request();
        assertEquals("/api/biz/exchange/email_list", request.getRequestUrl().encodedPath());
        // An exact string comparison also pins the key order, with offset first and email_category
        // last, so reordering the fields would fail this check even though the JSON is equivalent.
        assertEquals("{\"offset\":40,\"company_id\":\"c7\",\"contact_list\":[\"ann@acme.example\"],\"timestamp\":\"1700000000\","
                + "\"page_size\":20,\"email_category\":\"ALL\"}", request.getBody().readUtf8());
        assertTrue(result.isSuccess());
    }

    @Test
    public void labelsAreAddedWithNameAndColourAndDeletedOneFieldPerId() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"label_id\":\"l9\",\"label_name\":\"Hot\"}}"));
        // Label calls go through a fresh ClientListRepository.
        ClientLabelViewModel vm = new ClientLabelViewModel(new ClientListRepository());
        Resource<ClientLabelModel> added = await(vm.addLabel("Hot", "3"));
        RecordedRequest add = request();
        assertEquals("/api/biz/label/add_label", add.getRequestUrl().encodedPath());
        // The name and the colour id are sent as two form fields, in that order.
        assertEquals("label_name=Hot&label_color_id=3", add.getBody().readUtf8());
        assertEquals("l9", added.getData().getLabel_id());

        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":true}"));
        // The result is awaited only so that the request is surely sent; its value is not checked.
        await(vm.deleteLabel(Arrays.asList("l1", "l2")));
        RecordedRequest delete = request();
        assertEquals("/api/biz/label/delete_label", delete.getRequestUrl().encodedPath());
        // A list of IDs becomes the same field repeated once per ID, unlike delete_company's
        // single comma-joined field.
        assertEquals("label_id_list=l1&label_id_list=l2", delete.getBody().readUtf8());
    }
}
