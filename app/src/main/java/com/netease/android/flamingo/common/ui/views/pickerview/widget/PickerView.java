/*
 * Draws each wheel item as centred text whose size and colour blend with its distance from the
 * checked row, and measures the width from the widest formatted item. BasePickerView.onDraw calls
 * drawItem with the row's centre and offset, and onMeasure calls measureContentWidth. Both share
 * one paint and set its text size before each use.
 */
package com.netease.android.flamingo.common.ui.views.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A wheel of text items. The checked row is drawn in the centre colour at the largest text size;
 * rows further away fade to the outer colour and the smallest size.
 */
public class PickerView<T> extends BasePickerView<T> {
    /**
     * Caps the width measurement for large adapters: with 2000 items and position 1500 selected,
     * only positions 1250 to 1750 are measured.
     */
    private static final int MEASURE_SAMPLE_LIMIT = 500;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCenterColor = Color.BLACK;
    private int mOutColor = Color.GRAY;
    private int mMinTextSize;
    private int mMaxTextSize;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults of 14sp for the outer rows and 18sp for the checked row, stored in px.
        mMinTextSize = sp2px(14);
        mMaxTextSize = sp2px(18);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param centerColor colour of the checked item
     * @param outColor    colour of the items away from it
     */
    public void setColor(int centerColor, int outColor) {
        mCenterColor = centerColor;
        mOutColor = outColor;
        invalidate();
    }

    /**
     * Sizes in sp: minText for the items away from the checked row, maxText for the checked one.
     */
    public void setTextSize(int minText, int maxText) {
        mMinTextSize = sp2px(minText);
        mMaxTextSize = sp2px(maxText);
        requestLayout();
        invalidate();
    }

    @Override
    protected int measureContentWidth() {
        int count = getItemCount();
        if (count == 0) {
            return 0;
        }
        // Measured at the largest size, because the checked item is drawn at that size.
        mPaint.setTextSize(mMaxTextSize);
        int from = 0;
        int to = count - 1;
        if (count > MEASURE_SAMPLE_LIMIT) {
            from = Math.max(0, getSelectedPosition() - MEASURE_SAMPLE_LIMIT / 2);
            to = Math.min(count - 1, from + MEASURE_SAMPLE_LIMIT);
        }
        float width = 0;
        for (int position = from; position <= to; position++) {
            CharSequence text = getFormattedText(position);
            width = Math.max(width, mPaint.measureText(text, 0, text.length()));
        }
        return (int) Math.ceil(width);
    }

    @Override
    protected void drawItem(Canvas canvas, int position, float centerY, float offset) {
        CharSequence text = getFormattedText(position);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // 1 on the checked row, falling linearly to 0 one row away: an offset of 25 on a 100 px
        // row gives 0.75, so sizes of 28 and 36 px give 34 px.
        float fraction = Math.max(0f, 1f - Math.abs(offset) / getItemSize());
        mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * fraction);
        mPaint.setColor(blend(mOutColor, mCenterColor, fraction));
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // ascent is negative, so this moves the baseline to put the middle of the glyphs on
        // centerY.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
        // Horizontal middle of the padded area; the paint's CENTER alignment centres the text on
        // it.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawText(text, 0, text.length(), x, baseline, mPaint);
    }

    private static int blend(int from, int to, float fraction) {
        // Each channel is blended linearly and truncated: halfway between 0 and 255 gives 127.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
