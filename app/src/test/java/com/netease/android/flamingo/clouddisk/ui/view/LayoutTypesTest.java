package com.netease.android.flamingo.clouddisk.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import com.netease.android.core.AppContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The cloud-disk breadcrumb trail takes a crumb per opened folder and scrolls to its end. */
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
        trail.put("Docs", 1L, 0);
        trail.put("Plans", 2L, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(2, trail.currentItemCount());
        assertEquals("Plans", trail.getLastItemTitle());
    }
}
