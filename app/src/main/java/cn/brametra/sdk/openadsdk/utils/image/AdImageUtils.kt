/*
 * Loads ad images through Glide into ImageViews or bitmap targets. Every entry point first
 * resolves a context and passes it to checkContext, and returns without starting a request if that
 * check fails. The variants differ in their transform (circle crop, or GlideRoundTransform(6)
 * after center crop or center inside), in caching and placeholders, and in whether an optional
 * FetchPicCallBack is told of success or failure.
 */
package cn.brametra.sdk.openadsdk.utils.image

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

object AdImageUtils {
    /**
     * Returns false for a null context or for an Activity that is destroyed or finishing. Any
     * context that is not an Activity passes.
     */
    private fun checkContext(act: Context?): Boolean {
        if (act == null) {
            return false
        }
        if (act is Activity) {
            if (act.isDestroyed || act.isFinishing) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun loadCircleImage(imageView: ImageView?, imageUrl: String?, req: RequestOptions? = null) {
        imageView ?: return
        val context = imageView.context ?: return
        if (!checkContext(context)) return
        // Passing req replaces the default options completely, so no circle crop is applied unless
        // req includes one.
        Glide.with(context).load(imageUrl).apply(req ?: RequestOptions().circleCrop()).into(imageView)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, imageUrl: String?, callBack: FetchPicCallBack? = null) {
        val context = imageView.context ?: return
        if (!checkContext(context)) return
        Glide.with(context).load(imageUrl).listener(
                object : RequestListener<Drawable> {
                    override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false afterwards lets Glide still place the drawable into the
                        // view. The callback only reports the outcome.
                        callBack?.onResourceReady()
                        return false
                    }

                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean,
                    ): Boolean {
                        // Returning true marks the failure as handled, so Glide does not call the
                        // target's own failure handling, such as showing an error drawable.
                        callBack?.onLoadFailed()
                        return true
                    }
                },
        ).into(imageView)
    }

    @JvmStatic
    fun loadImageSkipMemoryCache(imageView: ImageView, imageUrl: String?) {
        val context = imageView.context ?: return
        if (!checkContext(context)) return
        // Both the memory cache and the disk cache are bypassed, so each call fetches the URL
        // again rather than reusing an earlier copy.
        Glide.with(context).load(imageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView)
    }

    @JvmStatic
    fun loadRoundCornerImage(imageView: ImageView, bitMap: Bitmap?) {
        val context = imageView.context ?: return
        if (!checkContext(context)) return
        // A null bitmap returns before any request, leaving whatever the view already shows.
        bitMap ?: return
        Glide.with(context).load(bitMap).apply(
                RequestOptions().centerCrop()
                        .transform(GlideRoundTransform(6)),
        ).into(imageView)
    }

    @JvmStatic
    fun loadRoundImage(imageView: ImageView?, imageUrl: String?) {
        imageView ?: return
        val context = imageView.context ?: return
        if (!checkContext(context)) return
        // Center inside keeps the whole image visible before the corners are rounded, unlike the
        // center-crop variants.
        Glide.with(context).load(imageUrl).apply(
                RequestOptions().centerInside().transform(GlideRoundTransform(6))
        ).into(imageView)
    }

    /**
     * JvmOverloads also gives Java callers a two-argument form without the callback.
     */
    @JvmOverloads
    @JvmStatic
    fun loadRoundCornerImage(imageView: ImageView, imageUrl: String?, callBack: FetchPicCallBack? = null) {
        val context = imageView.context ?: return
        if (!checkContext(context)) return
        Glide.with(context).load(imageUrl).apply(
                RequestOptions().centerCrop().transform(GlideRoundTransform(6))
        ).listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
            ): Boolean {
                callBack?.onResourceReady()
                return false
            }

            override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean,
            ): Boolean {
                callBack?.onLoadFailed()
                return true
            }
        }
        ).into(imageView)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, imageUrl: String?, placeholder: Int?, error: Int?) {
        val context = imageView.context ?: return
        if (!checkContext(context)) return
        Glide.with(context).load(imageUrl).apply {
            // A null resource id skips that option entirely, so the builder keeps its defaults.
            placeholder?.let { this.placeholder(it) }
            error?.let { this.error(it) }
        }.into(imageView)
    }

    @JvmStatic
    fun loadImage(context: Context, imageUrl: String?, target: Target<Bitmap>? = null) {
        if (!checkContext(context)) return
        // Without a target nothing is loaded. The decoded bitmap goes to the target, not to a
        // view.
        target?.let { Glide.with(context).asBitmap().load(imageUrl).into(it) }
    }

    @JvmStatic
    fun loadImage(imageUrl: String?, target: ImageView? = null) {
        // A null ImageView ends the call silently, because the context comes from the view.
        val context = target?.context ?: return
        if (!checkContext(context)) return
        // asBitmap decodes to a still bitmap, so an animated GIF shows only its first frame.
        Glide.with(context).asBitmap().load(imageUrl).into(target)
    }

    /**
     * Carries no image or error details. Implementers learn only whether the load succeeded or
     * failed.
     */
    interface FetchPicCallBack {
        fun onResourceReady()

        fun onLoadFailed()
    }
}
