package com.netease.android.flamingo.im.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import timber.log.Timber;

/**
 * The phone makers' push switch the IM start-up turns off, and PushUtil turns on: each call's result reaches the app's
 * callback (which logs it). No maker's push platform runs here, so turning it on is refused; turning it off succeeds.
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
}
