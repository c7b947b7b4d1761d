package com.netease.android.flamingo.common.ui.pdf;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** One rendered PDF page: scrolling and pinch-zooming. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageViewTest {

    @Test
    public void aPinchedPageRenderedAtTheNewZoomStaysWhereItWasShown() {
        PageView page = new PageView(RuntimeEnvironment.getApplication());
        float[] zoom = {1f};
        page.setActionListener(new PdfActionListener() {
            @Override public void onPageViewSizeChanged(int width, int height) { }
            @Override public void onPageViewZoomChanged(float z) { zoom[0] = z; }
            @Override public void goBackward() { }
            @Override public void goForward() { }
            @Override public void onSave() { }
        });
        page.layout(0, 0, 100, 100);
        page.setBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), 1f, false, null, null);

        // Drag the page 40 px up and left.
        touch(page, MotionEvent.ACTION_DOWN, 60, 60);
        touch(page, MotionEvent.ACTION_MOVE, 40, 40);
        touch(page, MotionEvent.ACTION_MOVE, 20, 20);
        touch(page, MotionEvent.ACTION_UP, 20, 20);
        // Spread two fingers to twice their distance.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(page, MotionEvent.ACTION_DOWN, 50, -100);
        touch(page, MotionEvent.ACTION_POINTER_DOWN | second, 50, -100, 200);
        touch(page, MotionEvent.ACTION_MOVE, 50, -250, 350);
        touch(page, MotionEvent.ACTION_MOVE, 50, -550, 650);
        touch(page, MotionEvent.ACTION_POINTER_UP | second, 50, -550, 650);
        touch(page, MotionEvent.ACTION_UP, 50, -550);
        assertEquals(2f, zoom[0], 0.01f);
        float shown = left(page);

        page.setBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888), zoom[0], false, null, null);

        assertEquals(-40f, shown, 0.01f);
        assertEquals(shown, left(page), 0.5f);
    }

    /** Where the page's left edge is drawn. */
    private static float left(PageView page) {
        float[] left = new float[1];
        page.draw(new Canvas() {
            @Override
            public void translate(float dx, float dy) {
                left[0] = dx;
            }
        });
        return left[0];
    }

    /** A touch with one pointer at each x, all at height y. */
    private static void touch(PageView page, int action, float y, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        page.onTouchEvent(event);
        event.recycle();
    }
}
