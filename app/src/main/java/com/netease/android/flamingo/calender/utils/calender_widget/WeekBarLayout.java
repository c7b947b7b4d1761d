/*
 * Builds a horizontal row of seven TextViews with weekday labels, sized from the screen width
 * rather than measured. Every label gets the same fixed width and height, and only the first is
 * offset from the start edge. The order is always Sunday first, because no firstDayOfWeek
 * attribute is read.
 */
package com.netease.android.flamingo.calender.utils.calender_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.android.core.util.DensityUtils;
import com.netease.android.flamingo.calender.R;
import com.netease.android.core.util.DeviceUtils;

public class WeekBarLayout extends LinearLayout {
    public float parentPadding;
    public String[] days = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    public Context context;
    public float childWidth;

    public WeekBarLayout(Context context) {
        this(context, null);
    }

    public WeekBarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        setBackgroundColor(context.getResources().getColor(R.color._386EE7));
        setOrientation(HORIZONTAL);
        parentPadding = DensityUtils.dip2px(context, 16);
        // Columns split the screen width, less 16 dp on each side, into sevenths: for 1080 px at
        // 3x density, (1080 - 96) / 7 = 140.57, cast to 140 below.
        childWidth = (DeviceUtils.getScreenWH(context)[0] - parentPadding * 2) / 7.0f;
        for (int i = 0; i < days.length; i++) {
            TextView textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setText(days[i]);
            // This single-argument setTextSize is in sp, so the labels scale with the user's font
            // setting.
            textView.setTextSize(11);
            textView.setGravity(Gravity.CENTER);
            // The view is added first so LinearLayout supplies default LinearLayout.LayoutParams,
            // which the cast below then changes in place.
            addView(textView);
            LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
            if (i == 0) {
                // Only the first child gets the start margin, which shifts the whole row in by the
                // side padding used in the width calculation.
                layoutParams.setMarginStart((int) parentPadding);
            }
            layoutParams.height = DensityUtils.dip2px(context, 44);
            layoutParams.width = (int) childWidth;
        }
    }
}
