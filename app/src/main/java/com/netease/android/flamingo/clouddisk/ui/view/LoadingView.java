/*
 * Draws a circular progress indicator whose look follows currentState: RUNNING paints a ring with
 * a rotating highlighted half, FINISH paints a success drawable, and NORMAL draws nothing. A
 * ValueAnimator counting from 0 to 100 feeds setProgressPercent, which invalidates the view so
 * each tick redraws at a new angle. setCurrentState and the attach and detach callbacks start and
 * cancel that animator. The radius and ring width are derived from the view's current size.
 */
package com.netease.android.flamingo.clouddisk.ui.view;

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
import com.netease.android.flamingo.clouddisk.R;

public class LoadingView extends View {
    public static final int FINISH = 2;
    public static final int NORMAL = 0;
    public static final int RUNNING = 1;
    /**
     * Each LoadingView keeps its own state, which it reads in onDraw.
     */
    public int currentState;
    private Paint mPaint;
    private int progressPercent;
    /**
     * Bounds of the inner disk, inset by strokeWidth on every side; like rectF, it is built on the
     * first running draw and reused afterwards.
     */
    private RectF rect;
    private RectF rectF;
    /**
     * Ring thickness in pixels, 20% of the radius truncated: a radius of 24 gives 4.
     */
    private int strokeWidth;
    private final int bgColor;
    /**
     * Opaque white until setCircleColor is called.
     */
    private int circleColor = Color.WHITE;
    private final int progressColor;
    /**
     * Its ticks drive progressPercent through the listener added in initAnimator.
     */
    private final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);

    private void cancelAnimation() {
        this.valueAnimator.cancel();
    }

    private int getCenterx() {
        // Radius is the smaller of half the width and half the height. Example: a 48x48 view gives
        // min(24, 24) = 24, a 48-pixel circle.
        return Math.min(getWidth() / 2, getHeight() / 2);
    }

    private void initAnimator() {
        this.valueAnimator.addUpdateListener(valueAnimator -> setProgressPercent((Integer) valueAnimator.getAnimatedValue()));
        this.valueAnimator.setDuration(800L);
        // The sweep loops from 0 every 800 ms until cancelled.
        this.valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    private void initPaint() {
        Paint paint = new Paint();
        this.mPaint = paint;
        paint.setAntiAlias(true);
    }

    private void loadOkDrawable(Canvas canvas) {
        // Each FINISH draw renders the drawable into a fresh bitmap the size of the circle's
        // bounding square and copies it to the top-left corner.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.cell_selector_true_no_margin);
        // Only an opaque drawable gets the alpha-less RGB_565 config.
        Bitmap bitmapSucOrFail = Bitmap.createBitmap(getCenterx() * 2, getCenterx() * 2, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas2 = new Canvas(bitmapSucOrFail);
        drawable.setBounds(0, 0, getCenterx() * 2, getCenterx() * 2);
        drawable.draw(canvas2);
        canvas.drawBitmap(bitmapSucOrFail, 0.0f, 0.0f, this.mPaint);
    }

    private void startAnimation() {
        // The guard keeps a second call from restarting the sweep at 0 in mid-spin.
        if (this.valueAnimator.isRunning() || this.valueAnimator.isStarted()) {
            return;
        }
        this.valueAnimator.start();
    }

    private void drawFinish(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        this.mPaint.setColor(this.progressColor);
        canvas.drawArc(this.rectF, 0, 360, false, this.mPaint);
        this.mPaint.setColor(Color.WHITE);
        this.mPaint.setAntiAlias(true);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeWidth(dp2px(2));
        int dp2px2 = dp2px(3);
        Path path = new Path();
        path.moveTo(dp2px2, getCenterx());
        path.lineTo(dp2px(10), getCenterx() + dp2px(5));
        path.lineTo((getCenterx() * 2) - dp2px(8), dp2px(8));
        canvas.drawPath(path, this.mPaint);
        this.mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Paints layers from back to front: a bgColor disc, then a 180 degree progressColor wedge
     * whose start angle is progressPercent times 3.6 (25 gives 90 degrees, pointing down), then a
     * circleColor disc inset by strokeWidth that covers the middle. Only a ring with half of it
     * highlighted stays visible.
     */
    private void drawRunning(Canvas canvas) {
        int centerx = getCenterx();
        // Clears any shader so the flat colors below are drawn as they are.
        this.mPaint.setShader(null);
        this.mPaint.setColor(this.bgColor);
        float f = centerx;
        canvas.drawCircle(f, f, f, this.mPaint);
        if (this.rectF == null) {
            float f2 = centerx * 2;
            this.rectF = new RectF(0.0f, 0.0f, f2, f2);
        }
        this.mPaint.setColor(this.bgColor);
        canvas.drawArc(this.rectF, 0.0f, 360.0f, true, this.mPaint);
        this.mPaint.setColor(this.progressColor);
        canvas.drawArc(this.rectF, this.progressPercent * 3.6f, 180.0f, true, this.mPaint);
        if (this.rect == null) {
            int i = this.strokeWidth;
            int i2 = centerx * 2;
            this.rect = new RectF(i, i, i2 - i, i2 - i);
        }
        this.mPaint.setColor(this.circleColor);
        canvas.drawArc(this.rect, 0.0f, 360.0f, true, this.mPaint);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any state value other than RUNNING or FINISH, such as 5, is also drawn as nothing.
        int i = currentState;
        if (i == RUNNING) {
            drawRunning(canvas);
        } else if (i == FINISH) {
            loadOkDrawable(canvas);
        }
    }

    @Override // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator is cancelled on detach, so a view still in RUNNING resumes spinning when it
        // is reattached.
        if (currentState == RUNNING) {
            startAnimation();
        }
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Recomputed from the new radius on every size change.
        this.strokeWidth = (int) (getCenterx() * 0.2f);
    }

    public void setCircleColor(@ColorInt int i) {
        this.circleColor = i;
        invalidate();
    }

    /**
     * RUNNING starts the animator, NORMAL and FINISH cancel it, and any other value is stored with
     * the animator left as it is; every call triggers a redraw.
     */
    public void setCurrentState(int i) {
        if (i == RUNNING) {
            startAnimation();
        } else if (i == NORMAL) {
            cancelAnimation();
        } else if (i == FINISH) {
            cancelAnimation();
        }
        currentState = i;
        invalidate();
    }

    public void setProgressPercent(int i) {
        this.progressPercent = i;
        invalidate();
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // These colors are read once here; only circleColor can be changed later.
        this.progressColor = ContextCompat.getColor(context, R.color.app_color);
        this.bgColor = ContextCompat.getColor(context, R.color.app_color_40);
        initPaint();
        initAnimator();
    }

    /**
     * Converts density-independent pixels to pixels for this view's context through DensityUtils.
     */
    public int dp2px(int i) {
        return DensityUtils.dip2px(getContext(), i);
    }
}
