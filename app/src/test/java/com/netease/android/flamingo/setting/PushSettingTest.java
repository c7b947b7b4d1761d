/*
 * Checks the push-settings view model against one mock server shared by the whole class, whose
 * queued responses are served in the order they were enqueued. Constructing the view model sends
 * the getPushConfig request at once, so each test enqueues its responses before creating the
 * model. A successful load fills the switch LiveData and the set of no-push folder ids, and the
 * save sends the switches and muted folders as JSON. A failed load leaves both empty until
 * freshConfigData asks again.
 */
package com.netease.android.flamingo.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.lifecycle.LiveData;
import com.netease.android.core.AppContext;
import com.netease.android.core.http.Resource;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.model.PushSwitchModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Notification settings: the push switches loaded from the server and saved back with the muted folders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushSettingTest {
    /** One server for the class: the app's push client keeps the host it was first made with. */
    private static final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        System.setProperty("sirius.server.host", server.url("/").toString()); // url() starts the server once
        AccountManager.INSTANCE.getCurrentUser(); // set up on the main thread, as the app's start does
    }

    @AfterClass
    public static void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Observing makes the LiveData active; it then polls up to 250 × 20 ms, about 5 s, idling the
     * main looper each round, and returns null if nothing arrived.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(v -> { });
        for (int i = 0; i < 250 && data.getValue() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return data.getValue();
    }

    @Test
    public void switchesAreShownAndSavedWithTheMutedFolders() throws Exception {
        // The folderConfigs ids 3 and 7 in this response are expected back, in the same order,
        // from getNoPushFolders.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"mailPushSwitch\":1,\"imPushSwitch\":0,"
                + "\"mailPushSound\":\"s\",\"imPushSound\":\"s\",\"folderConfigs\":[{\"folderId\":3},{\"folderId\":7}]}}"));
        // Enqueued before construction because the model requests the config as soon as it is
        // created.
        PushSettingViewModel vm = new PushSettingViewModel();
        PushSwitchModel shown = await(vm.getConfigData());

        // takeRequest waits up to 5 s and returns null if no request came, so a missing load fails
        // here with a NullPointerException.
        assertEquals("/api/biz/config/getPushConfig", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertEquals(1, shown.getMailPushSwitch());
        assertEquals(0, shown.getImPushSwitch());
        assertEquals(Arrays.asList(3, 7), new ArrayList<>(vm.getNoPushFolders()));

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{}}"));
        // Saves mail push off (0), IM push on (1) and folder 7 as the only muted folder for
        // account acc1, all of which must appear in the JSON body checked below.
        Resource<Object> saved = await(vm.setPushSwitchConfig("acc1", 0, 1, Arrays.asList(7)));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/biz/config/v2/couPushConfig", request.getRequestUrl().encodedPath());
        String body = request.getBody().readUtf8();
        // The body is passed as the assertion message so a failure shows exactly what was sent.
        assertTrue(body, body.contains("\"yxAccId\":\"acc1\"") && body.contains("\"mailPushSwitch\":0")
                && body.contains("\"imPushSwitch\":1") && body.contains("\"folderConfigs\":[{\"folderId\":7}]"));
        assertTrue(saved.isSuccess());
    }

    @Test
    public void aFailedLoadLeavesTheScreenLoadingAndAllowsARetry() throws Exception {
        // Both responses are queued up front: the first request gets the code-500 reply and the
        // retry gets the success with imPushSwitch 1.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"data\":null}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"mailPushSwitch\":0,\"imPushSwitch\":1,"
                + "\"mailPushSound\":\"s\",\"imPushSound\":\"s\"}}"));
        PushSettingViewModel vm = new PushSettingViewModel();
        // Consumes the first request so that the takeRequest at the end sees only the retry.
        server.takeRequest(5, TimeUnit.SECONDS);
        // About 200 ms of sleeping and idling lets the failed response be handled before checking
        // that nothing was published.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(null, vm.getConfigData().getValue());
        assertTrue(vm.getNoPushFolders().isEmpty());

        // The retry needs no new model; it sends a second getPushConfig request, which receives
        // the second queued response.
        vm.freshConfigData();
        assertEquals(1, await(vm.getConfigData()).getImPushSwitch());
        assertEquals("/api/biz/config/getPushConfig", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
    }
}
