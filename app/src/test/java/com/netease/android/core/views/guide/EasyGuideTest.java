/*
 * Drives the EasyGuide overlay through a stub tips view that records the indicator text and the
 * action listener the guide hands it. Each test builds a two-step guide over two rectangles, lets
 * the main looper run so the first step renders, and presses next through the captured listener.
 * The first test dismisses the guide and attaches the same builder again, expecting a restart at
 * step 1 of 2 with one child. The second checks that the guide view is invalidated when the step
 * changes.
 */
package com.netease.android.core.views.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.RectF;
import android.view.View;
import com.netease.android.core.AppContext;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Step-by-step guide overlay: one overlay shown again after it was dismissed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyGuideTest {

    /** Keeps the last indicator text and action listener the guide handed over. */
    private static class TipsView implements EasyGuide.ITipsView {
        final View root;
        /**
         * The latest text from setIndicatorText, in step/total form such as 2/2.
         */
        CharSequence indicator;
        /**
         * Captured so the test can press next without a real button.
         */
        EasyGuide.OnActionClickListener listener;

        TipsView(Activity activity) { root = new View(activity); }
        @Override public View root() { return root; }
        /**
         * Rendering and positioning do nothing here; only the indicator and the listener matter.
         */
        @Override public void render(EasyGuide.GuideParams guideParams) {}
        @Override public void updatePosition(float x, float y, RectF area, int arrowOffsetX) {}
        @Override public void setIndicatorText(CharSequence text) { indicator = text; }
        @Override public void setBtnNextText(CharSequence text) {}
        @Override public void setOnActionClickListener(EasyGuide.OnActionClickListener l) { listener = l; }
    }

    @Test
    public void aGuideShownAgainAfterDismissStartsAtItsFirstStep() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = controller.get();
            TipsView tips = new TipsView(activity);
            EasyGuide.Builder builder = new EasyGuide.Builder().setActivity(activity).setTipsView(tips)
                    .next(new RectF(0, 0, 10, 10), new EasyGuide.GuideParams("a", Collections.emptyList(), "ok", "", true))
                    .next(new RectF(0, 20, 10, 30), new EasyGuide.GuideParams("b", Collections.emptyList(), "ok", "", true));
            EasyGuide guide = new EasyGuide(activity);
            guide.attach(builder);
            // Runs posted work so the first step is shown and the listener is set before it is
            // used.
            ShadowLooper.idleMainLooper();
            // Pressing next on a two-step guide moves the indicator from 1/2 to 2/2.
            tips.listener.onNextClick();
            assertEquals("2/2", tips.indicator.toString());
            guide.dismiss();

            // The same builder is reused, so any step index kept by it or by the guide has to be
            // reset.
            guide.attach(builder);
            ShadowLooper.idleMainLooper();

            // A single child shows the tips view was not added a second time.
            assertEquals(1, guide.getChildCount());
            assertEquals("1/2", tips.indicator.toString());
        }
    }

    @Test
    public void goingToTheNextStepRedrawsTheMaskAroundTheNewHighlight() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            Activity activity = controller.get();
            TipsView tips = new TipsView(activity);
            EasyGuide guide = EasyGuide.Companion.guide(new EasyGuide.Builder().setActivity(activity).setTipsView(tips)
                    .next(new RectF(0, 0, 10, 10), new EasyGuide.GuideParams("a", Collections.emptyList(), "ok", "", true))
                    .next(new RectF(0, 20, 10, 30), new EasyGuide.GuideParams("b", Collections.emptyList(), "ok", "", true)));
            ShadowLooper.idleMainLooper();
            // Clears the flag set during the first render, so only the step change is measured.
            Shadows.shadowOf(guide).clearWasInvalidated();

            tips.listener.onNextClick();

            // Invalidation signals that the mask will be drawn again around the second rectangle.
            assertTrue(Shadows.shadowOf(guide).wasInvalidated());
        }
    }
}
