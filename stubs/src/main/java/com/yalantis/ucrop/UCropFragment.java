// Stand-in for uCrop's UCropFragment (com.github.yalantis:ucrop, not served): shows the input image under a crop window (drag, pinch to zoom) and saves the part inside it.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Decodes the input uri on a background thread, then posts the bitmap to CropView on the main
 * thread. There, drags and pinches move and scale the image, while clamp keeps the window covered.
 * cropAndSaveImage cuts out the window's pixels, then scales and writes them on a second thread.
 * It reports to the host callback found in onAttach. Unlike uCrop, nothing here rotates the image.
 */
public class UCropFragment extends Fragment {
    /** Longest side the image is decoded at. */
    private static final int MAX_DECODE_SIZE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UCropFragmentCallback callback;
    private CropView cropView;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int compressQuality = 90;

    public UCropFragment() {
    }

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context + " must implement UCropFragmentCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String formatName = args.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        if (formatName != null) {
            compressFormat = Bitmap.CompressFormat.valueOf(formatName);
        }
        compressQuality = args.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, compressQuality);
        if (args.containsKey(UCrop.Options.EXTRA_STATUS_BAR_COLOR) && getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(args.getInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR));
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(args.getInt(UCrop.Options.EXTRA_UCROP_ROOT_VIEW_BACKGROUND_COLOR, Color.BLACK));
        // Without a ratio in the arguments, the window here is square (1:1), whereas uCrop then
        // uses the image's own ratio.
        cropView = new CropView(inflater.getContext(),
                args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 1f), args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 1f),
                args.getBoolean(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false),
                args.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_FRAME, true),
                args.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_GRID, true));
        root.addView(cropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The bottom controls of the library (rotate, scale, ratio) are not part of this stand-in, so
        // EXTRA_HIDE_BOTTOM_CONTROLS is always in effect.
        loadImage(inflater.getContext().getApplicationContext(), args.getParcelable(UCrop.EXTRA_INPUT_URI));
        return root;
    }

    private void loadImage(Context context, Uri input) {
        new Thread(() -> {
            Bitmap bitmap = null;
            Throwable error = null;
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                try (InputStream in = open(context, input)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // The sample size doubles until the longest side is at most 2048, so a 5000 px
                // side decodes at 1250 with a sample size of 4; uCrop instead derives its limit
                // from the screen.
                while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
                    options.inSampleSize *= 2;
                }
                try (InputStream in = open(context, input)) {
                    // The EXIF orientation is not read, so a photo stored sideways shows sideways,
                    // unlike uCrop, which turns it upright on load.
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                if (bitmap == null) {
                    error = new IOException("Cannot decode " + input);
                }
            } catch (IOException | RuntimeException e) {
                error = e;
            }
            final Bitmap loaded = bitmap;
            final Throwable failure = error;
            mainHandler.post(() -> {
                if (failure != null) {
                    if (callback != null) {
                        callback.onCropFinish(getError(failure));
                    }
                } else if (cropView != null) {
                    cropView.setBitmap(loaded);
                }
            });
        }, "UCropLoad").start();
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No input uri");
        }
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(uri.toString()).openStream();
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    /** Crops the part of the image inside the crop window, scales it to the max size and writes it to the output uri. */
    public void cropAndSaveImage() {
        if (callback == null || cropView == null) {
            return;
        }
        callback.loadingProgress(true);
        final Bitmap cropped = cropView.crop();
        if (cropped == null) {
            callback.onCropFinish(getError(new IllegalStateException("No image to crop")));
            return;
        }
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        final int maxX = args.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        final int maxY = args.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        final Context context = requireContext().getApplicationContext();
        new Thread(() -> {
            Throwable error = null;
            try {
                int width = cropped.getWidth();
                int height = cropped.getHeight();
                Bitmap result = cropped;
                float scale = 1f;
                // Each limit applies by itself, and the smaller factor wins: a 3000 x 2000 crop
                // with a max of 1000 x 1000 gives 1/3, so 1000 x 667. uCrop only resizes when both
                // limits are set.
                if (maxX > 0 && width > maxX) {
                    scale = Math.min(scale, (float) maxX / width);
                }
                if (maxY > 0 && height > maxY) {
                    scale = Math.min(scale, (float) maxY / height);
                }
                if (scale < 1f) {
                    result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                            Math.max(1, Math.round(height * scale)), true);
                }
                if (output == null) {
                    throw new IOException("No output uri");
                }
                try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
                    if (out == null) {
                        throw new IOException("Cannot write " + output);
                    }
                    // No EXIF data is carried over, unlike uCrop, which copies it into JPEG
                    // output.
                    result.compress(compressFormat, compressQuality, out);
                }
            } catch (IOException | RuntimeException e) {
                error = e;
            }
            final Throwable failure = error;
            mainHandler.post(() -> {
                if (callback == null) {
                    return;
                }
                if (failure != null) {
                    callback.onCropFinish(getError(failure));
                } else {
                    // The result holds only the output uri, unlike uCrop, whose result also
                    // carries the crop's ratio, size and offset.
                    callback.onCropFinish(new UCropResult(Activity.RESULT_OK,
                            new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output)));
                    callback.loadingProgress(false);
                }
            });
        }, "UCropSave").start();
    }

    private static UCropResult getError(Throwable throwable) {
        return new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, throwable));
    }

    /** The image under a fixed crop window of the given ratio; the image can be dragged and pinched but always covers the window. */
    private static class CropView extends View {
        private final float ratioX;
        private final float ratioY;
        private final boolean circle;
        private final boolean showFrame;
        private final boolean showGrid;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path dimPath = new Path();
        private final RectF cropRect = new RectF();
        private final Matrix matrix = new Matrix();
        private final ScaleGestureDetector scaleDetector;
        private Bitmap bitmap;
        private float scale;
        private float minScale;
        private float tx;
        private float ty;
        private float lastX;
        private float lastY;

        CropView(Context context, float ratioX, float ratioY, boolean circle, boolean showFrame, boolean showGrid) {
            super(context);
            this.ratioX = ratioX > 0 ? ratioX : 1f;
            this.ratioY = ratioY > 0 ? ratioY : 1f;
            this.circle = circle;
            this.showFrame = showFrame;
            this.showGrid = showGrid;
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(Color.WHITE);
            linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float newScale = Math.max(minScale, Math.min(minScale * 10, scale * detector.getScaleFactor()));
                    float factor = newScale / scale;
                    tx = detector.getFocusX() - (detector.getFocusX() - tx) * factor;
                    ty = detector.getFocusY() - (detector.getFocusY() - ty) * factor;
                    scale = newScale;
                    clamp();
                    return true;
                }
            });
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            fit();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            float width = w;
            float height = w * ratioY / ratioX;
            if (height > h) {
                height = h;
                width = h * ratioX / ratioY;
            }
            cropRect.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
            dimPath.reset();
            dimPath.setFillType(Path.FillType.EVEN_ODD);
            dimPath.addRect(0, 0, w, h, Path.Direction.CW);
            if (circle) {
                dimPath.addOval(cropRect, Path.Direction.CW);
            } else {
                dimPath.addRect(cropRect, Path.Direction.CW);
            }
            fit();
        }

        /** The smallest scale that covers the window, centred on it. */
        private void fit() {
            if (bitmap == null || cropRect.isEmpty()) {
                return;
            }
            minScale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
            scale = minScale;
            tx = cropRect.centerX() - bitmap.getWidth() * scale / 2;
            ty = cropRect.centerY() - bitmap.getHeight() * scale / 2;
            clamp();
        }

        private void clamp() {
            if (bitmap == null) {
                return;
            }
            tx = Math.min(cropRect.left, Math.max(cropRect.right - bitmap.getWidth() * scale, tx));
            ty = Math.min(cropRect.top, Math.max(cropRect.bottom - bitmap.getHeight() * scale, ty));
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                        tx += event.getX() - lastX;
                        ty += event.getY() - lastY;
                        clamp();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap != null) {
                matrix.setScale(scale, scale);
                matrix.postTranslate(tx, ty);
                canvas.drawBitmap(bitmap, matrix, paint);
            }
            paint.setColor(0x8C000000);
            canvas.drawPath(dimPath, paint);
            if (showGrid) {
                for (int i = 1; i < 3; i++) {
                    float x = cropRect.left + cropRect.width() * i / 3;
                    float y = cropRect.top + cropRect.height() * i / 3;
                    canvas.drawLine(x, cropRect.top, x, cropRect.bottom, linePaint);
                    canvas.drawLine(cropRect.left, y, cropRect.right, y, linePaint);
                }
            }
            if (showFrame) {
                canvas.drawRect(cropRect, linePaint);
            }
        }

        Bitmap crop() {
            if (bitmap == null || scale <= 0) {
                return null;
            }
            int left = Math.max(0, Math.round((cropRect.left - tx) / scale));
            int top = Math.max(0, Math.round((cropRect.top - ty) / scale));
            int width = Math.min(bitmap.getWidth() - left, Math.round(cropRect.width() / scale));
            int height = Math.min(bitmap.getHeight() - top, Math.round(cropRect.height() / scale));
            if (width <= 0 || height <= 0) {
                return null;
            }
            return Bitmap.createBitmap(bitmap, left, top, width, height);
        }
    }
}
