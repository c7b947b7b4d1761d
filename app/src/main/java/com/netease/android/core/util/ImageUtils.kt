package com.netease.android.core.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.netease.android.core.AppContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * Image loading and saving over Glide. The callbacks of the download and save functions run on the
 * main thread; the work runs on IO.
 */
object ImageUtils {

    /**
     * Loads a URL or a local path into the view.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    /**
     * Downloads the image into Glide's disk cache. onSuccess gets the cached file.
     */
    @JvmStatic
    fun downloadImage(url: String, onSuccess: (File?) -> Unit, onFailure: () -> Unit) {
        MainScope().launch {
            val file = withContext(Dispatchers.IO) {
                try {
                    Glide.with(AppContext.application).asFile().load(url).submit().get()
                } catch (e: Exception) {
                    null
                }
            }
            if (file != null) onSuccess(file) else onFailure()
        }
    }

    @JvmStatic
    fun downloadBitmap(url: String, onSuccess: (Bitmap) -> Unit, onFailure: () -> Unit) {
        MainScope().launch {
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    Glide.with(AppContext.application).asBitmap().load(url).submit().get()
                } catch (e: Exception) {
                    null
                }
            }
            if (bitmap != null) onSuccess(bitmap) else onFailure()
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app's external "image/" dir. onSuccess gets the file and
     * its format ("jpg").
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, onSuccess: (File?, String) -> Unit, onFailure: () -> Unit) {
        if (bitmap == null) {
            onFailure()
            return
        }
        MainScope().launch {
            val format = "jpg"
            val file = withContext(Dispatchers.IO) {
                try {
                    val dir = AppContext.application.getExternalFilesDir("image/")!!
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    val target = File(dir, "image_${System.currentTimeMillis()}.$format")
                    FileOutputStream(target).use {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    }
                    target
                } catch (e: Exception) {
                    null
                }
            }
            if (file != null) onSuccess(file, format) else onFailure()
        }
    }

    /**
     * Decodes the HEIC file (the system decoder reads HEIF from Android 9) and writes it as a JPEG
     * to destPath. Runs on the calling thread.
     */
    @JvmStatic
    fun convertHeicToJpg(srcPath: String?, destPath: String) {
        if (srcPath.isNullOrEmpty()) {
            return
        }
        val bitmap = BitmapFactory.decodeFile(srcPath) ?: return
        FileOutputStream(destPath).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        bitmap.recycle()
    }

    /**
     * Plays the GIF file in the view; a file that is not a GIF is shown through Glide.
     */
    @JvmStatic
    fun loadLocalFileIntoGifImageView(context: Context, gifImageView: GifImageView, file: File) {
        try {
            gifImageView.setImageDrawable(GifDrawable(file))
        } catch (e: IOException) {
            Glide.with(context).load(file).into(gifImageView)
        }
    }

    /**
     * Plays the GIF resource in the view.
     */
    @JvmStatic
    fun loadResIntoGifImageView(imageView: ImageView, context: Context, resId: Int) {
        try {
            imageView.setImageDrawable(GifDrawable(context.resources, resId))
        } catch (e: IOException) {
            imageView.setImageResource(resId)
        }
    }
}
