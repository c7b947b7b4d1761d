/*
 * Send-chain step that blocks sending while the view model still has an upload running or the
 * attachment container holds failed uploads, showing a failure message.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import com.netease.android.core.extension.getString
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModel

class AttachmentStateProcessor(
    engine: ComposEngine,
    var msgCpsVM: MessageComposeViewModel,
    var attachContainer: EditAttachedContainer
) : ComposeProcessor(engine) {

    /**
     * Returning true reports the send as intercepted; false lets it pass.
     */
    override fun interceptor(): Boolean {
        // 有附件正在上传或上传失败时，拦截发送并提示
        val updating = msgCpsVM.isUploadingTask()
                || attachContainer.fetchCurrentUploadErrorAttachment().isNotEmpty()

        if (updating) {
            showFailInfo(getString(R.string.mail__s_cannot_send_file_updating))
            return true
        }
        return false
    }
}
