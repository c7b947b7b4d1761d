/*
 * Adds cloud-disk files to a mail as attachments and reports their state through shared live data.
 * It first fetches internal URLs for the given IDs from the router-provided cloud service. A
 * failed or empty fetch posts nothing. Otherwise it appends the URLs to the mail on the IO
 * dispatcher. After a successful append, it posts the attachments that are not deleted in two
 * passes, all as ID-fetched first and then all as uploaded. A failed append posts a single generic
 * error.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.core.base.export.clouddiskservice.CloudInternalService
import com.netease.android.core.http.Status
import com.netease.android.flamingo.mail.data.model.post.NoLoseMutableLiveData
import com.netease.android.flamingo.mail.message.writemessage.AttachmentUIHelper
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class FetchCloudFileInfoBlock(
    private val viewModel: MessageComposeViewModel,
    private val ids: List<String>,
    private val mailId: String,
    private val liveData: Ref.ObjectRef<NoLoseMutableLiveData<AttachmentUIHelper.UpLoadAttachStateData>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This call runs on the caller's dispatcher, and only the append switches to IO.
        val response = ARouter.getInstance().navigation(CloudInternalService::class.java).fetchInternalUrls(ids)
        if (response.status == Status.SUCCESS && !response.data.isNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                val res = viewModel.mailRepository.appendCloudAttachment(
                    mailId,
                    response.data ?: listOf()
                )
                if (res.status == Status.SUCCESS) {
                    // Deleted entries are dropped before conversion, so they never reach the UI.
                    res.data?.attachments?.filter { !it.deleted }
                        ?.map { it.toAttachment(mailId) }?.let { attachments ->
                            // Report the attachment IDs first, then mark every attachment as uploaded
                            attachments.forEach {
                                liveData.element.postValue(
                                    AttachmentUIHelper.UpLoadAttachStateData(
                                        state = AttachmentUIHelper.AttachmentUploadState.FetchedAttachmentID,
                                        editAttachment = it,
                                    )
                                )
                            }
                            // This second pass runs only after the first, so every attachment has
                            // been reported with its ID before any is marked uploaded.
                            attachments.forEach {
                                liveData.element.postValue(
                                    AttachmentUIHelper.UpLoadAttachStateData(
                                        state = AttachmentUIHelper.AttachmentUploadState.UpLoaded,
                                        editAttachment = it,
                                    )
                                )
                            }
                        }
                } else {
                    // The error carries no attachment, so it refers to the whole batch rather than
                    // to one file.
                    liveData.element.postValue(
                        AttachmentUIHelper.UpLoadAttachStateData(
                            AttachmentUIHelper.AttachmentUploadState.Error_Other,
                            null
                        )
                    )
                }
            }
        }
    }
}
