/*
 * Draws a small round spinner whose look depends on the state passed to setCurrentState. NORMAL
 * draws nothing. RUNNING starts an endless 0–100 animator; each value goes to setProgressPercent,
 * which redraws a rotating half-disc ring. FINISH draws a drawable resource. Sizes come from the
 * smaller side of the view, and the stroke width is set in onSizeChanged. Attaching the view
 * restarts the animator if it is still RUNNING, and detaching cancels it.
 */
package com.netease.android.flamingo.mail.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.netease.android.core.util.DensityUtils;
import com.netease.android.flamingo.mail.R;

/**
 * <br> ClassName:   LoadingView
 * <br> Description: 加载组件
 */
public class LoadingView extends View {
    public Paint mPaint;
    public int progressPercent;
    public int progressColor;
    public int bgColor;
    public int circleColor = Color.WHITE;
    public RectF rect;
    public int strokeWidth;
    public RectF rectF;

    public static int NORMAL = 0;
    public static int RUNNING = 1;
    public static int FINISH = 2;

    /**
     * Each instance draws from its own state.
     */
    private int currentState = NORMAL;

    /**
     * Each animated value becomes progressPercent, and drawRunning multiplies it by 3.6 to get the
     * start angle in degrees, so one 0–100 pass is one full turn.
     */
    public ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // progressColor fills the moving half-disc and bgColor fills the rest of the disc; both
        // come from app color resources.
        progressColor = ContextCompat.getColor(context, R.color.app_color);
        bgColor = ContextCompat.getColor(context, R.color.app_color_40);
        initPaint();
        initAnimator();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    private void initAnimator() {
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                setProgressPercent(val);
            }
        });

        // One turn takes 800 ms and restarts from 0 with no limit, until cancelAnimation is
        // called.
        valueAnimator.setDuration(800);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (currentState == RUNNING) {
            drawRunning(canvas);
        } else if (currentState == FINISH) {
            loadOkDrawable(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Ring thickness is 20% of the radius: a 40x40 view has radius 20, so strokeWidth is 4.
        strokeWidth = (int) (getCenterx() * 0.2f);
    }

    private void drawFinish(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        mPaint.setColor(progressColor);
        canvas.drawArc(rectF, 0, 360, false, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp2px(2));
        int distance = dp2px(3);
        Path path = new Path();
        path.moveTo(distance, getCenterx());
        path.lineTo(dp2px(10), getCenterx() + dp2px(5));
        path.lineTo(getCenterx() * 2 - dp2px(8), dp2px(8));
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Paints the full disc in bgColor, then a 180° progressColor sector, then an inner disc in
     * circleColor inset by strokeWidth that covers the centre, so only a ring stays visible. Both
     * rectangles are built on the first running draw and reused after that.
     */
    private void drawRunning(Canvas canvas) {
        int center = getCenterx();
        // Clears any shader left on the shared paint so the flat colors below apply.
        mPaint.setShader(null);
        mPaint.setColor(bgColor);
        canvas.drawCircle(center, center, center, mPaint);

        if (rectF == null) {
            rectF = new RectF(0, 0, center * 2, center * 2);
        }

        mPaint.setColor(bgColor);
        canvas.drawArc(rectF, 0, 360, true, mPaint);

        mPaint.setColor(progressColor);
        // With progressPercent 25 the sector starts at 90° and sweeps to 270°.
        canvas.drawArc(rectF, (float) progressPercent * 3.6f, 180, true, mPaint);

        if (rect == null) {
            // With radius 20 and strokeWidth 4 the inner oval spans 4..36, which leaves a 4-pixel
            // ring.
            rect = new RectF(strokeWidth, strokeWidth, center * 2 - strokeWidth, center * 2 - strokeWidth);
        }
        mPaint.setColor(circleColor);
        canvas.drawArc(rect, 0, 360, true, mPaint);
    }

    private void loadOkDrawable(Canvas canvas) {
        // Each FINISH draw renders the drawable into a new square bitmap with side 2 × radius.
        // ARGB_8888 keeps transparency when the drawable is not opaque; otherwise RGB_565 is used.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.cell_selector_true_no_margin);
        Bitmap bmp = Bitmap.createBitmap(getCenterx() * 2, getCenterx() * 2, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas2 = new Canvas(bmp);
        drawable.setBounds(0, 0, getCenterx() * 2, getCenterx() * 2);
        drawable.draw(canvas2);
        canvas.drawBitmap(bmp, 0, 0, mPaint);
    }

    private int getCenterx() {
        // Radius is half the smaller side; a 20x20 view gives min(20, 20) / 2 = 10, a 20-pixel
        // circle.
        return Math.min(getWidth(), getHeight()) / 2;
    }

    public int dp2px(int value) {
        return DensityUtils.dip2px(getContext(), value);
    }

    public void setProgressPercent(int progressPercent) {
        // Called by the animator on every frame; invalidate schedules onDraw with the new angle.
        this.progressPercent = progressPercent;
        invalidate();
    }

    public void setCurrentState(int currentState) {
        // The animator is started or cancelled before the state is stored. A value other than the
        // three constants is still stored, but the animator is left as it was and onDraw then
        // draws nothing.
        if (currentState == RUNNING) {
            startAnimation();
        } else if (currentState == NORMAL) {
            cancelAnimation();
        } else if (currentState == FINISH) {
            cancelAnimation();
        }
        this.currentState = currentState;
        // Redraws at once, so switching to FINISH or NORMAL replaces the ring right away.
        invalidate();
    }

    public void setCircleColor(@ColorInt int color) {
        circleColor = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the animator, so it is restarted here if the view comes back while
        // still RUNNING.
        if (currentState == RUNNING) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it no longer invalidates a view that is off screen.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    private void startAnimation() {
        // This guard keeps a second RUNNING call from restarting an animator that is already
        // going, which would snap it back to 0.
        if (!valueAnimator.isRunning() && !valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    private void cancelAnimation() {
        valueAnimator.cancel();
    }
}
