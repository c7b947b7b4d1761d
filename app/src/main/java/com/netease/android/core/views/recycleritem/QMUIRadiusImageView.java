/*
 * Shapes the view with a ViewOutlineProvider and clipToOutline, so the framework clips background
 * and image to a circle or rounded rectangle, and onDraw then strokes a border over the drawn
 * image. The outline reads mIsCircle and mCornerRadius each time it is asked, so the setters that
 * change them call invalidateOutline. onSizeChanged also calls it, because the shape depends on
 * size. Border settings only need a redraw. The selected state, set by presses in touch-select
 * mode, swaps in the selected border width.
 */
package com.netease.android.core.views.recycleritem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose background and image are clipped to a rounded rectangle or a circle, with an
 * optional border drawn on the edge.
 */
public class QMUIRadiusImageView extends AppCompatImageView {

    /**
     * Pixels, used for the outline corners and, less half the border width, for the border
     * corners.
     */
    private int mCornerRadius = 0;
    private boolean mIsCircle = false;
    private int mBorderWidth = 0;
    @ColorInt
    private int mBorderColor = Color.GRAY;
    /**
     * Border width while the view is selected; it follows the normal width until set.
     */
    private int mSelectedBorderWidth = -1;
    /**
     * When on, the view is selected while it is pressed.
     */
    private boolean mIsTouchSelectModeEnabled = false;

    /**
     * The stroke style is set once in the constructor; the colour and width are set again on each
     * draw.
     */
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBorderRect = new RectF();

    public QMUIRadiusImageView(Context context) {
        this(context, null);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                if (mIsCircle) {
                    // The circle fits the shorter side and is centred: a 200 by 120 view gets a
                    // circle 120 across from x 40 to 160.
                    int size = Math.min(width, height);
                    int left = (width - size) / 2;
                    int top = (height - size) / 2;
                    outline.setOval(left, top, left + size, top + size);
                } else {
                    outline.setRoundRect(0, 0, width, height, mCornerRadius);
                }
            }
        });
        setClipToOutline(true);
    }

    public int getCornerRadius() {
        return mCornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        if (mCornerRadius != cornerRadius) {
            mCornerRadius = cornerRadius;
            // The border corners follow the radius too, so a redraw is needed as well as a new
            // outline.
            invalidateOutline();
            invalidate();
        }
    }

    public void setCircle(boolean isCircle) {
        if (mIsCircle != isCircle) {
            mIsCircle = isCircle;
            invalidateOutline();
            invalidate();
        }
    }

    public void setBorderWidth(int borderWidth) {
        if (mBorderWidth != borderWidth) {
            mBorderWidth = borderWidth;
            // The width only changes the drawn border, not the outline, so a redraw is enough.
            invalidate();
        }
    }

    public void setBorderColor(@ColorInt int borderColor) {
        if (mBorderColor != borderColor) {
            mBorderColor = borderColor;
            invalidate();
        }
    }

    public void setSelectedBorderWidth(int selectedBorderWidth) {
        if (mSelectedBorderWidth != selectedBorderWidth) {
            mSelectedBorderWidth = selectedBorderWidth;
            invalidate();
        }
    }

    public boolean isTouchSelectModeEnabled() {
        return mIsTouchSelectModeEnabled;
    }

    public void setTouchSelectModeEnabled(boolean touchSelectModeEnabled) {
        mIsTouchSelectModeEnabled = touchSelectModeEnabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The press toggles selection only on clickable views. CANCEL also clears it, so an
        // aborted press does not leave the view selected, and setSelected redraws with the
        // matching border width.
        if (mIsTouchSelectModeEnabled && isClickable()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setSelected(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setSelected(false);
                    break;
                default:
                    break;
            }
        }
        // Normal handling still runs, so click and long-click listeners fire as usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidateOutline();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A negative selected width means the normal width is used. With a selected width of 4 and
        // a normal width of 1, a selected view draws 4; a selected width of 0 draws no border
        // while selected.
        int borderWidth = isSelected() && mSelectedBorderWidth >= 0 ? mSelectedBorderWidth : mBorderWidth;
        if (borderWidth <= 0) {
            return;
        }
        // The stroke is centred on its path, so the path is inset by half the width to keep the
        // whole border inside the clipped outline.
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(borderWidth);
        float half = borderWidth / 2f;
        int width = getWidth();
        int height = getHeight();
        if (mIsCircle) {
            // For a 100 by 100 view with a border of 4, half is 2 and the radius is 48, so the
            // stroke covers 46 to 50 from the centre and meets the clipped edge.
            float radius = Math.min(width, height) / 2f - half;
            canvas.drawCircle(width / 2f, height / 2f, radius, mBorderPaint);
        } else {
            mBorderRect.set(half, half, width - half, height - half);
            // A corner radius of 12 and a border of 4 give a rectangle inset by 2 with corners of
            // 10; a border wider than twice the radius gives square corners.
            float radius = Math.max(0f, mCornerRadius - half);
            canvas.drawRoundRect(mBorderRect, radius, radius, mBorderPaint);
        }
    }
}
