/*
 * Manages one app-wide floating view in the WindowManager. Builder collects settings and build()
 * replaces any existing instance. show(), hide() and destroy() add, toggle and remove the view. A
 * LifecycleWatcher registered by init() counts started activities and, on each resume, applies the
 * activity filter. When the count drops to zero it hides the view in the background. Touch
 * handling is handled by DragListener, which moves the window by rewriting mParams.x/y. In slide
 * mode it then animates mParams.x to the nearer screen edge.
 */
package com.netease.mobidroid.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.netease.mobidroid.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * A single app-wide floating view added to the WindowManager. with(context) builds it, get() returns
 * it, destroy() removes it. init(context) tracks activities so the view hides in filtered ones and,
 * unless desktop show is on, while the app is in the background.
 */
public class FloatWindow {
    private static final String TAG = "DA.FloatWindow";
    /** setMoveType values: fixed, free drag, drag then slide to the nearest side. */
    public static final int MOVE_FIXED = 0;
    public static final int MOVE_FREE = 1;
    public static final int MOVE_SLIDE = 3;
    /** setX/setY screen type: 0 = width, 1 = height. */
    public static final int SCREEN_WIDTH = 0;
    public static final int SCREEN_HEIGHT = 1;

    /**
     * Static state is shared by the whole process: the single instance, the app context, whether
     * lifecycle callbacks were registered, and how many activities are currently started.
     */
    private static FloatWindow sInstance;
    private static Context sAppContext;
    private static boolean sCallbacksRegistered;
    private static int sStartedCount;

    /**
     * The builder is kept, not copied, so every setting is read from it at use time.
     */
    private final Builder mB;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    /**
     * mAdded tracks whether the view is in the WindowManager; mShowing tracks what the caller last
     * asked for; mNotified makes onSuccess fire at most once per instance.
     */
    private boolean mAdded;
    private boolean mShowing;
    private boolean mNotified;

