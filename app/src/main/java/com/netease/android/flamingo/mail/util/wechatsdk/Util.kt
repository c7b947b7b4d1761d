package com.netease.android.flamingo.mail.util.wechatsdk

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object Util {

    /**
     * The bitmap as PNG bytes, for a share message's thumbnail. With needRecycle the bitmap is
     * recycled once it has been encoded.
     */
    @JvmStatic
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
        }
        return result
    }
}
