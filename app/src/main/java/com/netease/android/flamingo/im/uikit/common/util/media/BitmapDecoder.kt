package com.netease.android.flamingo.im.uikit.common.util.media

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream

/**
 * Decodes pictures for showing on screen: a file is sampled down by powers of two until it is no
 * larger than needed for the display, so a large photo does not load at full size.
 */
object BitmapDecoder {

    /**
     * Largest side a bitmap may have when it is drawn as one hardware texture.
     */
    private const val MAX_TEXTURE_SIZE = 4096

    /**
     * Returns null when the stream holds no picture or memory runs out.
     */
    @JvmStatic
    fun decode(inputStream: InputStream): Bitmap? = try {
        BitmapFactory.decodeStream(inputStream)
    } catch (e: OutOfMemoryError) {
        null
    }

    /**
     * Returns null for an empty path, a file that is not a picture, or when memory runs out.
     * With [withTextureLimit] the result's sides are also kept within [MAX_TEXTURE_SIZE].
     */
    @JvmStatic
    @JvmOverloads
    fun decodeSampledForDisplay(pathName: String?, withTextureLimit: Boolean = true): Bitmap? {
        if (pathName.isNullOrEmpty()) return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(pathName, bounds)
        val width = bounds.outWidth
        val height = bounds.outHeight
        if (width <= 0 || height <= 0) return null

        val metrics = Resources.getSystem().displayMetrics
        val reqWidth = metrics.widthPixels
        val reqHeight = metrics.heightPixels
        var sampleSize = 1
        // Halve while the next halving still covers the screen on both sides.
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2
        }
        if (withTextureLimit) {
            while (width / sampleSize > MAX_TEXTURE_SIZE || height / sampleSize > MAX_TEXTURE_SIZE) {
                sampleSize *= 2
            }
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return try {
            BitmapFactory.decodeFile(pathName, options)
        } catch (e: OutOfMemoryError) {
            null
        }
    }
}
