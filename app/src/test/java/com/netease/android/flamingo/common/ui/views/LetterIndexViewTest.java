/*
 * Lays out a LetterIndexView holding five letters, 100 px wide with up to 1000 px of height. It
 * then sends a single touch-down at the height where the second letter is drawn, and checks that
 * the change listener reports exactly that letter.
 */
package com.netease.android.flamingo.common.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import com.netease.android.core.AppContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The letter index beside a contact list: a touch picks the letter drawn under the finger. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LetterIndexViewTest {

    @Test
    public void aTouchOnALetterPicksThatLetter() {
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
        LetterIndexView index = new LetterIndexView(RuntimeEnvironment.getApplication(), null);
        index.setLetters(Arrays.asList("A", "B", "C", "D", "E"));
        // Width is exact; height is AT_MOST, so the view can take the height its letters need.
        index.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        index.layout(0, 0, index.getMeasuredWidth(), index.getMeasuredHeight());
        List<String> changed = new ArrayList<>();
        // Only onLetterChanged is recorded; onLetterSelected is left empty.
        index.setOnLetterChangeListener(new LetterIndexView.OnLetterChangeListener() {
            @Override
            public void onLetterSelected(String letter) {
            }

            @Override
            public void onLetterChanged(String letter) {
                changed.add(letter);
            }
        });
        // Rows are 14 px at mdpi and start one 7 px circle radius down, so "B" is drawn centred at y 28.
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // Scales the mdpi position by the display density, so the touch lands on B whatever
        // density the test runs at.
        float y = 28 * density;
        index.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
        // A single entry: the down event reports B once and no other letter.
        assertEquals(Arrays.asList("B"), changed);
    }
}
