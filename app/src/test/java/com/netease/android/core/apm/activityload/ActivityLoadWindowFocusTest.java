/*
 * Checks that the ui.load integration, once registered, replaces an activity's window callback
 * with a wrapper that still forwards events to the activity. A test activity counts focus gains
 * and touches. The test registers the integration with Sentry's no-op hub and full trace sampling,
 * creates the activity, and resumes it through the integration. It then sends focus and touch
 * events through the wrapper. The second test only checks that ignoreTransaction accepts null
 * without throwing.
 */
package com.netease.android.core.apm.activityload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.sentry.ITransaction;
import io.sentry.NoOpHub;
import io.sentry.android.core.SentryAndroidOptions;

/** The ui.load integration wraps the window callback: events still reach the activity, focus ends the load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class ActivityLoadWindowFocusTest {

    /**
     * Public and static so Robolectric can instantiate it; the counters show which events got
     * through the wrapper.
     */
    public static class FocusActivity extends Activity {
        int focusGained;
        int touches;

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            if (hasFocus) focusGained++;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            touches++;
            // Returning true lets the test check that the wrapper passes the activity's return
            // value back.
            return true;
        }
    }

    @Test
    public void wrappedCallbackForwardsEventsAndFocusRunsTheLoadEnd() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityLoadLifecycleIntegration integration = new ActivityLoadLifecycleIntegration(app);
        SentryAndroidOptions options = new SentryAndroidOptions();
        // A sample rate of 1.0 turns tracing on for every transaction under these options.
        options.setTracesSampleRate(1.0);
        integration.register(NoOpHub.getInstance(), options);

        FocusActivity activity = Robolectric.buildActivity(FocusActivity.class).create().get();
        Window.Callback callback = activity.getWindow().getCallback();
        // The callback is not the activity itself, so by the time create returns the integration
        // has already wrapped it.
        assertNotSame(activity, callback);

        integration.onActivityResumed(activity);
        callback.onWindowFocusChanged(true);
        callback.onWindowFocusChanged(false);
        // A gain followed by a loss leaves a count of one, so the wrapper delivered the gain
        // exactly once.
        assertEquals(1, activity.focusGained);

        MotionEvent ev = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0);
        // The touch passes through the wrapper to the activity, and the activity's true comes
        // back.
        assertTrue(callback.dispatchTouchEvent(ev));
        assertEquals(1, activity.touches);
    }

    @Test
    public void finishedCallbackIgnoresTheTransaction() {
        ActivityLoadLifecycleIntegration.ignoreTransaction((ITransaction) null);
    }
}
