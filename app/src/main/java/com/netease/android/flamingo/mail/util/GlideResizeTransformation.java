/*
 * Glide bitmap transformation that stretches the decoded bitmap to exactly the requested width and
 * height, without keeping its aspect ratio.
 */
package com.netease.android.flamingo.mail.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideResizeTransformation extends BitmapTransformation {

    @Override
    public Bitmap transform(@NonNull BitmapPool bp, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A bitmap already at the target size is returned as is; otherwise a filtered scaled copy
        // is made without taking one from the pool.
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }

        Bitmap result = Bitmap.createScaledBitmap(toTransform, outWidth, outHeight, true);

        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
