/*
 * Checks that ClientHomeListViewModel fetches the home list with a GET to recent_contact and hands
 * on the letter groups as A, B, then #, although the mock sends them as #, B, A. The home-list
 * LiveData is reached by reflection. Among the public methods, the getClientHomeList that returns
 * a Job is invoked, and the private clientHomeList field is read and polled. The server is shared
 * by the class, and setUp drains requests left from earlier tests so the request taken here is
 * this test's own.
 */
package com.netease.android.flamingo.client.viewmodels;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.client.model.ClientHomeListModel;
import com.netease.android.flamingo.client.repository.ClientListRepository;
import java.util.ArrayList;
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

/** Client list (recent / all): the home list the client tab shows, grouped by letter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientListTest {
    private static final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        AccountManager.INSTANCE.getEmail(); // its account observers attach on the main thread, as at app start
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) { } // requests of earlier tests
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // One port for the whole run: the app's http clients keep the host they were first made with.
        String host = System.getProperty("sirius.server.host");
        server.start(host == null ? 0 : HttpUrl.get(host).port());
        // Writes the address back, so classes that run later reach this same port.
        System.setProperty("sirius.server.host", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Attaches no observer; it only polls the MutableLiveData's current value, pumping the looper,
     * for at most 200 rounds of 20 ms (about four seconds). It returns null if nothing is set.
     */
    private static <T> T await(androidx.lifecycle.MutableLiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void homeListGroupsComeSortedWithHashLast() throws Exception {
        // Company JSON template whose two %s slots take the ID and the name; letter_group and
        // date_time are left empty.
        String company = "{\"company_id\":\"%s\",\"company_name\":\"%s\",\"contact_list\":[],\"date_time\":\"\",\"domain\":\"\","
                + "\"exchange_cnt\":1,\"label_list\":[],\"letter_group\":\"\",\"remark\":\"\"}";
        // The map keys arrive as #, B, A. The expected A, B, # matches neither that order nor a
        // plain string sort, since # (0x23) sorts before capital letters. So the assertion depends
        // on the list being reordered with # last.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":{\"recent_company_list\":["
                + String.format(company, "1", "Acme") + "],\"total_company_map\":{\"#\":[" + String.format(company, "2", "9Co")
                + "],\"B\":[" + String.format(company, "3", "Beta") + "],\"A\":[" + String.format(company, "1", "Acme") + "]}}}"));
        ClientHomeListViewModel vm = new ClientHomeListViewModel(new ClientListRepository());
        // Only a public method with this name that returns Job is invoked; a method with the same
        // name but another return type is skipped.
        for (java.lang.reflect.Method m : ClientHomeListViewModel.class.getMethods()) {
            if (m.getName().equals("getClientHomeList") && m.getReturnType() == kotlinx.coroutines.Job.class) m.invoke(vm);
        }
        // The field is private, so setAccessible is needed before get can read it.
        java.lang.reflect.Field field = ClientHomeListViewModel.class.getDeclaredField("clientHomeList");
        field.setAccessible(true);
        Resource<ClientHomeListModel> shown = await((androidx.lifecycle.MutableLiveData<Resource<ClientHomeListModel>>) field.get(vm));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("/api/biz/exchange/recent_contact", request.getRequestUrl().encodedPath());
        assertEquals("Acme", shown.getData().getRecent_company_list().get(0).getCompany_name());
        // Copying keySet into an ArrayList keeps its iteration order, so comparing it with the
        // list checks the order as well as the members.
        assertEquals(java.util.Arrays.asList("A", "B", "#"), new ArrayList<>(shown.getData().getTotal_company_map().keySet()));
    }
}
