/*
 * Shows chat images in ImageViews through Glide and writes drawable resources out as JPEG files.
 * displayChatImage reports through optional callbacks: it fails at once on a null or empty path,
 * otherwise signals start before building the request, then success or failure from the Glide
 * listener. The edge helpers give pixel sizes as fixed fractions of the screen width. saveResImage
 * starts on the main thread, moves decoding and file writing to the IO dispatcher, and calls its
 * callbacks back on the main thread.
 */
package com.netease.android.flamingo.im.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.netease.android.core.AppContext
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object IMImageLoader {
    const val TAG = "IMImageLoader"

    /**
     * A path starting with "http" in any letter case, which covers https, counts as remote. Null
     * and empty also return true, though displayChatImage rejects those first.
     */
    private fun isUrl(path: String?): Boolean {
        val path_ = path ?: ""
        return if (TextUtils.isEmpty(path_)) {
            true
        } else path_.lowercase(Locale.getDefault()).startsWith("http")
    }

    fun displayChatImage(
        context: Context,
        path: String?,
        imageView: ImageView,
        width: Int,
        height: Int,
        radius: Int,
        onLoadStart: (() -> Unit)? = null,
        onLoadSucc: (() -> Unit)? = null,
        onLoadFail: (() -> Unit)? = null,
    ) {

        Log.d(TAG, "displayChatImage, path: $path, isurl: ${isUrl(path)}")

        if (path.isNullOrEmpty()) {
            onLoadFail?.let { it() }
            return
        }

        onLoadStart?.let { it() }

        // Caches both the source and the transformed result on disk, and decodes to exactly width
        // by height.
        var options: RequestOptions =
            RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(width, height)

        // Corners are rounded only for a positive radius, with CenterCrop applied first so the
        // rounding cuts the cropped image.
        if (radius > 0) {
            options = options.transforms(CenterCrop(), RoundedCorners(radius))
        }

        // Remote paths load as URL strings and anything else as a local File.
        Glide.with(context)
            .load(if (isUrl(path)) path else File(path))
            .apply(options)
            .listener(object : RequestListener<Drawable?> {
                override fun onResourceReady(
                    resource: Drawable?,
                    o: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    b: Boolean
                ): Boolean {
                    onLoadSucc?.let { it() }
                    // Returning false lets Glide go on to set the drawable into imageView.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    o: Any?,
                    target: Target<Drawable?>?,
                    b: Boolean
                ): Boolean {
                    onLoadFail?.let { it() }
                    // Returning false keeps Glide's default failure handling on the target.
                    return false
                }
            })
            .into(imageView)
    }


    fun getImageMaxEdge(): Int {
        // For a 1080-pixel-wide screen: 1080 × 0.515625 = 556.875, truncated to 556.
        return (AppContext.screenWidth() * 0.515625).toInt()
    }

    fun getImageMinEdge(): Int {
        // For a 1080-pixel-wide screen: 1080 × 0.2375 = 256.5, truncated to 256.
        return (AppContext.screenWidth() * 0.2375).toInt()
    }

    /**
     * 保存本地图片
     *
     * @param resId 图片资源的id
     */
    fun saveResImage(
        resId: Int,
        onSuccess: (file: File, format: String) -> Unit,
        onFail: () -> Unit
    ) {
        // Each call launches in a new MainScope, so both callbacks run on the main thread.
        MainScope().launch {
            try {
                val format = "jpg"
                // 保存到指定目录
                val dirPath = AppContext.application.getExternalFilesDir("image/")
                // A null directory throws here, and the catch below reports it through onFail.
                if (!dirPath!!.exists()) {
                    dirPath.mkdirs()
                }
                // The name depends only on resId, so repeated calls reuse and overwrite the same
                // file.
                val filePath = dirPath.path + "/default_group_icon" + resId + ".jpg"
                val targetFile = File(filePath)
                withContext(Dispatchers.IO) {
                    if (!targetFile.exists()) {
                        targetFile.createNewFile()
                    }
                    val bitmap = BitmapFactory.decodeResource(AppContext.application.resources, resId)
                    val fileOutputStream = FileOutputStream(targetFile)
                    // Quality 100 JPEG, matching the "jpg" format passed to onSuccess.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    fileOutputStream.flush()
                    fileOutputStream.close()
                }
                onSuccess(targetFile, format)
            } catch (e: Exception) {
                // Any failure in decoding, directory or file handling ends here, and onFail gets
                // no detail.
                onFail()
            }
        }
    }
}
