/*
 * Compares the inline images uploaded while composing with the img tags the mail body still has,
 * and deletes the ones no longer used. interceptor parses the body as HTML, keeps the uploaded
 * entries whose url matches an img src, and starts one asynchronous delete for the rest in the
 * activity's lifecycle scope. When that delete succeeds it calls process(); when it fails it only
 * shows a toast.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import androidx.lifecycle.lifecycleScope
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.viewmodels.compose.InlineAttachmentUploadViewModel
import org.jsoup.Jsoup
import kotlinx.coroutines.launch

class UploadInlineImg(
    engine: ComposEngine,
    var composeHunter: IComposeInfoHunter,
    var activity: MessageComposeActivity,
    var inlineViewModel: InlineAttachmentUploadViewModel
) : ComposeProcessor(engine) {

    /**
     * Returns false when nothing needs deleting, and true once a delete has been launched whose
     * result decides whether process() runs.
     */
    override fun interceptor(): Boolean {
        if (inlineViewModel.fetchSwapInlineResult().isEmpty()) {
            return false
        }
        val mailBody = composeHunter.collectMailInfo().content
        val doc = Jsoup.parse(mailBody)
        val imgElements = doc.getElementsByTag("img")
        // The match is exact on the src text. For example, if the body has two img tags and three
        // images were uploaded, with one url matching, one image is kept and two are removed.
        val usedUrls = imgElements.map {
            it.attr("src")
        }

        val usedImages = inlineViewModel.fetchSwapInlineResult().filter {
            usedUrls.contains(it.url)
        }

        val removeImages = inlineViewModel.fetchSwapInlineResult().filter {
            !usedUrls.contains(it.url)
        }
        // The stored list is reduced to the used images before the delete returns, so removed
        // entries are gone even if deletion fails.
        inlineViewModel.resetSwapInlineImageResultList(usedImages.toMutableList())


        if (removeImages.isNotEmpty()) {
            // 删除内联图片
            val composeID: String = removeImages.firstOrNull()?.composeID ?: ""
            val imageIDList = removeImages.map { it.attachmentId }
            activity.lifecycleScope.launch {
                inlineViewModel.removeInlineAttachment(composeID, imageIDList).collect {
                    it.apply {
                        if (isSuccess) {
                            process()
                        } else {
                            toastFailure("附件删除失败")
                        }
                    }
                }
            }
            return true
        } else {
            return false
        }
    }
}
