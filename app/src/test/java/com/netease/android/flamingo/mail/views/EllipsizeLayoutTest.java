package com.netease.android.flamingo.mail.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A row of texts sharing the width: texts are cut only while they do not fit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EllipsizeLayoutTest {

    @Test
    public void textCutInANarrowRowIsWholeAgainWhenTheRowIsWide() {
        Application app = RuntimeEnvironment.getApplication();
        EllipsizeLayout row = new EllipsizeLayout(app);
        TextView sender = new TextView(app);
        TextView threads = new TextView(app);
        sender.setText("Alice Example, Bob Example, Carol Example");
        threads.setText("(12)");
        row.addView(sender);
        row.addView(threads);
        row.addView(new ImageView(app), new LinearLayout.LayoutParams(14, 14));

        measure(row, 2000);
        int whole = sender.getMeasuredWidth();
        measure(row, whole / 2);
        measure(row, 2000);

        assertEquals(whole, sender.getMeasuredWidth());
    }

    private static void measure(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
