/*
 * Shows a swipeable full-screen gallery of mail images and opens on the image the caller picked.
 * The caller passes every image source and the chosen one through the intent. onCreate reads them
 * before building the pager. ImageModel works out whether each source is inline base64 data, a
 * local-image link or a web URL, and maps it to a cached file where one exists. ImageAdapter then
 * decodes base64 at once, or loads a file or URL through Glide. Each item view's tag holds its
 * current Glide target so that a reused view never shows an older result.
 */
package com.netease.android.flamingo.mail.message.detail.previewwebimg

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.download.DownloadManager
import com.netease.android.core.extension.statusBarHeight
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailActivityImageViewerBinding
import com.netease.android.flamingo.mail.message.detail.MailResourceDownloader
import java.io.File

class ImageViewerActivity : BaseViewBindingActivity<MailActivityImageViewerBinding>() {

    /**
     * Stays null until fetchIntentData runs; it is the one list that both the adapter data and the
     * "n / total" counter read from.
     */
    private var imgSrcArray: Array<out String>? = null
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Runs on every scroll frame with the leftmost visible page, so the label on page
            // index 2 of 5 reads "3 / 5"; a null array shows a total of 0.
            binding.index.text = "${position + 1} / ${imgSrcArray?.size ?: 0}"
        }
    }

    override fun initViewBinding(): MailActivityImageViewerBinding {
        return MailActivityImageViewerBinding.inflate(layoutInflater)
    }

    companion object {
        const val EXTRA_IMAGE_ARRAY = "EXTRA_IMAGE_ARRAY"
        const val EXTRA_TARGET_SRC = "EXTRA_TARGET_SRC"

        /**
         * targetSrc must equal one of the entries in imageArray for the pager to open on that
         * image.
         */
        @JvmStatic
        fun start(context: Context, imageArray: Array<out String>, targetSrc: String) {
            val starter = Intent(context, ImageViewerActivity::class.java)
                .putExtra(EXTRA_IMAGE_ARRAY, imageArray)
                .putExtra(EXTRA_TARGET_SRC, targetSrc)
            context.startActivity(starter)
        }
    }

    enum class ImgType {
        URL,
        BASE64,
        FILEPATH,
    }

    data class ImageModel(val src: String) : BaseModel {

        /**
         * Recomputed on every read; base64 sources and any other type not listed come back
         * unchanged as src.
         */
        val filePath: String
            get() = when (imageType) {
                ImgType.FILEPATH -> {
                    val uri = Uri.parse(src)
                    // A missing mid becomes an empty string, so the lookup still runs with an
                    // empty folder key.
                    val mid = uri.getQueryParameter("mid") ?: ""
                    SiriusStorage.getMailImageBase64File(mid, uri.path ?: "").absolutePath
                }

                ImgType.URL -> {

                    try {
                        val uri = Uri.parse(src)
                        // The cache is first searched under the MD5 of the whole source URL, then
                        // under the message id taken from the URL.
                        val id = DigestUtil.md5(src) ?: ""
                        val filename = MailResourceDownloader.getFileNameFromUri(uri)
                        var image = SiriusStorage.getImageInMailFile(id, filename)
                        if (!image.exists()) {

                            // If the URL has no mid parameter, this throws and the catch below
                            // returns src, so the image is loaded from the network.
                            val mid = uri.getQueryParameter("mid")!!
                            image = SiriusStorage.getImageInMailFile(mid, filename)
                        }
                        // Only a file that exists on disk replaces the URL; otherwise the remote
                        // source is kept.
                        if (image.exists()) {
                            image.absolutePath
                        } else {
                            src
                        }
                    } catch (e: Exception) {
                        src
                    }
                }

                else -> src
            }

        /**
         * Judged only by the string prefix. A data URI whose prefix is not one of the four listed
         * falls through to URL.
         */
        val imageType: ImgType
            get() {
                return when {
                    src.startsWith("data:image/jpeg;base64") ||
                            src.startsWith("data:image/png;base64") ||
                            src.startsWith("data:image/*;base64") ||
                            src.startsWith("data:jpg/*;base64")
                        -> ImgType.BASE64

                    // Sources with the local-image prefix carry a path and a mid query parameter
                    // that point into local storage, as resolved in filePath.
                    src.startsWith("https://sirius.local.image/") -> ImgType.FILEPATH
                    else -> ImgType.URL
                }
            }
    }

    class ImageAdapter : BaseRecyclerAdapter<ImageModel>() {
        /**
         * Every bind goes through loadImageByType, so a recycled holder always drops or replaces
         * its previous image.
         */
        override fun doBind(holder: BaseViewHolder, position: Int, itemData: ImageModel, viewType: Int) {
            loadImageByType(itemData, holder)
        }

        /**
         * Builds the Glide model for a web URL and decides whether the account cookies go with the
         * request.
         */
        private fun generateRequestUrl(url: String): GlideUrl {
            var host: String? = null
            var path = ""
            var func: String? = null
            try {
                val uri: Uri = Uri.parse(url)
                host = uri.host
                path = uri.path ?: ""
                func = if (uri.isHierarchical) uri.getQueryParameter("func") else null
            } catch (e: Exception) {
                // unparsable url: load without cookies below
            }
            // If the URL can't be parsed or has no host, the plain URL is loaded without extra
            // headers.
            if (host == null) {
                return GlideUrl(url)
            }
            val lowerHost = host.lowercase()
            // mail resources need the account cookies to be downloaded
            if ((func == "mbox:getComposeData" ||
                path.contains("/api/pub/e-team/e-msg/attach") ||
                func == "mbox:getMessageData" ||
                path.contains("/api/pub/mail-share/email/attach") ||
                path.contains("/api/biz/email/getMessageData")) &&
                (lowerHost == "163.com" || lowerHost.endsWith(".163.com")) ||
                lowerHost == "163.com" ||
                lowerHost.endsWith(".163.com")
            ) {
                // Because of the trailing OR terms, cookies are sent for the named host or any of
                // its subdomains whatever the path or func; an account with no cookies sends an
                // empty header value.
                val cookies = DownloadManager.cookieHeader(AccountManager.getCookies() ?: emptyList())
                val headers = LazyHeaders.Builder().addHeader("Cookie", cookies).build()
                return GlideUrl(url, headers)
            }
            return GlideUrl(url)
        }

        @SuppressLint("CheckResult")
        private fun loadImageByType(itemData: ImageModel, holder: BaseViewHolder) {
            val imageType: ImgType? = itemData.imageType
            val filePath = itemData.filePath

                when (imageType) {
                    ImgType.BASE64 -> {
                        // Splits the data URI on commas and decodes the second piece, the text
                        // after the header, as base64 into a bitmap on the calling thread.
                        val bitmap = ",".toRegex().let {
                            val strings = filePath.split(it).dropLastWhile(String::isEmpty).toTypedArray()
                            strings[1].let {

                                val decode = Base64.decode(it, Base64.DEFAULT)
                                BitmapFactory.decodeByteArray(
                                    decode,
                                    0,
                                    decode.size
                                )
                            }
                        }
                        (holder.itemView.getTag(R.id.iv_pinch) as? SimpleTarget<*>)?.let { Glide.with(AppContext.application).clear(it) }
                        // Clearing the old Glide target and its tag keeps a slower load still
                        // running for this recycled view from overwriting the decoded bitmap.
                        holder.itemView.setTag(R.id.iv_pinch, null)
                        holder.setImageBitmap(R.id.iv_pinch, bitmap)
                    }

                    else -> {
                        // Caps the decoded size while keeping the aspect ratio; for example a
                        // 4320×7680 image is loaded at 2160×3840.
                        val options = RequestOptions()
                            .override(2160, 3840)
                            .centerInside()
                        val target = object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                // Results are applied only while this target is still the one
                                // stored in the view's tag, so a load that a rebind has replaced
                                // is dropped.
                                if (holder.itemView.getTag(R.id.iv_pinch) === this) {
                                    holder.setImageDrawable(R.id.iv_pinch, resource)
                                }
                            }

                            // A cleared resource may be reused by Glide, so the view stops showing it.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                if (holder.itemView.getTag(R.id.iv_pinch) === this) {
                                    holder.setImageDrawable(R.id.iv_pinch, placeholder)
                                }
                            }
                        }
                        (holder.itemView.getTag(R.id.iv_pinch) as? SimpleTarget<*>)?.let { Glide.with(AppContext.application).clear(it) }
                        // The tag must be set before the load starts so the identity checks in the
                        // callbacks can pass.
                        holder.itemView.setTag(R.id.iv_pinch, target)
                        // Any path starting with "http" goes through generateRequestUrl;
                        // everything else, such as cached files resolved by filePath, loads as a
                        // local File.
                        Glide.with(AppContext.application)
                            .applyDefaultRequestOptions(options)
                            .load(
                                if (filePath.startsWith("http") || filePath.startsWith("https")) {
                                    generateRequestUrl(filePath)
                                } else {
                                    File(filePath)
                                }
                            )
                            .into(target)
                    }
                }

        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.mail__item_image_viewer, parent, false)
        }
    }

    private var targetSrc = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarLightText()
        setFitStatusBar(true)
        setNavColor(R.color.black)
        // The intent must be read first because initView builds the adapter, start index and
        // counter from imgSrcArray and targetSrc.
        fetchIntentData()
        initView()

    }

    private fun fetchIntentData() {
        try {
            imgSrcArray = intent.getStringArrayExtra(EXTRA_IMAGE_ARRAY) ?: emptyArray()
            targetSrc = intent.getStringExtra(EXTRA_TARGET_SRC) ?: ""
        } catch (e: Exception) {
            // malformed intent extras are ignored
        }
    }

    private fun initView() {
        (binding.titleBar.root.layoutParams as ViewGroup.MarginLayoutParams).let {
            // The title bar sits fully below the status bar, while the counter keeps its layout
            // margin and gains the status bar height on top.
            it.topMargin = statusBarHeight
        }
        (binding.index.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.topMargin = it.topMargin + statusBarHeight
        }
        binding.titleBar.ivBackBrowse.setOnClickListener { onBackPressed() }
        binding.titleBar.ivMoreBrowse.visibility = View.GONE
        binding.viewPager.apply {
            adapter = ImageAdapter().apply {
                this.setData(imgSrcArray?.map { ImageModel(it) } ?: emptyList())
            }
            // Position of the tapped image in the list; the jump below is instant, not animated.
            val index = imgSrcArray?.indexOf(targetSrc) ?: 0
            setCurrentItem(index, false)
            binding.index.text = "${(index + 1)} / ${imgSrcArray?.size ?: 0}"
            // Registered after the first jump, so the initial label comes from the line above and
            // later swipes update it through the callback.
            registerOnPageChangeCallback(onPageChangeCallback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the callback registered in initView so the pager no longer holds a reference to
        // this activity.
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }
}
