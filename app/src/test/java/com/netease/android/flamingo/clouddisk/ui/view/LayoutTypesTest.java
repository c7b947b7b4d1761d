/*
 * Checks two views on a Robolectric activity. BreadcrumbsLayout must end up with a crumb per put
 * call and the last title as its last crumb. A running LoadingView must still draw while a second
 * instance is set to its normal state.
 */
package com.netease.android.flamingo.clouddisk.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import com.netease.android.core.AppContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The cloud-disk breadcrumb trail takes a crumb per opened folder and scrolls to its end; its spinners draw their own state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutTypesTest {

    @Test
    public void openingTwoFoldersLeavesTheSecondAsTheLastCrumb() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BreadcrumbsLayout trail = new BreadcrumbsLayout(screen);
        screen.setContentView(trail);
        // Two crumbs are put with ids 1 and 2, the third argument going 0 then 1.
        trail.put("Docs", 1L, 0);
        trail.put("Plans", 2L, 1);
        // Idling lets any work the trail posted to the main thread run before counting.
        ShadowLooper.idleMainLooper();
        assertEquals(2, trail.currentItemCount());
        assertEquals("Plans", trail.getLastItemTitle());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSpinnerStillDrawsWhileAnotherIsStopped() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView running = new LoadingView(screen);
        LoadingView stopped = new LoadingView(screen);
        // Only the running view gets 48 by 48 bounds; the stopped one is never laid out or drawn.
        running.layout(0, 0, 48, 48);
        running.setCurrentState(LoadingView.RUNNING);
        // Setting the second instance to NORMAL must leave the first instance drawing.
        stopped.setCurrentState(LoadingView.NORMAL);
        Bitmap shot = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        running.draw(new Canvas(shot));
        // The centre pixel (24, 24) of the 48 by 48 bitmap must be white after the running view
        // draws.
        assertEquals(Color.WHITE, shot.getPixel(24, 24));
    }
}
