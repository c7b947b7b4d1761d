/*
 * Walks ClientInitViewModel through the three calls of a first import against a MockWebServer
 * shared by the class: init_allow, init_list, then init_save. Each response is queued just before
 * its call. fetchInitAllow returns its own LiveData. fetchInitClients and saveInitClients instead
 * publish into getClientInitList and getClientInitSave, which are awaited after the call. After
 * each step the test checks the request path. It also checks the allow status, the offered
 * domains, the decoded save body, and that loading is false at the end.
 */
package com.netease.android.flamingo.client.viewmodels;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.client.model.ClientInitAllowModel;
import com.netease.android.flamingo.client.model.ClientInitModel;
import com.netease.android.flamingo.common.account.AccountManager;
import java.net.URLDecoder;
import java.util.Arrays;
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

/** Client first import: the server allows it, offers the clients found in mail, and the ones kept are saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientFirstImportTest {
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // One port for the whole run: the app's http clients keep the host they were first made with.
        String host = System.getProperty("sirius.server.host");
        server.start(host == null ? 0 : HttpUrl.get(host).port());
        // Writes the address back, so the classes that follow start on this same port.
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail(); // its account observers attach on the main thread, as at app start
    }

    /**
     * The empty observer makes the LiveData active, and each round pumps the main looper. The wait
     * is at most 250 rounds of 20 ms, about five seconds, after which null is returned.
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
    public void allowedImportListsTheOfferedClientsAndSavesTheKeptOnes() throws Exception {
        ClientInitViewModel vm = new ClientInitViewModel();
        // status 0 in the allow payload is read back through getStatus below.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"status\":0,\"hasRecData\":true,\"message\":\"\"}}"));
        Resource<ClientInitAllowModel> allow = await(vm.fetchInitAllow());
        // Each takeRequest blocks up to five seconds; because every response is queued just before
        // its own call, the requests come back in call order.
        assertEquals("/api/biz/business/init_allow", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertEquals(0, allow.getData().getStatus());

        // Two companies are offered, c1 and c2, with acme.example first, so both get(0) and size
        // can be checked.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":[{\"company_id\":\"c1\",\"domain\":\"acme.example\","
                + "\"exchange_cnt\":4},{\"company_id\":\"c2\",\"domain\":\"beta.example\",\"exchange_cnt\":1}]}"));
        vm.fetchInitClients();
        List<ClientInitModel> offered = await(vm.getClientInitList());
        assertEquals("/api/biz/business/init_list", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertEquals("acme.example", offered.get(0).getDomain());
        assertEquals(2, offered.size());

        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":true}"));
        // Only c1 of the two offered companies is kept.
        vm.saveInitClients(Arrays.asList("c1"));
        assertEquals(Boolean.TRUE, await(vm.getClientInitSave()));
        RecordedRequest save = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/business/init_save", save.getRequestUrl().encodedPath());
        // The body is URL-decoded before comparing, so the check does not depend on how the form
        // encoder escapes the value.
        assertEquals("company_id_list=c1", URLDecoder.decode(save.getBody().readUtf8(), "UTF-8"));
        // After the save, loading must be back to false, not left true or unset.
        assertEquals(Boolean.FALSE, vm.getLoading().getValue());
    }
}
