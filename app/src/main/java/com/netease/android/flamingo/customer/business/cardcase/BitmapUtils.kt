package com.netease.android.flamingo.customer.business.cardcase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import java.io.File
import java.io.FileOutputStream

/**
 * Crops a captured card photo to the on-screen card frame and writes it as JPEG.
 */
object BitmapUtils {

    /**
     * rect carries the frame's x/y in left/top and its width/height in right/bottom, as OcrActivity
     * builds it. Returns false when the source cannot be decoded or the file cannot be written.
     * The source file is deleted afterwards only when deleteSource is true.
     */
    fun saveBitmap(
        context: Context,
        srcPath: String,
        destPath: String,
        rect: Rect,
        deleteSource: Boolean
    ): Boolean {
        val source = BitmapFactory.decodeFile(srcPath) ?: return false
        val x = rect.left.coerceIn(0, source.width - 1)
        val y = rect.top.coerceIn(0, source.height - 1)
        val width = rect.right.coerceIn(1, source.width - x)
        val height = rect.bottom.coerceIn(1, source.height - y)
        val cropped = Bitmap.createBitmap(source, x, y, width, height)
        return try {
            FileOutputStream(File(destPath)).use {
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            if (cropped !== source) {
                cropped.recycle()
            }
            source.recycle()
            if (deleteSource) {
                File(srcPath).delete()
            }
        }
    }
}
