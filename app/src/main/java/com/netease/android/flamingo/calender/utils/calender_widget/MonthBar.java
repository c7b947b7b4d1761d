/*
 * Draws a row of seven weekday labels on a solid background, each left-aligned inside its own
 * block. Colors and week start come from the NCalendar styled attributes. All drawing happens in
 * onDraw using the TextView's own paint.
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

public class MonthBar extends AppCompatTextView {
    /**
     * Labels are stored Sunday first; index 0 is Sunday.
     */
    public String[] days = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Holds the firstDayOfWeek attribute, defaulting to 300; only the value 301 changes the label
     * order.
     */
    public int type;
    public TextPaint textPaint;
    public Context context;
    public int backgroundColor;
    public int textColor;

    @SuppressLint("ResourceAsColor")
    public MonthBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NCalendar);
        type = typedArray.getInt(R.styleable.NCalendar_firstDayOfWeek, 300);
        backgroundColor = typedArray.getColor(R.styleable.NCalendar_calendarBackgroundColor, ContextCompat.getColor(context, R.color._386EE7));
        textColor = typedArray.getColor(R.styleable.NCalendar_numberBackgroundTextColor, ContextCompat.getColor(context, R.color.white));
        // The TypedArray must be recycled after all values are read, so every attribute is fetched
        // before this call.
        typedArray.recycle();
        // getPaint returns the view's own paint, so the alignment and size set here also apply to
        // the TextView's text.
        textPaint = getPaint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(DensityUtils.dip2px(context, 11));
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
        int offset = DensityUtils.dip2px(context, 3.5f);
        // Integer division drops the remainder before 1 is added: a width of 700 gives 100 + 1 =
        // 101 px per block.
        int blockWidth = width / days.length + 1;
        for (int i = 0; i < days.length; i++) {
            Rect rect;
            // Only the rectangle's left edge and vertical centre affect drawing, because text is
            // drawn at rect.left; the differing right edges for the first block and later blocks
            // do not change the output.
            if (i == 0) {
                rect = new Rect(blockWidth * i + offset + paddingLeft, paddingTop, blockWidth * (i + 1) + offset + paddingLeft, paddingTop + height);
            } else {
                rect = new Rect(blockWidth * i + offset + paddingLeft, paddingTop, (blockWidth + offset) * (i + 1) + paddingLeft, paddingTop + height);
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textPaint.setColor(textColor);
            // Subtracting half of top plus bottom centres the glyphs vertically; with top -30,
            // bottom 8 and centerY 40, the baseline is 40 + 15 - 4 = 51.
            int baseLine = (int) (rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
            String text;
            // 301: week starts on Monday
            if (type == 301) {
                // Shifting by one puts Monday first, and the wrap at i = 6 (index 7 becomes 0)
                // makes Sunday the last column.
                int nextIndex = i + 1;
                nextIndex = nextIndex > days.length - 1 ? 0 : nextIndex;
                text = days[nextIndex];
            } else {
                text = days[i];
            }
            canvas.drawText(text, rect.left, baseLine, textPaint);
        }
    }
}
