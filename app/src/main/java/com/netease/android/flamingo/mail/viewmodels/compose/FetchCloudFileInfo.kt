/*
 * Turns cached cloud-file references into links, appends them to a draft mail and reports progress
 * through a LiveData. A failed or empty link lookup posts ErrorOther and stops. A mail whose id
 * starts with "c:" first gets a compose id from the view model, which replaces mail.id before the
 * append. After a successful append, each returned url attachment is posted as
 * FetchedAttachmentID, and then each is posted again as UpLoaded.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.export.clouddiskservice.CloudInternalService
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.util.NoLoseMutableLiveData
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.view.AttachmentUploadState
import com.netease.android.flamingo.mail.message.writemessage.view.UpLoadAttachStateData

import kotlin.Pair

import kotlinx.coroutines.CoroutineScope

import com.alibaba.android.arouter.launcher.ARouter

// 获取云附件的外链信息, 然后append到邮件上
suspend fun CoroutineScope.fetchCloudFileInfo(
    cloudCacheList: List<Pair<BizCode, Long>>,
    mail: EditableMailModel,
    viewModel: MessageComposeViewModel,
    liveData: NoLoseMutableLiveData<UpLoadAttachStateData>,
) {
    val cloudInternalService =
        ARouter.getInstance().navigation(CloudInternalService::class.java) as CloudInternalService
    val linkResponse = cloudInternalService.fetchInternalUrls(cloudCacheList)
    // An empty link list counts as a failure too, so the append is never called with nothing to
    // attach.
    if (linkResponse.status != Status.SUCCESS || linkResponse.data.isNullOrEmpty()) {
        liveData.postValue(
            UpLoadAttachStateData(AttachmentUploadState.ErrorOther, null)
        )

    } else {
        if (mail.id.startsWith("c:")) {
            val idResponse = viewModel.fetchComposeId()
            // Either a failed request or a null id ends the work here with ErrorOther, and mail.id
            // keeps its "c:" value.
            if (idResponse.status != Status.SUCCESS) {
                liveData.postValue(UpLoadAttachStateData(AttachmentUploadState.ErrorOther))
                return
            } else {
                if (idResponse.data == null) {
                    liveData.postValue(UpLoadAttachStateData(AttachmentUploadState.ErrorOther))
                    return
                }
                mail.id = idResponse.data ?: "c:"
            }
        }
        // The id is read after the possible swap, so the append and toAttachment both use the
        // fetched id.
        val mailId = mail.id
        val appendResponse = viewModel.mailRepository.appendCloudAttachment(
            mailId,
            linkResponse.data ?: emptyList()
        )
        when (appendResponse.status) {
            Status.SUCCESS -> {
                // Only entries that are not deleted and have type url count: if three come back
                // and one is deleted while another has a different type, one FetchedAttachmentID
                // and one UpLoaded are posted.
                val attachments = appendResponse.data?.attachments
                    ?.filter { !it.deleted && it.type == "url" }
                    ?.map { it.toAttachment(mailId) }
                attachments?.forEach {
                    liveData.postValue(UpLoadAttachStateData(AttachmentUploadState.FetchedAttachmentID, it))
                }
                attachments?.forEach {
                    liveData.postValue(UpLoadAttachStateData(AttachmentUploadState.UpLoaded, it))
                }
            }
            else -> {
                liveData.postValue(
                    UpLoadAttachStateData(AttachmentUploadState.ErrorOther, null)
                )
            }
        }
    }
}
