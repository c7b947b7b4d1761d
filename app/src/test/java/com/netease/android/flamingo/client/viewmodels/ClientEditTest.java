/*
 * Fills the client edit view model's empty form the way a user would and checks what
 * trySaveEditResult posts to a MockWebServer shared by the class. Each test queues its response,
 * saves, then reads the recorded request. typed asks for an empty form, waits for its rows, and
 * writes the name into each ClientNameModel row and the contact name and email into each
 * EditContactModel row. An empty ID leads to add_company and the ID 42 to edit_company. An invalid
 * address yields a failed result with no request.
 */
package com.netease.android.flamingo.client.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.client.model.ClientDetailEditModel;
import com.netease.android.flamingo.client.model.ClientNameModel;
import com.netease.android.flamingo.client.model.EditContactModel;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.List;
import java.util.concurrent.TimeUnit;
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

/** Client create / edit (ClientDetailEditActivity): the typed name and contact are posted as a new or an edited client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientEditTest {
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        String host = System.getProperty("sirius.server.host");
        server.start(host == null ? 0 : HttpUrl.get(host).port());
        // Writes the server's address back to the property, so classes that run later reuse this
        // port.
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail();
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) { } // requests of earlier tests
    }

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        // Polls 300 times at 10 ms, about three seconds, and returns null if no value arrives.
        for (int i = 0; i < 300 && data.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    /**
     * Rows are matched by type and each edit is keyed by the row's ID, so the form must be back
     * from createEmptyClientDetail before any modify call. If the form held several contact rows,
     * each would get the same name and email.
     */
    private static ClientDetailEditViewModel typed(String name, String contact, String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientDetailEditViewModel vm = new ClientDetailEditViewModel();
        vm.createEmptyClientDetail();
        List<ClientDetailEditModel> form = await(vm.getClientDetail());
        for (ClientDetailEditModel row : form) {
            if (row instanceof ClientNameModel) vm.modifyClientNameEditing(row.getId(), name, app);
            if (row instanceof EditContactModel) {
                vm.modifyContactNameEditing(row.getId(), contact, app);
                vm.modifyContactEmailEditing(row.getId(), email, app);
            }
        }
        return vm;
    }

    @Test
    public void aNewClientIsPostedWithItsContactAndAnExistingOneAsAnEdit() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"company_id\":\"42\",\"company_name\":\"Acme\"}}"));
        // An empty ID makes the save a create; the returned LiveData is awaited until its Resource
        // arrives.
        Resource<?> created = await(typed("Acme", "Ann", "ann@acme.example").trySaveEditResult(""));
        RecordedRequest add = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/business/add_company", add.getRequestUrl().encodedPath());
        String body = add.getBody().readUtf8();
        // The body is passed as the assertion message, so a failure prints what was actually sent.
        assertTrue(body, body.contains("\"company_name\":\"Acme\""));
        assertTrue(body, body.contains("ann@acme.example"));
        assertTrue(created.isSuccess());

        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"company_id\":\"42\",\"company_name\":\"Acme Ltd\"}}"));
        // The ID 42 turns the same form into an edit; its result is awaited only so the request is
        // made before it is taken.
        await(typed("Acme Ltd", "Ann", "ann@acme.example").trySaveEditResult("42"));
        RecordedRequest edit = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/business/edit_company", edit.getRequestUrl().encodedPath());
        // startsWith pins the order: company_id comes first, then the new name.
        assertTrue(edit.getBody().readUtf8().startsWith("{\"company_id\":\"42\",\"company_name\":\"Acme Ltd\""));
    }

    @Test
    public void aContactAddressWithATrailingSpaceIsSavedTrimmed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"company_id\":\"43\",\"company_name\":\"Acme\"}}"));
        // The typed address ends in a space.
        Resource<?> created = await(typed("Acme", "Ann", "ann@acme.example ").trySaveEditResult(""));
        RecordedRequest add = server.takeRequest(5, TimeUnit.SECONDS);
        // The closing quote must follow .example directly, which proves the space was removed; the
        // Resource is printed as the message when the check fails.
        assertTrue(String.valueOf(created), add != null && add.getBody().readUtf8().contains("\"ann@acme.example\""));
    }

    @Test
    public void aBadContactAddressStopsTheSaveBeforeTheServer() throws Exception {
        // No response is queued, because the save must be refused by the view model before any
        // request is sent.
        Resource<?> refused = await(typed("Acme", "Ann", "not-an-address").trySaveEditResult(""));
        assertFalse(refused.isSuccess());
        // Waits 200 ms for a request that must never come; null confirms nothing reached the
        // server.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
    }
}
