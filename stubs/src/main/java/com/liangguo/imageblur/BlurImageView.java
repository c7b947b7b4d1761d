// Stand-in for BlurImageView (com.liangguo.imageblur, no registry here): an ImageView that shows the bitmaps it is given blurred, blurring off the main thread.
package com.liangguo.imageblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;

public class BlurImageView extends AppCompatImageView {
    /** Blur radius in pixels of the scaled-down image (the app's code reads this field under this name). */
    public static int h = 8;

    /** The bitmap is blurred at this fraction of its size, which also widens the blur. */
    private static final int SCALE = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap blurred;

    public BlurImageView(Context context) {
        super(context);
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm == null || bm == blurred) {
            super.setImageBitmap(bm);
            return;
        }
        final WeakReference<BlurImageView> holder = new WeakReference<>(this);
        final Bitmap source = bm;
        new Thread(() -> {
            final Bitmap result = blur(source, h);
            mainHandler.post(() -> {
                BlurImageView view = holder.get();
                if (view != null) {
                    view.blurred = result;
                    view.setImageBitmap(result);
                }
            });
        }, "BlurImageView").start();
    }

    /** Three box-blur passes (close to a Gaussian) over a scaled-down copy, horizontally then vertically. */
    private static Bitmap blur(Bitmap source, int radius) {
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            int div = radius * 2 + 1;
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                int add = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
                int drop = in[index(line, clamp(i - radius, length), w, horizontal)];
                a += (add >>> 24) - (drop >>> 24);
                r += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                b += (add & 0xff) - (drop & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
