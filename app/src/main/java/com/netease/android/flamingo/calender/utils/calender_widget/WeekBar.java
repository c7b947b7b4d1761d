/*
 * Draws seven weekday labels centred in equal columns across the padded width, on a background
 * color from the NCalendar attributes. Text size, text color and whether the week starts on Monday
 * are also read from those attributes.
 */
package com.netease.android.flamingo.calender.utils.calender_widget;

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
import com.netease.android.flamingo.calender.R;

/**
 * 星期Bar
 **/
public class WeekBar extends AppCompatTextView {
    public String[] days = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    public TextPaint textPaint;
    public int backgroundColor;
    public int textColor;
    public int textSize;
    public int type;

    @SuppressLint("ResourceAsColor")
    public WeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NCalendar);
        type = typedArray.getInt(R.styleable.NCalendar_firstDayOfWeek, 300);
        backgroundColor = typedArray.getColor(R.styleable.NCalendar_calendarBackgroundColor, ContextCompat.getColor(context, R.color._386EE7));
        textColor = typedArray.getColor(R.styleable.NCalendar_numberBackgroundTextColor, ContextCompat.getColor(context, R.color.white));
        // getDimension returns pixels; the default of 11 dp is already converted, and the result
        // is truncated to an int.
        textSize = (int) typedArray.getDimension(R.styleable.NCalendar_numberBackgroundTextSize, DensityUtils.dip2px(context, 11));
        typedArray.recycle();
        textPaint = getPaint();
        // With centre alignment the x passed to drawText is the middle of the text, which is why
        // rect.centerX() is used below.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        setBackgroundColor(backgroundColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int width = getMeasuredWidth() - paddingRight - paddingLeft;
        int height = getMeasuredHeight() - paddingTop - paddingBottom;
        for (int i = 0; i < days.length; i++) {
            // Multiplying before dividing spreads the leftover pixels across the columns: a width
            // of 703 gives edges 0, 100, 200, 301, so each column is 100 or 101 px wide.
            Rect rect = new Rect(width * i / days.length + paddingLeft, paddingTop, width * (i + 1) / days.length + paddingLeft
                    , paddingTop + height);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textPaint.setColor(textColor);
            // Vertical centring: subtracting half of the font's top and bottom metrics from the
            // column's centre puts the glyphs' midpoint on that centre.
            int baseLine = (int) (rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
            String text;
            // 301: week starts on Monday
            if (type == 301) {
                // When type is 301, labels start at Monday, and the last column wraps back to
                // index 0, Sunday.
                int nextIndex = i + 1;
                nextIndex = nextIndex > days.length - 1 ? 0 : nextIndex;
                text = days[nextIndex];
            } else {
                text = days[i];
            }
            // Drawing at the column centre keeps each label centred, whatever the column's width.
            canvas.drawText(text, rect.centerX(), baseLine, textPaint);
        }
    }
}
