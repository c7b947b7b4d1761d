/*
 * Exercises reuse of an AdView attached to a live activity, feeding it pictures or splash views
 * and then checking its visibility and children. Two tests close the ad, detach and reattach the
 * view, and feed it again. They check that the closed state does not hide a new picture, and that
 * a reload announcing two pictures stays hidden after only one bitmap. The third test checks that
 * a second splash target keeps the tips view as the top child.
 */
package cn.brametra.sdk.openadsdk.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import cn.brametra.sdk.openadsdk.ad.AdConfig;
import cn.brametra.sdk.openadsdk.ad.AdManager;
import cn.brametra.sdk.openadsdk.ad.AdvertListener;
import cn.brametra.sdk.openadsdk.bean.AdvertItem;
import cn.brametra.sdk.openadsdk.bean.AdvertResource;
import cn.brametra.sdk.openadsdk.ui.SplashTipsView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Ad SDK: an ad view closed and attached again shows the next picture it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdViewTest {

    @Test
    public void pictureAddedAfterCloseAndReattachIsShown() {
        // setup drives the activity to the resumed state; try-with-resources closes the controller
        // afterwards.
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = controller.get();
            FrameLayout root = new FrameLayout(activity);
            activity.setContentView(root);
            AdView adView = new AdView(activity);
            root.addView(adView);
            AdvertListener.AdListener listener = new AdvertListener.AdListener() {
                @Override public void onAdLoad(AdvertItem adItem) {}
                @Override public void onAdClicked(AdvertItem adItem) {}
                @Override public void onAdDismiss() {}
                @Override public void onAdRenderSuccess() {}
                @Override public void onError(int code, String message) {}
            };
            // The first picture, added before closing. An empty AdvertResource and a null item are
            // enough, because the listener ignores every callback.
            adView.addPicView(new View(activity), new AdvertResource(), null, 100, 50, listener);
            adView.closeAd();
            root.removeView(adView);
            // Removing and re-adding the view runs its detach and attach callbacks between the
            // close and the next picture.
            root.addView(adView);

            View second = new View(activity);
            adView.addPicView(second, new AdvertResource(), null, 100, 50, listener);

            assertEquals(View.VISIBLE, adView.getVisibility());
            // A single child shows that the first picture was not kept beside the second.
            assertEquals(1, adView.getChildCount());
            assertNotNull(second.getParent());
        }
    }

    @Test
    public void bannerReloadedAfterCloseWaitsForAllItsPictures() {
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = controller.get();
            FrameLayout root = new FrameLayout(activity);
            activity.setContentView(root);
            AdView adView = new AdView(activity);
            root.addView(adView);
            // This test uses the bitmap overload and gives the view an initialised ad manager and
            // a space id.
            AdManager.getInstance().doInit(activity.getApplication());
            adView.setAdConfig(new AdConfig.Builder().setSpaceId("466").build());
            Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            // Announces two pictures for the first load.
            adView.setTotalAdCount(2);
            adView.addPicView(bitmap, null, 100, 50, 3, null);
            adView.addPicView(bitmap, null, 100, 50, 3, null);
            // If the pictures counted before this close carried over, the one picture after the
            // reload would reach the total of two and the view would show.
            adView.closeAd();
            root.removeView(adView);
            root.addView(adView);

            // Announces two again, but only one picture follows, so the view is expected to stay
            // GONE instead of showing a partial banner.
            adView.setTotalAdCount(2);
            adView.addPicView(bitmap, null, 100, 50, 3, null);

            assertEquals(View.GONE, adView.getVisibility());
        }
    }

    @Test
    public void secondSplashTargetKeepsTipsOnTop() {
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = controller.get();
            AdView adView = new AdView(activity);
            // No content view is set on the activity; the AdView serves only as a container here.
            adView.addSplashView(new View(activity));

            View second = new View(activity);
            adView.addSplashView(second);

            assertEquals(adView, second.getParent());
            // The last child is drawn on top, so the tips view must still come after the newly
            // added splash view.
            assertTrue(adView.getChildAt(adView.getChildCount() - 1) instanceof SplashTipsView);
        }
    }
}
