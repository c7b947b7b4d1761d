/*
 * Draws a round progress indicator from a percentage and three colors held in fields. Each setter
 * stores its value and calls invalidate, so the next onDraw paints the current state. That draw
 * paints a filled disc, then a ring track, then the progress arc over the track, all with one
 * shared Paint.
 */
package com.netease.android.flamingo.common.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Round progress indicator: a filled circle of bgColor, a ring track of startColor and, over it, an
 * arc of progressColor that starts at the top and sweeps clockwise for percentage (0 to 100).
 */
public class CirclePercentView extends View {

    /**
     * One Paint and one RectF are reused by every onDraw, so drawing allocates nothing; each draw
     * step sets style, width and color before using them.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private float percentage = 0f;
    private int progressColor = Color.WHITE;
    private int startColor = 0x33FFFFFF;
    private int bgColor = 0x66000000;

    public CirclePercentView(Context context) {
        super(context);
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getPercentage() {
        return percentage;
    }

    /**
     * Values outside 0..100 are clamped; NaN counts as 0.
     */
    public void setPercentage(float percentage) {
        // NaN must be caught here because Math.min and Math.max return NaN for a NaN argument,
        // which would get past the clamp below.
        if (Float.isNaN(percentage)) {
            percentage = 0f;
        }
        this.percentage = Math.max(0f, Math.min(100f, percentage));
        invalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The circle fits the smaller side of the padded area and is centred in it; a zero or
        // negative side draws nothing.
        float size = Math.min(width, height);
        if (size <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // Ring width is a tenth of the size, at least 1px. The stroke is centred on its path, so
        // the radius is inset by half a stroke to keep the ring inside the disc: size 100 gives
        // stroke 10, radius 45, and a ring from 40 to 50.
        float stroke = Math.max(1f, size / 10f);
        float radius = (size - stroke) / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawCircle(cx, cy, size / 2f, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(startColor);
        canvas.drawCircle(cx, cy, radius, paint);

        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(progressColor);
        // Angle -90 is twelve o'clock and positive sweeps run clockwise on a Canvas. At 3.6
        // degrees per percent, 100 makes a full turn and 25 gives a 90-degree arc ending at three
        // o'clock; useCenter false draws only the stroke.
        canvas.drawArc(arcBounds, -90f, percentage * 3.6f, false, paint);
    }
}
