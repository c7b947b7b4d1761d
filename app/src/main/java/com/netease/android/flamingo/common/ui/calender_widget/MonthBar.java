/*
 * Draws a row of weekday labels from common__n_calendar__array_week across the view's width,
 * left-aligned in equal cells. The constructor reads the NCalendar style attributes once
 * (first-day type, background and text colour). It then sets the view's own paint to 11 dp, and
 * onDraw uses these values on every draw. When firstDayOfWeek is 301 the labels are rotated one
 * place; any other value, including the default 300, draws the array in order.
 */
package com.netease.android.flamingo.common.ui.calender_widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.netease.android.core.util.DensityUtils;
import com.netease.android.flamingo.common.R;

/**
 * 星期标题栏
 */

public class MonthBar extends AppCompatTextView {
    private final TextPaint textPaint;
    private final int textColor;
    /**
     * Loaded from resources after super() returns but before the rest of the constructor body; its
     * length sets the number of cells.
     */
    public String[] days = getResources().getStringArray(R.array.common__n_calendar__array_week);
    private final Context context;
    private final int type;
    @SuppressLint("ResourceAsColor")
    public MonthBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The TypedArray is recycled right after its three values are read, and nothing reads from
        // it afterwards.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NCalendar);
        type = attributes.getInt(R.styleable.NCalendar_firstDayOfWeek, 300);
        int backgroundColor = attributes.getColor(R.styleable.NCalendar_calendarBackgroundColor, ContextCompat.getColor(context,R.color.app_color));
        textColor = attributes.getColor(R.styleable.NCalendar_numberBackgroundTextColor, ContextCompat.getColor(context,R.color.white));
        attributes.recycle();
        // getPaint returns the TextView's own paint, so the alignment and size set here also
        // affect text drawn by the superclass.
        textPaint = getPaint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(DensityUtils.dip2px(context,11.0F));
        setBackgroundColor(backgroundColor);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int width = getMeasuredWidth() - paddingRight - paddingLeft;
        int height = getMeasuredHeight() - paddingTop - paddingBottom;
        // Converted from 3.5 dp on each draw, so the margin follows screen density.
        int dateMarginStart = DensityUtils.dip2px(context,3.5F);
        // Integer division plus one; e.g. width 700 with 7 labels gives 101 px cells.
        int bottomitemWidth = width / days.length + 1;
        for (int i = 0; i < days.length; i++) {
            Rect rect;
            if (i ==0) {
                rect = new Rect(paddingLeft+dateMarginStart, paddingTop, paddingLeft + bottomitemWidth * (i+1) + dateMarginStart, paddingTop + height);
            } else {
                // Only rect.left and centerY are used for drawing, so the right edge, which adds a
                // margin per cell, has no effect; e.g. with 101 px cells and a 7 px margin, cell 2
                // starts at paddingLeft + 209.
                rect = new Rect(paddingLeft + bottomitemWidth * i + dateMarginStart , paddingTop, paddingLeft+(bottomitemWidth+dateMarginStart) *(i + 1), paddingTop + height);
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textPaint.setColor(textColor);

            // Font metric top is negative and bottom positive, so subtracting their average from
            // the cell centre centres the glyphs; e.g. centerY 20, top -12, bottom 4 gives
            // baseline 20 + 6 - 2 = 24.
            int baseline = (int) ((rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2));
            String day;
            // 301 时从数组第二项开始，末项后回到第一项
            if (type == 301) {
                // With 7 labels, the last cell (i 6) gets index 7, which wraps to entry 0.
                int index = i + 1;
                if (index > days.length - 1) {
                    index = 0;
                }
                day = days[index];
            } else {
                day = days[i];
            }
            canvas.drawText(day, rect.left, baseline, textPaint);
        }

    }

}
