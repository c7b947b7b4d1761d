/*
 * Rewrites the src of each img element in a parsed mail Document so images load from local storage
 * or rebuilt URLs, and returns that same Document changed in place. Inline base64 images are saved
 * to storage and redirected to a fixed local https host tagged with the mail id. Sources matching
 * recognized server paths are rebuilt through MailContentProcessor helpers, and other sources are
 * queued for download when no cached file exists. Downloads run on AppContext.executor rather than
 * on the calling thread.
 */
package com.netease.android.flamingo.mail.data

import android.net.Uri
import android.webkit.URLUtil

import com.netease.android.core.AppContext
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.mail.message.detail.MailResourceDownloader

import java.util.regex.Pattern

import org.jsoup.nodes.Document

/**
 * 文档中的图片src替换为了本地图片路径并且优化app端图片加载
 * 优化策略：
 * 1. app端图片按照固定命名规则加载 -> xxx.local.image
 */
internal class ReplaceImageSrcInterceptor : MailContentProcessor.Interceptor {

    companion object {
        /**
         * find() matches anywhere in src, and the greedy ".*" accepts any text between
         * "data:image/" and ";base64".
         */
        val base64ImgPattern: Pattern = Pattern.compile("data:image/.*;base64")

        const val BASE64_IMG_PREFIX = "image"
        const val LOCAL_IMAGE_HOST = "sirius.local.image"
        const val LOCAL_IMAGE_URL = "https://${LOCAL_IMAGE_HOST}/"

        private fun enqueueImageDownload(url: String, mid: String) {
            MailResourceDownloader.downloadImage(url, mid)
        }
    }


    private fun downloadImage(url: String, mid: String) {
        // Non-network URLs, such as data or file sources, are never downloaded.
        if (!URLUtil.isNetworkUrl(url)) {
            return
        }
        // A null or missing cache file means a download is needed; the check runs before queuing,
        // so repeated calls before the file appears queue the same URL again.
        val md5FileName = MailResourceDownloader.getImageCacheFile(url, mid)
        if (md5FileName == null || !md5FileName.exists()) {
            AppContext.executor.execute {
                enqueueImageDownload(url, mid)
            }
        }
    }


    override fun process(messageInfo: MailContentProcessor.MessageInfo): Document {
        messageInfo.doc.getElementsByTag("img").forEachIndexed { index, element ->
            element?.let {
                val src = it.attr("src")
                if (base64ImgPattern.matcher(src).find()) {
                    // index counts all img elements in the document, so base64 names stay unique
                    // within one mail.
                    val imgName = "$BASE64_IMG_PREFIX$index"
                    SiriusStorage.saveBase64ImageInMail(messageInfo.mailId, src, imgName)
                    it.attr("src", "$LOCAL_IMAGE_URL$imgName?mid=${messageInfo.mailId}")
                } else {
                    if (src.contains("func=mbox:getMessageData")) {
                        MailContentProcessor.generateImageUrl(src)?.let { url ->
                            it.attr("src", url)
                            // The md5 of the rebuilt URL, or "" if that is null, is passed as the
                            // mid argument.
                            downloadImage(url, DigestUtil.md5(url) ?: "")
                        }
                    } else if (src.contains("/api/pub/e-team/e-msg/attach") || src.contains("/api/pub/mail-share/email/attach")) {
                        it.attr("src", MailContentProcessor.generateMailInTeamImgUrl(src))
                    } else {
                        // Any parse or build exception is swallowed, leaving that image untouched.
                        try {
                            val uri = Uri.parse(it.attr("src"))
                            // The document's src is not changed in this branch; only the download
                            // URL carries the mid parameter, while the md5 on the next line comes
                            // from the original src.
                            val url = uri.buildUpon().appendQueryParameter("mid", messageInfo.mailId).build().toString()
                            downloadImage(url, DigestUtil.md5(src) ?: "")
                        } catch (e: Exception) {

                        }
                    }
                }
            }
        }
        return messageInfo.doc
    }
}
