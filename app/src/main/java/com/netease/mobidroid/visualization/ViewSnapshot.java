/*
 * Captures screenshots of the root views of live activities. ViewSnapshot builds a RootViewFinder.
 * The finder receives the activity set through findInActivities and then runs as a Callable:
 * call() collects one RootViewInfo per activity and passes each one to takeScreenshot.
 * takeScreenshot gets a raw bitmap, first by reflection on View.createSnapshot and otherwise from
 * the drawing cache, and redraws it at the default density into a CachedBitmap. The CachedBitmap
 * keeps an MD5 hash of its PNG, and writeBitmapJSON later streams that bitmap as a Base64 JSON
 * string.
 */
package com.netease.mobidroid.visualization;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.DisplayMetrics;
import android.view.View;

import com.netease.mobidroid.utils.ClassNameCache;
import com.netease.mobidroid.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ViewSnapshot {

    private static final String LOGTAG = "SA.Snapshot";
    /**
     * Capacity handed to the ClassNameCache built in the constructor.
     */
    private static final int MAX_CLASS_NAME_CACHE_SIZE = 255;

    private final List<PropertyDescription> mProperties;
    private final RootViewFinder mRootViewFinder;
    private final ClassNameCache mClassnameCache;
    private final Handler mMainThreadHandler;

    public ViewSnapshot(List<PropertyDescription> properties) {
        mProperties = properties;
        // The handler is bound to the main looper whichever thread constructs the snapshot.
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        mRootViewFinder = new RootViewFinder();
        mClassnameCache = new ClassNameCache(MAX_CLASS_NAME_CACHE_SIZE);
    }

    /**
     * Pairs an activity's root view with its screenshot. screenshot stays null and scale stays 1.0
     * until takeScreenshot fills them, and call() passes the same value for activityName and
     * pageName.
     */
    public static class RootViewInfo {

        public RootViewInfo(String activityName, String pageName, View rootView) {
            this.activityName = activityName;
            this.pageName = pageName;
            this.rootView = rootView;
            this.screenshot = null;
            this.scale = 1.0f;
        }

        public final String activityName;
        public final String pageName;
        public final View rootView;
        public CachedBitmap screenshot;
        /**
         * Factor from raw bitmap pixels to cached pixels, for example about 0.333 when the raw
         * bitmap is 480 dpi.
         */
        public float scale;
    }

    /**
     * Reusable target bitmap plus the hash of its last content. Both drawing and writing are
     * synchronized, so a redraw and a write never interleave on one instance.
     */
    public static class CachedBitmap {

        private Bitmap mCached;
        private String mImageHash;
        private final Paint mPaint;

        public CachedBitmap() {
            mImageHash = "";
            mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            mCached = null;
        }

        /**
         * Renders each byte as two uppercase hex digits, high nibble first. Masking with 0x0f
         * drops sign extension, so a negative Java byte such as 0xA3 still yields "A3", and a
         * 16-byte MD5 gives 32 characters.
         */
        private String toHex(byte[] bytes) {
            String HEX = "0123456789ABCDEF";
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < bytes.length; i++) {
                sb.append(HEX.charAt((bytes[i] >> 4) & 0x0f)).append(HEX.charAt(bytes[i] & 0x0f));
            }
            return sb.toString();
        }

        public synchronized void recreate(int width, int height, int densityDpi, Bitmap rawBitmap) {
            // Reallocates only when there is no bitmap or the requested size differs, so repeated
            // captures of the same size reuse one RGB_565 buffer.
            if (null == mCached || mCached.getWidth() != width || mCached.getHeight() != height) {
                try {
                    mCached = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                } catch (final OutOfMemoryError e) {
                    // On out-of-memory the draw and hash below are skipped, and mImageHash keeps
                    // its previous value.
                    mCached = null;
                }

                if (null != mCached) {
                    // The Canvas below takes this density from the bitmap, so drawBitmap scales a
                    // raw bitmap of another density to fit. For example, a 480 dpi raw bitmap
                    // drawn into this 160 dpi target is shrunk to one third.
                    mCached.setDensity(densityDpi);
                }
            }

            if (null != mCached) {
                final Canvas scaledCanvas = new Canvas(mCached);
                scaledCanvas.drawBitmap(rawBitmap, 0, 0, mPaint);

                try {
                    final ByteArrayOutputStream output = new ByteArrayOutputStream();
                    mCached.compress(Bitmap.CompressFormat.PNG, 100, output);
                    final byte[] result = output.toByteArray();
                    // The hash covers the PNG of the scaled copy, so identical pixels give
                    // identical hashes across calls.
                    MessageDigest mdInst = MessageDigest.getInstance("MD5");
                    byte[] md = mdInst.digest(result);
                    mImageHash = toHex(md);
                } catch (Exception e) {
                    // A hashing failure is only logged, and the old hash is kept.
                    LogUtil.e(LOGTAG, "CachedBitmap.recreate;Create image_hash error=" + e);
                }
            }
        }

        /**
         * Writes either the JSON literal null, when there is no usable bitmap, or a quoted Base64
         * PNG string, so the output can be placed directly as a JSON value. dest stays open for
         * the caller.
         */
        public synchronized void writeBitmapJSON(Bitmap.CompressFormat format, int quality, OutputStream dest) throws IOException {
            if (null == mCached || mCached.getWidth() == 0 || mCached.getHeight() == 0) {
                dest.write("null".getBytes());
            } else {
                dest.write('"');
                final OutputStream base64 = new Base64OutputStream(dest, Base64.NO_WRAP | Base64.NO_CLOSE);
                mCached.compress(Bitmap.CompressFormat.PNG, 100, base64);
                // Closing writes the final Base64 bytes; NO_CLOSE keeps dest open.
                base64.close();
                dest.write('"');
            }
        }

        /**
         * Returns the empty string until a recreate has hashed successfully.
         */
        public String getImageHash() {
            return mImageHash;
        }
    }

    /**
     * findInActivities must run before call(), since mLiveActivities starts null and call()
     * iterates it.
     */
    public static class RootViewFinder implements Callable<List<RootViewInfo>> {

        private UIThreadSet<Activity> mLiveActivities;

        /**
         * A single bitmap shared by every RootViewInfo this finder fills, so each info's
         * screenshot shows whatever the latest recreate drew.
         */
        private final CachedBitmap mCachedBitmap;
        /**
         * Target density for cached screenshots: DENSITY_DEFAULT, which is 160 dpi.
         */
        private final int mClientDensity = DisplayMetrics.DENSITY_DEFAULT;
        private final DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        /**
         * Reused on every call() and returned directly, so a list already handed to a caller is
         * cleared and refilled by the next call.
         */
        private final List<RootViewInfo> mRootViews = new ArrayList<>();

        public RootViewFinder() {
            mCachedBitmap = new CachedBitmap();
        }

        /**
         * Sets info.scale and info.screenshot. If no raw bitmap can be obtained, scale stays 1.0
         * and screenshot still points to the shared bitmap with its earlier contents.
         */
        private void takeScreenshot(final RootViewInfo info) {
            final View rootView = info.rootView;
            Bitmap rawBitmap = null;
            Boolean originalCacheState = null;

            try {
                // Try the hidden View.createSnapshot method first; fall back to the drawing cache.
                final Method createSnapshot = View.class.getDeclaredMethod("createSnapshot",
                        Bitmap.Config.class, Integer.TYPE, Boolean.TYPE);
                createSnapshot.setAccessible(true);
                rawBitmap = (Bitmap) createSnapshot.invoke(rootView, Bitmap.Config.RGB_565, Color.WHITE, false);
            } catch (final NoSuchMethodException e) {
                LogUtil.i(LOGTAG, "Can't call createSnapshot, will use drawCache", e);
            } catch (final IllegalArgumentException e) {
                LogUtil.i(LOGTAG, "Can't call createSnapshot with arguments", e);
            } catch (final InvocationTargetException e) {
                LogUtil.e(LOGTAG, "Exception when calling createSnapshot", e);
            } catch (final IllegalAccessException e) {
                LogUtil.e(LOGTAG, "Can't access createSnapshot, using drawCache", e);
            } catch (final ClassCastException e) {
                LogUtil.e(LOGTAG, "createSnapshot didn't return a bitmap?", e);
            }

            // rawBitmap is null here when any reflective step above failed, because those failures
            // are only logged. The drawing-cache state is recorded first so it can be restored
            // afterwards.
            if (null == rawBitmap) {
                try {
                    originalCacheState = rootView.isDrawingCacheEnabled();
                    rootView.setDrawingCacheEnabled(true);
                    rootView.buildDrawingCache(true);
                    rawBitmap = rootView.getDrawingCache();
                } catch (final RuntimeException e) {
                    LogUtil.w(LOGTAG, "Can't take a bitmap snapshot of view " + rootView + ", skipping for now.", e);
                }
            }

            float scale = 1.0f;
            if (null != rawBitmap) {
                final int rawDensity = rawBitmap.getDensity();
                if (rawDensity != Bitmap.DENSITY_NONE) {
                    // Example: a raw density of 480 gives scale 160/480 ≈ 0.333. DENSITY_NONE
                    // keeps 1.0, so the bitmap is copied at its own size.
                    scale = mClientDensity / (float) rawDensity;
                }

                final int rawWidth = rawBitmap.getWidth();
                final int rawHeight = rawBitmap.getHeight();
                // Adding 0.5 before truncation rounds to the nearest pixel: 1080 × 0.333 gives 360
                // and 1920 gives 640.
                final int destWidth = (int) ((rawBitmap.getWidth() * scale) + 0.5);
                final int destHeight = (int) ((rawBitmap.getHeight() * scale) + 0.5);
                // Skips the redraw when any dimension is zero, for example when a view has not
                // been laid out, since Bitmap.createBitmap rejects zero sizes.
                if (rawWidth > 0 && rawHeight > 0 && destWidth > 0 && destHeight > 0) {
                    mCachedBitmap.recreate(destWidth, destHeight, mClientDensity, rawBitmap);
                }
            }

            // Turns the cache off again only when this method turned it on. null means the
            // createSnapshot path succeeded and the cache was never touched.
            if (null != originalCacheState && !originalCacheState) {
                rootView.setDrawingCacheEnabled(false);
            }

            info.scale = scale;
            info.screenshot = mCachedBitmap;
        }

        @Override
        public List<RootViewInfo> call() throws Exception {
            // The list is rebuilt from the current activity set first, and screenshots are taken
            // in a second pass over it.
            mRootViews.clear();

            for (final Activity a : mLiveActivities.getAll()) {
                // getCanonicalName returns null for anonymous and local classes, so activityName
                // can be null.
                final String activityName = a.getClass().getCanonicalName();
                final View rootView = a.getWindow().getDecorView().getRootView();
                // Overwrites the shared metrics with this activity's display, so after the loop
                // only the last activity's values remain.
                a.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

                final RootViewInfo info = new RootViewInfo(activityName, activityName, rootView);
                mRootViews.add(info);
            }

            final int viewCount = mRootViews.size();
            for (int i = 0; i < viewCount; i++) {
                final RootViewInfo info = mRootViews.get(i);
                takeScreenshot(info);
            }

            return mRootViews;
        }

        public void findInActivities(UIThreadSet<Activity> activities) {
            // Keeps a reference to the set, so activities added to it later are seen by the next
            // call().
            mLiveActivities = activities;
        }
    }
}
