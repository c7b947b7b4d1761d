/*
 * Blocks sending while an attachment is still uploading or has failed to upload. It does this by
 * intercepting in the compose check chain.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.mail.message.writemessage.EditAttachedContainer
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModel

/**
 * 附件校验的责任连
 */
class AttachmentStateHandler(
    engine: ComposEngine?,
    var msgCpsVM: MessageComposeViewModel,
    var attachContainer: EditAttachedContainer
) : ComposeHandler(engine) {

    override fun interceptor(): Boolean {
        // Either condition is enough: an upload in progress, or any entry in the error list. The
        // user sees a failure toast, and nothing here calls process(), so the chain does not
        // resume from this handler.
        if (msgCpsVM.isUploadingTask() ||
            attachContainer.fetchCurrentUploadErrorAttachment().isNotEmpty()
        ) {
            showFailInfo("无法发送，附件未完成上传")
            return true
        }
        return false
    }

}