    /**
     * Registers the lifecycle watcher at most once, and only when the stored context is an
     * Application; otherwise no background or filter handling happens.
     */
    public static void init(Context context) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!sCallbacksRegistered && sAppContext instanceof Application) {
            sCallbacksRegistered = true;
            ((Application) sAppContext).registerActivityLifecycleCallbacks(new LifecycleWatcher());
        }
    }

    /**
     * The Builder always gets the application context, so the window outlives any single activity.
     */
    public static Builder with(Context context) {
        init(context);
        return new Builder(sAppContext);
    }

    public static FloatWindow get() {
        return sInstance;
    }

    /**
     * Removes the view and drops the instance, so get() returns null afterwards.
     */
    public static void destroy() {
        if (sInstance != null) {
            sInstance.dismiss();
            sInstance = null;
        }
    }

    private FloatWindow(Builder b) {
        mB = b;
        mWindowManager = (WindowManager) b.mContext.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the window type Android O and later require for app
        // overlays; older releases use TYPE_PHONE.
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the app underneath; not touch-modal, so touches
        // outside the view pass through.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Top-left gravity makes x and y offsets from the screen's top-left corner, which the drag
        // and slide code relies on.
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = b.mWidth;
        mParams.height = b.mHeight;
        DisplayMetrics dm = b.mContext.getResources().getDisplayMetrics();
        // An unset axis (type -1) starts at 0. Otherwise it is a fraction of the chosen screen
        // side: setX(SCREEN_WIDTH, 0.5f) on a 1080-pixel-wide screen gives x = 540.
        mParams.x = b.mXType < 0 ? 0 : (int) ((b.mXType == SCREEN_HEIGHT ? dm.heightPixels : dm.widthPixels) * b.mXRatio);
        mParams.y = b.mYType < 0 ? 0 : (int) ((b.mYType == SCREEN_HEIGHT ? dm.heightPixels : dm.widthPixels) * b.mYRatio);
        // Only movable windows get the drag listener, so MOVE_FIXED leaves any touch listener the
        // view already has in place.
        if (b.mMoveType != MOVE_FIXED) {
            b.mView.setOnTouchListener(new DragListener());
        }
    }

    private boolean canDraw() {
        // Before Android M no runtime overlay permission exists, so drawing is always allowed
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mB.mContext);
    }

    private void log(String msg) {
        if (mB.mDebugLog) {
            LogUtil.d(TAG, msg);
        }
    }

    public void show() {
        if (!canDraw()) {
            log("no overlay permission");
            if (mB.mPermissionListener != null) {
                mB.mPermissionListener.onFail();
            }
            return;
        }
        // The view is added on the first successful show() only; later calls just make it visible
        // again.
        if (!mAdded) {
            mWindowManager.addView(mB.mView, mParams);
            mAdded = true;
            if (!mNotified && mB.mPermissionListener != null) {
                mNotified = true;
                mB.mPermissionListener.onSuccess();
            }
        }
        mB.mView.setVisibility(View.VISIBLE);
        mShowing = true;
        log("show");
    }

    /**
     * Hiding keeps the view in the WindowManager as INVISIBLE, so a later show() needs no re-add.
     */
    public void hide() {
        if (mAdded) {
            mB.mView.setVisibility(View.INVISIBLE);
        }
        mShowing = false;
        log("hide");
    }

    public boolean isShowing() {
        return mShowing;
    }

    private void dismiss() {
        if (mAdded) {
            // Removal errors are logged, not thrown, so destroy() and build() still finish and
            // clear the state.
            try {
                mWindowManager.removeView(mB.mView);
            } catch (Exception e) {
                LogUtil.e(TAG, "dismiss error", e);
            }
            mAdded = false;
        }
        mShowing = false;
    }

    private void onActivityShown(Activity activity) {
        // Nothing happens unless the view is added and the caller wants it shown, so hide() is
        // respected across activity changes.
        if (!mAdded || !mShowing) {
            return;
        }
        // Matching is by exact class, so a subclass of a listed activity does not count. With the
        // defaults (empty list, showInFilter false), inFilter is false, which equals false, so the
        // view shows in every activity; with showInFilter true and an empty list it never shows on
        // resume.
        boolean inFilter = mB.mFilterActivities.contains(activity.getClass());
        // showInFilter true: only show in the listed activities; false: hide in them.
        if (inFilter == mB.mShowInFilter) {
            mB.mView.setVisibility(View.VISIBLE);
        } else {
            mB.mView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only visibility changes here and mShowing stays true, so the next onActivityResumed makes
     * the view visible again.
     */
    private void onAppBackground() {
        if (mAdded && !mB.mDesktopShow) {
            mB.mView.setVisibility(View.INVISIBLE);
        }
    }

    private class DragListener implements View.OnTouchListener {
        /**
         * Raw screen coordinates at touch-down and the window position then; each move is measured
         * from these, not from the previous move.
         */
        private float mDownX, mDownY;
        private int mStartX, mStartY;
        private boolean mMoved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mStartX = mParams.x;
                    mStartY = mParams.y;
                    mMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - mDownX;
                    float dy = event.getRawY() - mDownY;
                    // An 8-pixel slop separates a drag from a tap; once crossed, mMoved stays true
                    // until the next ACTION_DOWN.
                    if (Math.abs(dx) > 8 || Math.abs(dy) > 8) {
                        mMoved = true;
                    }
                    if (mMoved && mAdded) {
                        // The window follows the finger by offset: start x 100 with a 50-pixel
                        // drag right gives x = 150.
                        mParams.x = mStartX + (int) dx;
                        mParams.y = mStartY + (int) dy;
                        mWindowManager.updateViewLayout(v, mParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a real drag in MOVE_SLIDE mode snaps to an edge; MOVE_FREE leaves the
                    // window where it was dropped.
                    if (mMoved && mB.mMoveType == MOVE_SLIDE && mAdded) {
                        slideToSide(v);
                    }
                    break;
                default:
                    break;
            }
            // A drag consumes the touch; a tap falls through to the view's click listener.
            return mMoved;
        }

        private void slideToSide(final View v) {
            int screenWidth = mB.mContext.getResources().getDisplayMetrics().widthPixels;
            int center = mParams.x + v.getWidth() / 2;
            // The side is chosen by the view's center. On a 1080-pixel screen with a 100-pixel
            // view, x = 300 gives center 350 < 540, so it goes to the left margin. x = 700 gives
            // center 750, so it goes to 1080 − 100 − right margin.
            int target = center < screenWidth / 2 ? mB.mSlideLeftMargin
                    : screenWidth - v.getWidth() - mB.mSlideRightMargin;
            ValueAnimator animator = ValueAnimator.ofInt(mParams.x, target);
            animator.setDuration(mB.mDuration);
            if (mB.mInterpolator != null) {
                animator.setInterpolator(mB.mInterpolator);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The guard stops updates once the view has been removed mid-animation, since
                    // updating a removed view would throw.
                    if (mAdded) {
                        mParams.x = (Integer) animation.getAnimatedValue();
                        mWindowManager.updateViewLayout(v, mParams);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * The count rises on start and falls on stop, so it reaches zero only when no activity of the
     * app is visible, which is treated as going to the background.
     */
    private static class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            sStartedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (sInstance != null) {
                sInstance.onActivityShown(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            sStartedCount--;
            // Checking with <= 0 also covers a count that went negative because activities started
            // before registration were later stopped.
            if (sStartedCount <= 0 && sInstance != null) {
                sInstance.onAppBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * Type -1 means the axis is not set, and the constructor then uses position 0.
         */
        private int mXType = -1;
        private float mXRatio;
        private int mYType = -1;
        private float mYRatio;
        /**
         * The default is slide mode with zero margins, so a built window is draggable and snaps
         * flush to an edge.
         */
        private int mMoveType = MOVE_SLIDE;
        private int mSlideLeftMargin;
        private int mSlideRightMargin;
        private long mDuration = 300;
        private TimeInterpolator mInterpolator;
        private boolean mShowInFilter = false;
        /**
         * Starts as an empty list so the filter check in onActivityShown never sees null.
         */
        private List<Class<?>> mFilterActivities = Arrays.<Class<?>>asList();
        private boolean mDebugLog;
        private boolean mDesktopShow;
        private PermissionListener mPermissionListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setX(int screenType, float ratio) {
            mXType = screenType;
            mXRatio = ratio;
            return this;
        }

        public Builder setY(int screenType, float ratio) {
            mYType = screenType;
            mYRatio = ratio;
            return this;
        }

        public Builder setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            mMoveType = moveType;
            mSlideLeftMargin = slideLeftMargin;
            mSlideRightMargin = slideRightMargin;
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            mDuration = duration;
            mInterpolator = interpolator;
            return this;
        }

        public Builder setFilter(boolean showInFilter, Class<?>... activities) {
            mShowInFilter = showInFilter;
            mFilterActivities = Arrays.asList(activities);
            return this;
        }

        public Builder showDebugLog(boolean debug) {
            mDebugLog = debug;
            return this;
        }

        public Builder setDesktopShow(boolean desktopShow) {
            mDesktopShow = desktopShow;
            return this;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            mPermissionListener = listener;
            return this;
        }

        public void build() {
            if (mView == null) {
                throw new IllegalArgumentException("View has not been set!");
            }
            // Any previous window is removed first, so at most one floating view is ever in the
            // WindowManager.
            destroy();
            sInstance = new FloatWindow(this);
        }
    }
}
