/*
 * Checks, using a Robolectric landscape qualifier, that PadUtils reports landscape when it is
 * given the application context rather than an activity.
 */
package com.netease.android.core.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tablet layout checks: the screen's orientation read through the application context. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PadUtilsTest {

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void aLandscapeScreenReadThroughTheApplicationIsLandscape() {
        // The qualifier sets a 640 by 360 dp landscape configuration before the test body runs.
        assertTrue(PadUtils.INSTANCE.isDeviceLandscape(RuntimeEnvironment.getApplication()));
    }
}
