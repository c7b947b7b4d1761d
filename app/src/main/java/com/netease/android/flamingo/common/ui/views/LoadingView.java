/*
 * Draws a circular busy indicator. In the running state an endless 800 ms animator counts 0 to 100
 * and feeds each value to setProgressPercent, whose redraw turns it into a half-disc wedge
 * rotating inside a ring. setCurrentState starts or cancels the animator, attaching to a window
 * restarts it if the state is still running, and detaching cancels it. Only the running state
 * paints the indicator.
 */
package com.netease.android.flamingo.common.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.netease.android.core.AppContext;
import com.netease.android.core.util.DensityUtils;
import com.netease.android.flamingo.common.R;

public class LoadingView extends View {

  /**
   * Each instance draws from its own state.
   */
  private int currentState = 0;

  /**
   * Values for setCurrentState; MyFooter and MailRefreshHeader pass them, and they are matched by
   * value.
   */
  public static int NORMAL = 0;
  public static int RUNNING = 1;
  public static int FINISH = 2;

  /**
   * Animator value from 0 to 100; each unit turns the wedge's start by 3.6 degrees, so one cycle
   * is one full turn.
   */
  private int progressPercent;
  private Paint mPaint;
  /**
   * Bounds of the outer disc and of the inner disc inset by strokeWidth, built on the first
   * running draw from the size at that moment and reused after that.
   */
  private RectF rectF;
  private RectF rect;

  /**
   * Wedge colour; bgColor paints the rest of the ring and circleColor fills the inner disc drawn
   * over both.
   */
  private int progressColor;
  private int circleColor = Color.WHITE;
  private Drawable loadSuccessDrawable = AppContext.INSTANCE.getDrawable(R.drawable.cell_selector_true_no_margin);

  private int bgColor;

  private int strokeWidth;

  private final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);

  public LoadingView(Context context) {
    this(context, null);
  }

  public LoadingView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    progressColor = ContextCompat.getColor(context, R.color.color_brand_6);
    bgColor = ContextCompat.getColor(context, R.color.color_brand_3);
    initPaint();
    initAnimator();
  }

  private void initPaint() {
    mPaint = new Paint();
    mPaint.setAntiAlias(true);
  }

  private void initAnimator() {
    valueAnimator.addUpdateListener(animation -> setProgressPercent((Integer) animation.getAnimatedValue()));
    valueAnimator.setDuration(800);
    valueAnimator.setRepeatMode(ValueAnimator.RESTART);
    valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
  }

  private void cancelAnimation() {
    valueAnimator.cancel();
  }

  private void startAnimation() {
    // Keeps a repeated RUNNING call from restarting the cycle at 0.
    if (!valueAnimator.isRunning() && !valueAnimator.isStarted()) {
      valueAnimator.start();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (currentState == RUNNING) {
      startAnimation();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Stops the endless animator from invalidating a view that is no longer on screen.
    cancelAnimation();
    super.onDetachedFromWindow();
  }

  private int getCenterX() {
    // The result is used as both centre and radius. For a 40 x 40 px view: min(40, 40) / 2 = 20, so a
    // circle of radius 20 centred at (20, 20).
    return Math.min(getWidth(), getHeight()) / 2;
  }

  public int dp2px(int dp) {
    return DensityUtils.dip2px(getContext(), dp);
  }

  private void drawRunning(Canvas canvas) {
    int centerX = getCenterX();

    mPaint.setShader(null);

    mPaint.setColor(bgColor);
    canvas.drawCircle(centerX, centerX, centerX, mPaint);

    if (rectF == null) {
      rectF = new RectF(0, 0, 2 * centerX, 2 * centerX);
    }
    mPaint.setColor(bgColor);
    canvas.drawArc(rectF, 0, 360, true, mPaint);
    mPaint.setColor(progressColor);
    // Angles run clockwise from 3 o'clock: at progressPercent 25 the 180 degree wedge spans 90 to
    // 270, the left half.
    canvas.drawArc(rectF, 3.6f * progressPercent, 180, true, mPaint);

    // For a 40 px square, centerX 20 and strokeWidth 6 give (6, 6, 34, 34), so a 6 px band of the
    // ring stays visible around the inner disc.
    if (rect == null) {
      rect = new RectF(strokeWidth, strokeWidth, 2 * centerX - strokeWidth, 2 * centerX - strokeWidth);
    }
    mPaint.setColor(circleColor);
    canvas.drawArc(rect, 0, 360, true, mPaint);
  }

  private void loadOkDrawable(Canvas canvas) {
    Resources resources = this.getContext().getResources();
    // Allocates a new square bitmap on each call, with an alpha channel unless the drawable
    // reports itself opaque, renders the success drawable into it and paints it at the top left.
    Bitmap bitmap = Bitmap.createBitmap(
        getCenterX() * 2,
        getCenterX() * 2,
        loadSuccessDrawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565
    );
    Canvas canvas1 = new Canvas(bitmap);
    loadSuccessDrawable.setBounds(0, 0, getCenterX() * 2, getCenterX() * 2);
    loadSuccessDrawable.draw(canvas1);
    canvas.drawBitmap(bitmap, 0, 0, mPaint);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (currentState == RUNNING) {
      drawRunning(canvas);
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // 30% of the radius, truncated: (int) (20 * 0.3) = 6 for a 40 px square.
    strokeWidth = (int) (getCenterX() * 0.3f);
  }

  /**
   * NORMAL and FINISH both cancel the animator; any other value is stored without touching it.
   */
  public void setCurrentState(int state) {
    if (state == RUNNING) {
      startAnimation();
    } else if (state == NORMAL) {
      cancelAnimation();
    } else if (state == FINISH) {
      cancelAnimation();
    }
    currentState = state;
    invalidate();
  }

  public void setProgressPercent(int percent) {
    progressPercent = percent;
    invalidate();
  }

  public void setViewColor(int circleColor, int progressColor, int progressBackgroundColor) {
    this.circleColor = circleColor;
    this.progressColor = progressColor;
    this.bgColor = progressBackgroundColor;
    invalidate();
  }

  public void setCircleColor(@ColorInt int color) {
    this.circleColor = color;
    invalidate();
  }

  public void setLoadSuccessDrawable(Drawable loadSuccessDrawable) {
    this.loadSuccessDrawable = loadSuccessDrawable;
  }
}
