package com.netease.android.flamingo.im.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.account.AccountManager;
import com.netease.android.flamingo.common.model.NoPushFolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import timber.log.Timber;

/**
 * The phone makers' push switch the IM start-up turns off, and PushUtil turns on: each call's result reaches the app's
 * callback (which logs it). No maker's push platform runs here, so turning it on is refused; turning it off succeeds.
 * The mail push switches PushUtil saves go to the server with the folders left out of push.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushSwitchTest {
    private final List<String> logged = new CopyOnWriteArrayList<>();
    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            logged.add(message);
        }
    };

    @Before
    public void setUp() {
        Timber.plant(tree);
    }

    @After
    public void tearDown() {
        Timber.uproot(tree);
    }

    private boolean loggedResult(String code) {
        for (String line : logged) {
            if (line.startsWith("onResult() called with: code = [" + code + "]")) return true;
        }
        return false;
    }

    @Test
    public void enablingReportsNoPlatformAndDisablingSucceeds() {
        PushUtil.INSTANCE.enableNotification();
        assertTrue(logged.toString(), loggedResult("404"));
        assertTrue(NIMClient.getService(MixPushService.class).isEnable());

        logged.clear();
        ImSDKOptionConfig.disableNotification();
        assertTrue(logged.toString(), loggedResult("200"));
        assertFalse(NIMClient.getService(MixPushService.class).isEnable());
        assertFalse(NIMClient.isNotificationEnabled());
    }

    @Test
    public void theFoldersLeftOutOfPushAreSavedWithTheSwitches() throws Exception {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        KVConfig.init("Sirius", RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{}}"));
        server.start();
        try {
            System.setProperty("sirius.server.host", server.url("/").toString());
            AccountManager.INSTANCE.hasUser(); // the accounts are first loaded on the main thread, as at the app's start
            PushUtil.INSTANCE.setPushSwitchConfig("acc1", 1, 0, Collections.singletonList(new NoPushFolder(102, null)))
                    .observeForever(v -> { });
            String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
            assertTrue(body, body.contains("\"folderConfigs\":[{\"folderId\":102}]"));
        } finally {
            server.shutdown();
        }
    }
}
