/*
 * Collects attachment upload states, handing each one to an UploadStateCollector bound to this
 * activity.
 */
package com.netease.android.flamingo.mail.message.writemessage

// 监听附件上传状态
internal suspend fun MessageComposeActivity.observeAttachmentFlow() {
    attachmentUploadViewModel.uploadFlowState.collect(UploadStateCollector(activity = this))
}
