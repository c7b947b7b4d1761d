/*
 * Uploads the chosen media as inline attachments of the mail being edited. It passes each result
 * to UploadResultCollector, then hides the loading dialog.
 */
package com.netease.android.flamingo.mail.message.writemessage

import com.netease.android.core.util.UriUtils

internal class InlineImageUploader(private val activity: MessageComposeActivity,
                                   private val selectedMedia : List<UriUtils.LocalFileInfo>
) {
    suspend fun run() {
        activity.inlineAttachmentUploadViewModel.uploadInlineAttachment(activity.editableMailModel , selectedMedia.toMutableList())
            .collect(UploadResultCollector(activity)) // 👈 在这里，流才真正开始发射并被消费！
        // This line runs only after collect returns, once the whole upload flow has been consumed.
        activity.hideSendImgLoadingDialog()
    }
}
