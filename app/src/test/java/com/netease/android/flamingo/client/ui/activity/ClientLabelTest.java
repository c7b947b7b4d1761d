/*
 * Starts the label picker the way the edit screen does, with one preselected id, and checks the
 * labels it loads from a mock server. The intent that ClientLabelActivity.start fires from a plain
 * activity is captured and used to launch the picker, so the preselected ids reach it through the
 * real extras. The server and its port outlive a single test, so setUp drains leftover requests.
 * The test then polls until the adapter fills and checks the path, order, checked flags and OK
 * button.
 */
package com.netease.android.flamingo.client.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.client.R;
import com.netease.android.flamingo.client.adapter.ClientLabelAdapter;
import com.netease.android.flamingo.client.model.ClientLabelModel;
import com.netease.android.flamingo.common.account.AccountManager;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Client label picker: the labels the server lists, with the ids the edit screen passed checked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientLabelTest {
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // One port for the whole run: the app's http clients keep the host they were first made with.
        String host = System.getProperty("sirius.server.host");
        // Reuses the port of a host already set by an earlier class in the same run; otherwise 0
        // picks any free port.
        server.start(host == null ? 0 : HttpUrl.get(host).port());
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
        AccountManager.INSTANCE.getEmail(); // its account observers attach on the main thread, as at app start
        // Takes with a 1 ms timeout until the queue is empty, so takeRequest in the test sees only
        // its own request.
        while (server.takeRequest(1, TimeUnit.MILLISECONDS) != null) { } // requests of earlier tests
    }

    @Test
    public void listsServerLabelsWithPassedIdsChecked() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"success\":true,\"data\":["
                + "{\"label_color\":\"#FF0000\",\"label_color_id\":\"1\",\"label_id\":\"L1\",\"label_name\":\"VIP\"},"
                + "{\"label_color\":\"#00FF00\",\"label_color_id\":\"2\",\"label_id\":\"L2\",\"label_name\":\"Lead\"}]}"));
        AppCompatActivity editScreen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClientLabelActivity.start(editScreen, new ArrayList<>(Collections.singletonList("L2")));
        // The started intent is captured rather than followed, because Robolectric records started
        // activities without launching them.
        Intent intent = shadowOf(editScreen).getNextStartedActivity();
        ClientLabelActivity activity = Robolectric.buildActivity(ClientLabelActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.labelRecyclerView);
        ClientLabelAdapter adapter = (ClientLabelAdapter) list.getAdapter();
        // Labels arrive asynchronously. Poll up to 250 rounds of 20 ms, about five seconds,
        // running main-thread tasks each round.
        for (int i = 0; i < 250 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/label/list", request.getRequestUrl().encodedPath());
        List<ClientLabelModel> labels = adapter.getDataList();
        // Labels keep the server's order, and only L2, passed in as preselected, is checked.
        assertEquals(2, labels.size());
        assertEquals("VIP", labels.get(0).getLabel_name());
        assertFalse(labels.get(0).getChecked());
        assertTrue(labels.get(1).getChecked());
        // OK is enabled once the preselected label shows as checked.
        assertTrue(activity.findViewById(R.id.labelOK).isEnabled());
    }
}
