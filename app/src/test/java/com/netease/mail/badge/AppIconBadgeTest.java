/*
 * Fakes the device manufacturer, initialises Pacific and sets the badge three times. It then
 * inspects the broadcasts the application sent, keeping only those with the launcher count-change
 * action.
 */
package com.netease.mail.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import static org.robolectric.Shadows.shadowOf;

/** Badge lib: the unread count is sent to the launcher once per change, negatives as 0. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppIconBadgeTest {

    @Test
    public void countIsSentToTheLauncherOncePerChange() {
        // The manufacturer is faked before init and before supportSetBadge is checked.
        ShadowBuild.setManufacturer("vivo");
        Application app = RuntimeEnvironment.getApplication();

        Pacific.init(app);
        assertTrue(Pacific.supportSetBadge());
        // Sets 5, then 5 again with no change, then -2, so two broadcasts are expected, carrying 5
        // and then 0.
        Pacific.setBadge(5);
        Pacific.setBadge(5);
        Pacific.setBadge(-2);

        List<Intent> sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM".equals(i.getAction())).collect(Collectors.toList());
        assertEquals(2, sent.size());
        assertEquals(5, sent.get(0).getIntExtra("notificationNum", -1));
        // The broadcast also names the app's own package.
        assertEquals(app.getPackageName(), sent.get(0).getStringExtra("packageName"));
        assertEquals(0, sent.get(1).getIntExtra("notificationNum", -1));
    }
}
