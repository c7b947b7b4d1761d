package com.netease.android.flamingo.im.uikit.common.util.media

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.netease.android.core.AppContext
import java.io.File

object ImageUtil {

    /** The longest side a picture is scaled down to before it is sent. */
    private const val MAX_SEND_SIDE = 1920
    private const val SEND_QUALITY = 80

    private val PICTURE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp")

    @JvmStatic
    fun isGif(extension: String?): Boolean {
        return "gif".equals(extension, ignoreCase = true)
    }

    /** True when the extension is one of a picture that can be sent as an image (despite the name). */
    @JvmStatic
    fun isInvalidPictureFile(extension: String?): Boolean {
        return !extension.isNullOrEmpty() && extension.lowercase() in PICTURE_EXTENSIONS
    }

    /**
     * Writes src to dest as a JPEG, turned upright by its EXIF orientation and no longer than
     * MAX_SEND_SIDE on its longest side. False when src is no picture or dest can't be written.
     */
    @JvmStatic
    fun scaleImage(src: File, dest: File): Boolean {
        val decoded = BitmapDecoder.decodeSampledForDisplay(src.path) ?: return false
        var bitmap = rotateBitmapInNeeded(src.path, decoded) ?: return false
        val longest = maxOf(bitmap.width, bitmap.height)
        if (longest > MAX_SEND_SIDE) {
            val ratio = MAX_SEND_SIDE.toFloat() / longest
            bitmap = Bitmap.createScaledBitmap(
                bitmap, maxOf((bitmap.width * ratio).toInt(), 1), maxOf((bitmap.height * ratio).toInt(), 1), true
            )
        }
        return try {
            dest.parentFile?.mkdirs()
            dest.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, SEND_QUALITY, it) }
        } catch (e: Exception) {
            false
        }
    }

    /** The drawable resource as a bitmap, or null when it is no bitmap drawable. */
    @JvmStatic
    fun getBitmapFromDrawableRes(resId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(AppContext.application, resId)
        return (drawable as? BitmapDrawable)?.bitmap
    }

    /** The bitmap turned as the EXIF orientation of the file at path says; the same bitmap when no turn is needed. */
    @JvmStatic
    fun rotateBitmapInNeeded(path: String?, bitmap: Bitmap?): Bitmap? {
        if (bitmap == null || path.isNullOrEmpty()) {
            return bitmap
        }
        val degrees = try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
        if (degrees == 0) {
            return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return try {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: OutOfMemoryError) {
            bitmap
        }
    }
}
