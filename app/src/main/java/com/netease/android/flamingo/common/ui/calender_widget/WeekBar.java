/*
 * Draws a row of weekday labels in equal cells, each centred, using the English or Chinese week
 * array depending on LanguageUtils.isEnglishLocal at draw time. The constructor reads the
 * NCalendar style attributes (first-day type, background colour, text colour and size) into the
 * view's own paint. updateWeekSelectUi stores the chosen date's weekday label, its formatted date
 * and today's formatted date, then invalidates. The next onDraw shows the matching label in brand
 * colour and bold, but only when the chosen date is today. Type 301 rotates the labels one place.
 */
package com.netease.android.flamingo.common.ui.calender_widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.netease.android.core.util.DensityUtils;
import com.netease.android.core.util.language.LanguageUtils;
import com.netease.android.flamingo.common.R;

import org.joda.time.LocalDate;

public class WeekBar extends AppCompatTextView {
    private final TextPaint textPaint;
    private final int textColor;
    public String[] zhArray = getResources().getStringArray(R.array.core__array_week);
    public String[] enArray = getResources().getStringArray(R.array.core__array_week_eng);
    /**
     * All three strings start empty, so no label is highlighted before the first
     * updateWeekSelectUi call.
     */
    private String selectWeekNo = "";
    private String selectFormat = "";
    private String todayFormat = "";
    private final Context context;
    private final int type;
    @SuppressLint("ResourceAsColor")
    public WeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NCalendar);
        type = attributes.getInt(R.styleable.NCalendar_firstDayOfWeek, 300);
        int backgroundColor = attributes.getColor(R.styleable.NCalendar_calendarBackgroundColor, ContextCompat.getColor(context, R.color.color_brand_6));
        textColor = attributes.getColor(R.styleable.NCalendar_numberBackgroundTextColor, ContextCompat.getColor(context, R.color.white));
        // The dimension attribute is already in pixels and is truncated to int; the fallback is 11
        // dp converted to pixels.
        int textSize = (int) attributes.getDimension(R.styleable.NCalendar_numberBackgroundTextSize, DensityUtils.dip2px(context, 11.0F));
        attributes.recycle();
        textPaint = getPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        setBackgroundColor(backgroundColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingStart = getPaddingStart();
        int paddingEnd = getPaddingEnd();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int width = getMeasuredWidth() - paddingEnd - paddingStart;
        int height = getMeasuredHeight() - paddingTop - paddingBottom;

        String[] localArray;
        if (LanguageUtils.INSTANCE.isEnglishLocal()){
            localArray = enArray;
        }else{
            localArray = zhArray;
        }
        for (int i = 0; i < localArray.length; i++) {
            // Multiplying before dividing spreads rounding across cells and makes the last cell
            // end exactly at paddingStart + width; e.g. width 703 with 7 labels gives edges 0,
            // 100, 200, 301, 401, 502, 602, 703.
            Rect rect = new Rect(paddingStart + i * width / localArray.length, paddingTop, paddingStart + (i + 1) * width / localArray.length, paddingTop+height);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            int baseline = (int) ((rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2));
            String day;
            // 301 时从数组第二项开始，末项后回到第一项
            if (type == 301) {
                int index = i + 1;
                if (index > localArray.length - 1) {
                    index = 0;
                }
                day = localArray[index];
            } else {
                day = localArray[i];
            }
            // contains is used rather than equals, so any label that includes the stored weekday
            // text matches; the equal-date test keeps a selected weekday on another day in normal
            // style.
            if (!TextUtils.isEmpty(selectWeekNo) && day.contains(selectWeekNo) && selectFormat.equals(todayFormat)){
                textPaint.setColor(ContextCompat.getColor(context, R.color.color_brand_6));
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }else {
                // The paint is shared by every cell and draw, so colour and typeface are reset
                // here; otherwise the bold brand style would carry into later labels.
                textPaint.setColor(textColor);
                textPaint.setTypeface(Typeface.DEFAULT);
            }
            canvas.drawText(day, rect.centerX(), baseline, textPaint);
        }

    }
    /**
     * 更新修改选中的周日
     */
    public void updateWeekSelectUi(LocalDate localDate){
        // Joda-Time numbers weekdays 1 for Monday through 7 for Sunday, so 1 to 6 index the array
        // directly and 7 maps to entry 0.
        int weekNo = localDate.getDayOfWeek();
        // Unpadded year, month and day joined by hyphens; it is only compared with todayFormat
        // built the same way, so the padding never matters.
        selectFormat = localDate.getYear() + "-" + localDate.getMonthOfYear() + "-" + localDate.getDayOfMonth();
        LocalDate todayDate = LocalDate.now();
        todayFormat = todayDate.getYear() + "-" + todayDate.getMonthOfYear() + "-" + todayDate.getDayOfMonth();
        // The arrays are reloaded from resources rather than taken from the fields; this language
        // check must agree with the one in onDraw for the stored label to be found.
        if (LanguageUtils.INSTANCE.isEnglishLocal()){
            String[] array = getResources().getStringArray(R.array.core__array_week_eng);
            if (weekNo<7){
                selectWeekNo = array[weekNo];
            }else {
                selectWeekNo = array[0];
            }
        }else{
            String[] array = getResources().getStringArray(R.array.core__array_week);
            if (weekNo<7){
                selectWeekNo = array[weekNo];
            }else {
                selectWeekNo = array[0];
            }
        }
        // Triggers a redraw so onDraw applies the new selection strings.
        invalidate();
    }
}
