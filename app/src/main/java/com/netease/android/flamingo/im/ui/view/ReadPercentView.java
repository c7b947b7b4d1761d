/*
 * Image view that shows a read state and can draw a filled pie sector over it for the fraction
 * already read. setPercentage shows the percentage icon and sets a sweep of 360 degrees times the
 * fraction. setRead switches to a read or unread icon and turns the sector off.
 */
package com.netease.android.flamingo.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.FloatRange;
import androidx.appcompat.widget.AppCompatImageView;

import com.netease.android.flamingo.im.R;

public class ReadPercentView extends AppCompatImageView {

    private Paint mPaint;
    private RectF mOval;
    // 扇形扫过的角度
    private float mSweepAngle = 0;
    // 内容的距离
    private float mPadding;

    public ReadPercentView(Context context) {
        super(context);
        init(context);
    }

    public ReadPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.icon_unread_count));
        mOval = new RectF();
        mPadding = getResources().getDimension(R.dimen.gap_unread_view_arc);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any sweep that is not positive, whether from a zero percentage or the -1 set by setRead,
        // draws only the image.
        if (mSweepAngle > 0) {
            // The sector's bounds are the view inset by mPadding on every side; for example, a
            // 40px view with 4px padding gets a 32px oval.
            mOval.set(mPadding, mPadding, getWidth() - mPadding, getHeight() - mPadding);
            // Starting at 270 degrees puts the first edge at twelve o'clock, and useCenter true
            // fills a wedge; 0.25 gives a 90 degree sweep ending at three o'clock.
            canvas.drawArc(mOval, 270f, mSweepAngle, true, mPaint);
        }
    }

    /**
     * set read percentages
     *
     * @param percentage fraction that has been read, drawn as a sector
     */
    public void setPercentage(@FloatRange(from = 0.0, to = 1.0) float percentage) {
        mSweepAngle = 360f * percentage;
        setImageResource(R.drawable.icon_chat_read_percentage);
    }

    public void setRead(boolean read) {
        mSweepAngle = -1f;
        setImageResource(read ? R.drawable.im_yidu_20 : R.drawable.im_weidu_20);
    }

}
