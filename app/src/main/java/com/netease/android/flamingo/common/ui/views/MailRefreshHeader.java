/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a 20 dp spinner centred in a
 * RelativeLayout. The layout reports its states to onStateChanged, which starts the spinner as
 * soon as a pull-down begins and resets it if the pull is cancelled; onFinish then either shows a
 * success image for 800 ms or resets at once. The nested MailLoadingView draws a stroked ring with
 * a rotating 160 degree arc driven by an endless animator, and in its finished state it draws a
 * success drawable instead. Drag distance and theme colours do not change the drawing.
 */
package com.netease.android.flamingo.common.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.core.AppContext;
import com.netease.android.core.util.DensityUtils;
import com.netease.android.flamingo.common.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MailRefreshHeader extends RelativeLayout implements RefreshHeader {

  /**
   * Delay in milliseconds returned from a successful onFinish, so the success image stays visible
   * before the header closes.
   */
  public static final int FINISH_STATE_TIME = 800;
  private MailLoadingView loadingView;

  /**
   * The state constants here are instance fields, but they hold the same values as the static ones
   * in LoadingView. The header passes LoadingView.FINISH and the others, and they match by value
   * only. Setting state here never changes a LoadingView's state.
   */
  public class MailLoadingView extends View {

    /**
     * Read by onDraw: RUNNING draws the ring, FINISH the success image, and NORMAL nothing.
     */
    public int currentState = 0;

    public int NORMAL = 0;
    public int RUNNING = 1;
    public int FINISH = 2;

    private int progressPercent;
    private Paint mPaint;
    private RectF rect;

    /**
     * Inset equal to the paint's stroke width, so the stroke, centred on the oval, stays inside
     * the view instead of being clipped at its edge.
     */
    private int strokeWidth;

    private final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);

    public MailLoadingView(Context context) {
      this(context, null);
    }

    public MailLoadingView(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
    }

    public MailLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initPaint();
      initAnimator();
    }

    private void initPaint() {
      strokeWidth = dp2px(2);
      mPaint = new Paint();
      mPaint.setAntiAlias(true);
      // Stroke style, together with useCenter false in drawRunning, gives outlined arcs rather
      // than filled wedges.
      mPaint.setStyle(Paint.Style.STROKE);
      mPaint.setStrokeWidth(dp2px(2));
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
      if (!valueAnimator.isRunning() && !valueAnimator.isStarted()) {
        valueAnimator.start();
      }
    }

    /**
     * Only the height is halved: for a 60 px square this gives min(60, 60 / 2) = 30, the radius.
     */
    private int getCenterX() {
      return Math.min(getWidth(), getHeight() / 2);
    }

    public int dp2px(int dp) {
      return DensityUtils.dip2px(getContext(), dp);
    }

    private void drawRunning(Canvas canvas) {
      int centerX = getCenterX();

      // With a 60 px view and a 6 px stroke this is (6, 6, 54, 54), and half the stroke on each
      // side keeps the ring between 3 and 57 px.
      if (rect == null) {
        rect = new RectF(strokeWidth, strokeWidth, 2 * centerX - strokeWidth, 2 * centerX - strokeWidth);
      }

      // Colours are looked up from resources on each draw: the full white_30 track first, then the
      // brand arc over it.
      mPaint.setColor(AppContext.INSTANCE.getColor(R.color.white_30));
      canvas.drawArc(rect, 0, 360, false, mPaint);
      mPaint.setColor(AppContext.INSTANCE.getColor(R.color.color_brand_6));
      // At progressPercent 50 the 160 degree arc runs clockwise from 180 to 340 degrees, starting
      // at 9 o'clock.
      canvas.drawArc(rect, 3.6f * progressPercent, 160, false, mPaint);
    }

    /**
     * Loads the success drawable on each call, renders it into a new square bitmap sized from
     * getCenterX, with an alpha channel unless the drawable is opaque, and draws it at the top
     * left.
     */
    private void loadOkDrawable(Canvas canvas) {
      Resources resources = this.getContext().getResources();
      Drawable drawable = resources.getDrawable(R.drawable.smart_load_success);
      Bitmap bitmap = Bitmap.createBitmap(
          getCenterX() * 2,
          getCenterX() * 2,
          drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565
      );
      Canvas canvas1 = new Canvas(bitmap);
      drawable.setBounds(0, 0, getCenterX() * 2, getCenterX() * 2);
      drawable.draw(canvas1);
      canvas.drawBitmap(bitmap, 0, 0, mPaint);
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
    protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (currentState == RUNNING) {
        startAnimation();
      }
    }

    @Override
    protected void onDetachedFromWindow() {
      // Cancelling here stops the endless animator redrawing an off-screen view;
      // onAttachedToWindow restarts it if the state is still RUNNING.
      cancelAnimation();
      super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);

    }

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

  }

  public MailRefreshHeader(Context context) {
    this(context, null);
  }

  public MailRefreshHeader(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MailRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    // The child is created in code as a 20 dp square, which is the shape the ring geometry above
    // expects.
    loadingView = new MailLoadingView(getContext());
    int width = DensityUtils.dip2px(getContext(), 20);
    LayoutParams layoutParams1 = new LayoutParams(width, width);
    layoutParams1.addRule(CENTER_IN_PARENT);
    addView(loadingView, layoutParams1);
  }

  /**
   * Drag and release events are ignored; the spinner depends only on state changes and the
   * animator.
   */
  @Override
  public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
  }

  @Override
  public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
  }

  @Override
  public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
  }

  @Override
  public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
  }

  @Override
  public int onFinish(@NonNull RefreshLayout layout, boolean success) {
    // On failure the loading view returns to its normal state and the header closes with no delay.
    if (success) {
      // The returned delay is how long the layout keeps the header open while the success image
      // shows.
      loadingView.setCurrentState(LoadingView.FINISH);
      return FINISH_STATE_TIME;
    }
    loadingView.setCurrentState(LoadingView.NORMAL);
    return 0;
  }

  @Override
  public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
  }

  /**
   * Header 状态回调
   *
   * @param layout   上下文
   * @param oldState 刷新状态：上一个状态 旧的状态
   * @param newState 刷新状态：当前状态 新的状态
   */
  @Override
  public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState,
                             @NonNull RefreshState newState) {
    // The spinner starts as soon as the user begins pulling, before release; other states such as
    // releasing or refreshing leave it running until onFinish or a cancelled pull.
    if (newState.isHeader && newState == RefreshState.PullDownToRefresh) {
      loadingView.setCurrentState(LoadingView.RUNNING);
    } else if (newState == RefreshState.PullDownCanceled) {
      loadingView.setCurrentState(LoadingView.NORMAL);
    }
  }

  /**
   * Theme colours from the layout are not applied.
   */
  @Override
  public void setPrimaryColors(int... colors) {
  }

  @Override
  public boolean isSupportHorizontalDrag() {
    return false;
  }

  @Override
  public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
      return false;
  }

  @NonNull
  @Override
  public View getView() {
    return this;
  }

  @NonNull
  @Override
  public SpinnerStyle getSpinnerStyle() {
    // Translate style: the header is moved along with the content as it is pulled down.
    return SpinnerStyle.Translate;
  }

}
