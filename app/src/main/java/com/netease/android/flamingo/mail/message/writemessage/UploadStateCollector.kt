/*
 * Flow collector that passes each emitted attachment upload state straight to the activity's
 * handleUploadState, in emission order.
 */
package com.netease.android.flamingo.mail.message.writemessage

import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData
import kotlinx.coroutines.flow.FlowCollector

class UploadStateCollector(
    private val activity: MessageComposeActivity
) : FlowCollector<UpLoadAttachStateData> {
    // 处理上传附件消息
    override suspend fun emit(uploadAttachStateData: UpLoadAttachStateData) {
        activity.handleUploadState(uploadAttachStateData)
    }
}
