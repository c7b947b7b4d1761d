/*
 * Rounds the corners of ad bitmaps for Glide. The dp radius is turned into pixels on each
 * transform. The class name plus the radius form the disk cache key and the equality test, so
 * transforms with the same radius share cached results.
 */
package cn.brametra.sdk.openadsdk.utils.image

import android.graphics.Bitmap
import cn.brametra.sdk.openadsdk.utils.AdDensityUtil
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds the corners of an ad image; the radius is in dp.
 */
class GlideRoundTransform(private val radiusDp: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.roundedCorners(pool, toTransform, AdDensityUtil.dp2px(radiusDp))
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // A radius of 8 gives the class name followed by 8 as the key text, so each radius gets
        // its own cache entry.
        messageDigest.update("${javaClass.name}$radiusDp".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is GlideRoundTransform && other.radiusDp == radiusDp

    /**
     * Matches equals: equal radii give equal hashes.
     */
    override fun hashCode(): Int = javaClass.name.hashCode() + radiusDp
}
