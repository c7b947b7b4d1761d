/*
 * Handles removing and retrying attachments in the compose screen's attachment container. A detach
 * first cancels any upload in both view models, then branches by kind. Cloud attachments are
 * removed locally and the remaining cloud content is reassembled. Wanglai attachments are deleted
 * through a server call. Other local attachments have their pre-upload id removed. The results
 * arrive through LiveData and go to the companion helpers, which remove the item view on success
 * or show a failure toast. A retry re-runs the upload only when the network is connected.
 */
package com.netease.android.flamingo.mail.message.writemessage

import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment

/**
 * 附件操作监听器
 *
 * @param activity 信件编辑页面
 */
class UploadAttachItemListener(
    private val activity: MessageComposeActivity
) : EditAttachedContainer.AttachItemListener {
    companion object {
        /**
         * 应用云附件正文内容
         *
         * @param activity 信件编辑页面
         * @param cloudAttachmentsContent 云附件正文内容
         */
        private fun applyCloudAttachmentsContent(
            activity: MessageComposeActivity,
            cloudAttachmentsContent: String?
        ) {
            // 更新云附件正文内容
            if (!cloudAttachmentsContent.isNullOrEmpty()) {
                // Null or empty assembled content is ignored, so the previous cloud content stays
                // in place.
                activity.editableMailModel.cloudAttachmentsContent = cloudAttachmentsContent
            }
        }

        /**
         * 处理删除往来附件结果
         *
         * @param activity 信件编辑页面
         * @param editAttachment 编辑附件
         * @param resource 资源
         */
        private fun handleWanglaiDetachResult(
            activity: MessageComposeActivity,
            editAttachment: EditAttachment,
            resource: Resource<*>
        ) {
            // Any status other than the three checked ones is ignored, so the list and the view
            // stay as they are until one of them arrives.
            if (resource.status === Status.SUCCESS) {
                // 成功后从附件列表中移除
                activity.editableMailModel.editableAttachments.remove(editAttachment)

                // 移除附件视图
                activity.binding.attachContainer.doRemoveItemView(editAttachment)
            } else if (resource.status === Status.ERROR) {
                toastFailure(activity.getString(R.string.core__s_net_exception_operate_fail))
            } else if (resource.status === Status.NET_ERROR) {
                toastFailure(activity.getString(R.string.core__s_net_exception_operate_fail))
            }
        }

        /**
         * 处理取消上传本地附件结果
         *
         * @param activity 信件编辑页面
         * @param editAttachment 编辑附件
         * @param resource 资源
         */
        private fun handleLocalDetachResult(
            activity: MessageComposeActivity,
            editAttachment: EditAttachment,
            resource: Resource<*>
        ) {
            // Only the view is removed here; onAttachmentDetach takes the entry out of the
            // attachment list itself.
            if (resource.status === Status.SUCCESS) {
                // 移除附件视图
                activity.binding.attachContainer.doRemoveItemView(editAttachment)
            } else if (resource.status === Status.ERROR) {
                toastFailure(activity.getString(R.string.core__s_net_exception_operate_fail))
            } else if (resource.status === Status.NET_ERROR) {
                toastFailure(activity.getString(R.string.core__s_net_exception_operate_fail))
            }
        }
    }

    override fun onAttachmentDetach(editAttachment: EditAttachment) {
        // 去取消上传
        activity.viewModelMessage.cancelUpLoad(editAttachment)
        activity.attachmentUploadViewModel.cancelLocalUpTask(editAttachment)

        // cloudAttach is checked first, so an attachment flagged as both is handled as a cloud
        // attachment.
        if (editAttachment.cloudAttach) {
            // 云附件本地移除后，需要重新组装
            activity.editableMailModel.editableCloudAttachments.remove(editAttachment)
            activity.binding.attachContainer.doRemoveItemView(editAttachment)

            // 如果云附件还有其他，则重新组装
            if (activity.editableMailModel.editableCloudAttachments.isNotEmpty()) {
                // Only remaining attachments with a non-null identity are sent. For example, three
                // remaining attachments with one missing cloud info yield two identities.
                val cloudAttachInfoIdentityList = activity.editableMailModel.editableCloudAttachments
                    .mapNotNull { it.cloudAttachInfo?.identity }
                // The activity is the lifecycle owner, so the content is applied only while the
                // activity is started.
                activity.viewModelMessage.assembleCloudAttach(cloudAttachInfoIdentityList)
                    .observe(activity) { cloudAttachmentsContent ->
                        applyCloudAttachmentsContent(activity, cloudAttachmentsContent)
                    }
            } else {
                // With no cloud attachments left, the assembled content is reset to empty.
                activity.editableMailModel.cloudAttachmentsContent = ""
            }
        } else if (editAttachment.wanglaiAttach) {
            // 往来附件，调用删除接口
            activity.viewModelMessage.deleteEmailsAttachment(editAttachment)
                .observeForever { resource ->
                    handleWanglaiDetachResult(activity, editAttachment, resource)
                }
        } else {
            // 取消上传
            activity.attachmentUploadViewModel.removeAttachmentPreID(editAttachment).observeForever {
                handleLocalDetachResult(activity, editAttachment, it)
            }
        }

        // 从附件列表中移除
        activity.editableMailModel.editableAttachments.remove(editAttachment)
    }

    /**
     * 重新上传附件
     *
     * @param editAttachment 附件
     */
    override fun onAttachmentRetry(editAttachment: EditAttachment) {
        // 如果网络无效，则提示
        if (!isNetworkConnected()) {
            toastFailure(activity.getString(R.string.core__s_net_exception_operate_fail))
            // Returning early leaves the attachment as it is, ready for another retry.
            return
        }

        activity.attachmentUploadViewModel.reProcessUpload(editAttachment)
    }
}
