/*
 * Starts PushOpenClickActivity with a JMessageExtra JSON payload that has a message id, a title
 * and extras but no action URL. It checks that creation completes without throwing and leaves the
 * activity finishing.
 */
package com.netease.android.flamingo.common.push;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.netease.android.core.AppContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Opening a push notification: extras without an action URL open the app instead of crashing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushOpenClickTest {

    @Test
    public void aNotificationWithoutActionUrlOpens() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        // The n_extras object holds only a kind field, so no action URL reaches the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushOpenClickActivity.class)
                .putExtra("JMessageExtra", "{\"msg_id\":\"7\",\"n_title\":\"New mail\",\"n_extras\":{\"kind\":\"mail\"}}");

        assertTrue(Robolectric.buildActivity(PushOpenClickActivity.class, intent).create().get().isFinishing());
    }
}
