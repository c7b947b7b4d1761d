/*
 * Turns each image upload result into an editor change. A successful upload is inserted into the
 * rich editor by its URL, and a failed one shows a toast instead.
 */
package com.netease.android.flamingo.mail.message.writemessage

import com.netease.android.flamingo.mail.viewmodels.compose.ImgUploadResult
import com.netease.android.flamingo.resource.toast.showFailedToast
import kotlinx.coroutines.flow.FlowCollector

// FlowCollector 的实现类
internal class UploadResultCollector(private val activity: MessageComposeActivity) : FlowCollector<ImgUploadResult> {
    override suspend fun emit(value: ImgUploadResult) {
        if(value.isSuccess){
            val contentUrl = value.url
            activity.binding.richEditor.apply {
                insertImage(contentUrl, "image")
            }
        }else{
            // A failed result inserts nothing, so the editor content stays unchanged for that
            // image.
            showFailedToast("图片插入失败请重试")
        }
    }
}
